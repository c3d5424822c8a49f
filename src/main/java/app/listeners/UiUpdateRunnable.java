/*
 * Runnable that hands a payload object to a target chosen by caseId and applies it. Depending on
 * the case, it installs and shows a quote meter dialog, retries a failed data request, or sets OTP
 * button text and visibility. Other cases replace a profile adapter's sections, set trade-history
 * side selections, set a holding summary title, or add a view to a container. Target and payload
 * are both cast per case, so each caseId must be posted with the matching pair of types or run
 * throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.auth.QuoteMeterDialog;
import app.ui.fragment.ViewBatchPoster;
import holdingsummary.HoldingSummaryView;
import app.login2.OtpFragment;
import model.RequestContext;
import app.network.InfoStreamHandler;
import request.DataRequest;
import app.request.RequestType;
import app.settings.ui.UserProfileAdapter;
import app.tradehistory.TradeHistoryFragment;
import app.types.ClientTab;
import types.DataSource;
import types.FragmentState;
import app.types.MarketType;
import util.MarketState;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import java.util.ArrayList;

public final class UiUpdateRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object payload;

    public UiUpdateRunnable(Object obj, Object data, int i) {
        caseId = i;
        target = obj;
        payload = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        // visible is View.VISIBLE (0), used by case 2 for the soft-token button.
        int visible = 0;
        Object data = this.payload;
        switch (i) {
            case 0:
                BaseActivityHost baseActivityHost = (BaseActivityHost) obj;
                // Storing the dialog on the host before showing it lets EnabledStateRunnable case
                // 0 find, cancel and clear it later.
                baseActivityHost.quoteMeterDialog = (QuoteMeterDialog) data;
                androidx.fragment.app.d1_2 supportFragmentManager = baseActivityHost.t();
                baseActivityHost.quoteMeterDialog.I1(supportFragmentManager, "quoteMeterAlert");
                return;
            case 1:
                InfoStreamHandler infoStreamHandler = (InfoStreamHandler) obj;
                DataRequest request = (DataRequest) data;
                boolean active = InfoStreamHandler.isActive;
                infoStreamHandler.getClass();
                // Requests that are null or of type None are ignored; otherwise the type's ordinal
                // picks the retry.
                if ((request instanceof DataRequest) && request != null && request.type != RequestType.None) {
                    Boolean bool = Boolean.FALSE;
                    int ordinal = request.type.ordinal();
                    // Ordinals 24 and 64 retry through retryInitData and retryTradeData, and 69
                    // sends a new SpreadTable request with a DataMgr context and no tab or state;
                    // any other type does nothing and logs nothing.
                    if (ordinal == 24) {
                        infoStreamHandler.retryInitData();
                        bool = Boolean.TRUE;
                    } else if (ordinal == 64) {
                        infoStreamHandler.retryTradeData();
                        bool = Boolean.TRUE;
                    } else if (ordinal == 69) {
                        MarketType marketType = MarketState.marketType;
                        infoStreamHandler.sendRequest(new DataRequest(RequestType.SpreadTable), new RequestContext(DataSource.DataMgr.code, ClientTab.None, FragmentState.None));
                        bool = Boolean.TRUE;
                    }
                    if (bool.booleanValue()) {
                        android.support.v4.media.g_2.s("NetworkMgr", "RetryInitTradeDataReq: ", request.type.toString());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                OtpFragment otpFragment = (OtpFragment) obj;
                // Soft-token accounts get the refresh button disabled and INVISIBLE and the open
                // button VISIBLE; other accounts get the reverse. The text is set only when the
                // refresh button exists.
                Button button = (Button) otpFragment.views.refreshBtn;
                if (button != null) {
                    button.setText((String) data);
                    ((Button) otpFragment.views.refreshBtn).setEnabled(!otpFragment.isSoftTokenAccount());
                    ((Button) otpFragment.views.refreshBtn).setVisibility(otpFragment.isSoftTokenAccount() ? 4 : 0);
                }
                Button softTokenButton = (Button) otpFragment.views.openBtn;
                if (softTokenButton != null) {
                    softTokenButton.setVisibility(!otpFragment.isSoftTokenAccount() ? 4 : visible);
                    return;
                }
                return;
            case 3:
                UserProfileAdapter userProfileAdapter = (UserProfileAdapter) obj;
                synchronized (userProfileAdapter.sections) {
                    if (userProfileAdapter.sections.size() > 0) {
                        userProfileAdapter.sections.clear();
                    }
                }
                ArrayList items = (ArrayList) data;
                // A null or empty list leaves the adapter with no sections; the adapter is
                // notified either way, so the list redraws.
                if (items != null && items.size() > 0) {
                    userProfileAdapter.sections.addAll((ArrayList) data);
                }
                userProfileAdapter.notifyDataSetChanged();
                return;
            case 4:
                UCTextSelectView uCTextSelectView = (UCTextSelectView) ((TradeHistoryFragment) obj).views.sideSelect;
                if (uCTextSelectView != null) {
                    uCTextSelectView.setSelections((ArrayList) data);
                    return;
                }
                return;
            case 5:
                TextView textView = ((HoldingSummaryView) obj).binding.titleText;
                if (textView != null) {
                    textView.setText((String) data);
                    return;
                }
                return;
            default:
                ViewBatchPoster viewBatchPoster = (ViewBatchPoster) obj;
                // Any caseId from 6 up adds the payload as a child view of the container.
                viewBatchPoster.container.addView((View) data);
                return;
        }
    }
}

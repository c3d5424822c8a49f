/*
 * Hosts a login screen that places a login panel and a broker list as child fragments in left and
 * right frames, and wires the buttons around them. It is the callback for both children. A login
 * from the left panel stores the broker session and calls updateQuote. An OTP result either drops
 * that session or reuses it with the new account code. A broker picked on the right is written
 * into the account and passed on to the left panel. Listeners on the account and on the shared
 * broker repository refresh the last-update label, the broker selection or a device-dependent
 * view's visibility, and device type 3 switches to a compact layout.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import app.session.Account;
import app.actionmode.ModeRefreshTask;
import app.auth.OtpFragment;
import app.broker.ActionListener;
import app.broker.BrokerInfo;
import app.broker.BrokerListFragment;
import app.broker.model.Broker;
import app.broker.model.BrokerSession;
import app.dock.BaseFragment2;
import app.dock.LoginCallback;
import app.equity.hk.LoginTask;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.InfoBarClickListener;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.BrokerType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.quote.QuoteClickListener;
import app.dialog.BrokerRepository;
import app.trade.ui.TradeClickHandler;
import app.ui.tasks.DataSource;
import app.ui.update.UiUpdateTask;
import app.text.ParseUtils;
import app.trade.ui.ClickDispatcher;
import news.UiTask;

import java.io.Serializable;

public class LoginHkFragment extends BaseFragment2 implements ActionListener, LoginCallback {

    public static final int DEFAULT_MODE = 0;

    /**
     * Created in onCreate only when null, with this fragment set as its login callback so logins
     * arrive in onLogin.
     */
    public LoginFragment2 leftFragment;
    public BrokerListFragment rightFragment;
    /**
     * Set by onLogin, then read and changed by onOtpResult, and set back to null when the OTP step
     * returns no account code.
     */
    public BrokerSession pendingInfo;

    /**
     * Filled in onCreateView; findViewById returns null for an id the inflated layout lacks, which
     * is why every use below is null-checked.
     */
    public final ChartViews views = new ChartViews();
    /**
     * The instance from getInstance; this fragment listens on it for ModifyDate and reads its
     * modifiedDate and broker list.
     */
    public final BrokerRepository tradeData = BrokerRepository.getInstance();

    public LoginHkFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final boolean isActivity = context instanceof Activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (leftFragment == null) {
            leftFragment = new LoginFragment2();
            leftFragment.loginCallback = this;
        }

        // Device type 3 gives the broker list one column and no title; any other type gives two
        // columns with a title.
        final boolean inMobile = displayConfig.deviceType == 3;

        if (rightFragment == null) {
            rightFragment = new BrokerListFragment();
            rightFragment.brokerListener = this;
            rightFragment.showTitle = !inMobile;
            rightFragment.columnCount = inMobile ? 1 : 2;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        // mode 3 uses the compact layout
        final boolean inMobile = displayConfig.deviceType == 3;
        final int rootLayout = inMobile ? LayoutIds.trade_login_hk_compact_root_view_ctrl : LayoutIds.trade_login_hk_root_view_ctrl;

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View result = inflater.inflate(rootLayout, container, false);

        views.rootView = result.findViewById(ViewIds.view_root);
        final View frameLeft = result.findViewById(ViewIds.frame_Left);
        views.rightFrame = result.findViewById(ViewIds.frame_Right);

        views.leftPanel = result.findViewById(ViewIds.panel_Left);
        views.topLeftContainer = result.findViewById(ViewIds.container_top_left);
        views.topRightContainer = result.findViewById(ViewIds.container_top_right);
        views.bottomLeftContainer = result.findViewById(ViewIds.container_bottom_left);
        views.bottomRightContainer = result.findViewById(ViewIds.container_bottom_right);

        views.bottomContainer = result.findViewById(ViewIds.container_bottom);
        views.bottomView = result.findViewById(ViewIds.viewBottom);
        views.tokenSeparator = result.findViewById(ViewIds.view_sep_token);

        //===== Labels =====
        views.brokerCaption = result.findViewById(ViewIds.lblCap_Broker);
        views.modifiedTimeCaption = result.findViewById(ViewIds.lblCap_ModifiedTime);
        views.modifiedTimeValue = result.findViewById(ViewIds.lblVal_ModifiedTime);

        //===== Buttons =====
        views.disclaimerButton = result.findViewById(ViewIds.btn_Disclaimer);
        views.contactButton = result.findViewById(ViewIds.btn_Contact);
        views.regTokenButton = result.findViewById(ViewIds.btn_RegToken);
        views.brokerListButton = result.findViewById(ViewIds.btn_BrokerList);
        views.brokerListArrow = result.findViewById(ViewIds.btn_BrokerList_arrow);
        views.settingsButton = result.findViewById(ViewIds.btn_Settings);
        views.refreshButton = result.findViewById(ViewIds.btn_Refresh);

        return result;
    }

    @Override
    public void onRefreshRequested() {
        // Forwards the request to loginCallback when one is set; without a callback the request is
        // dropped.
        if (views == null)
            return;

        if (loginCallback != null)
            loginCallback.onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both children are placed only when the right frame exists, and they share one
        // transaction, so the left child is never placed on its own. With disallowAddToBackStack,
        // a back press cannot undo the placement.
        if (views.rightFrame != null) {
            final FragmentManager fManager = getChildFragmentManager();
            final FragmentTransaction trans = fManager.beginTransaction();
            trans.disallowAddToBackStack();
            trans.replace(ViewIds.frame_Right, rightFragment);
            trans.replace(ViewIds.frame_Left, leftFragment);
            trans.commit();
        }
        // Does nothing unless the device type is 3.
        refreshRightPanel();

        //===== Click handlers =====
        if (views.disclaimerButton != null)
            views.disclaimerButton.setOnClickListener(new app.infobar.ClickDispatcher(12, this));
        if (views.contactButton != null)
            views.contactButton.setOnClickListener(new ClickDispatcher(this, 5));
        if (views.regTokenButton != null)
            views.regTokenButton.setOnClickListener(new ActionClickListener(this, 2));
        if (views.settingsButton != null)
            views.settingsButton.setOnClickListener(new InfoBarClickListener(this, 3));
        if (views.brokerListButton != null)
            views.brokerListButton.setOnClickListener(new ClickRouter(this, 1));
        if (views.brokerListArrow != null)
            views.brokerListArrow.setOnClickListener(new TradeClickHandler(this, 6));
        if (views.refreshButton != null)
            views.refreshButton.setOnClickListener(new QuoteClickListener(this, 7));
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        // Must stay paired with unregisterListeners on the same fields; otherwise the account or
        // repository keeps notifying this fragment after it unregisters.
        account.addListener(this, OrderField.CfgTradeStatus);
        tradeData.addListener(this, OrderField.ModifyDate);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();

        account.removeListener(this, OrderField.CfgTradeStatus);
        tradeData.removeListener(this, OrderField.ModifyDate);
    }

    @Override
    public void onDataChanged(final DataSource source, final OrderField field) {
        super.onDataChanged(source, field);
        if (source instanceof BrokerRepository) {
            final BrokerRepository repository = (BrokerRepository) source;
            // switch on OrderField ordinals
            switch (field.ordinal()) {
                case 160:
                    break;
                case 477:
                    updateLastUpdateLabel();
                    break;
                default:
                    return;
            }
            // Compact mode only. If e_2.n returns false for the account's broker code, that broker
            // is looked up without adding and applied through onBrokerChanged. If it returns true
            // and the repository lists at least one broker, the account's code and linkup type are
            // cleared and the right panel refreshed. With an empty list nothing happens.
            if (displayConfig.deviceType == 3) {
                final Account account = this.account;
                if (!e_2.n(account.brokerCode))
                    onBrokerChanged(repository.getOrAddBroker(account.brokerCode, false));
                else if (repository.brokers.size() > 0) {
                    account.setBrokerCode(null);
                    account.linkupType = BrokerType.None;
                    refreshRightPanel();
                }
            }
        } else if (source instanceof Account) {
            // Account ordinal 34 recomputes the visibility as GONE when e_2.n returns true for the
            // device id, else VISIBLE, and posts it as a UiTask with code 3, just as onResume
            // does.
            if (field.ordinal() == 34) {
                final int visibility = e_2.n(state.device.deviceId) ? View.GONE : View.VISIBLE;
                UiUtils.runOnUiThread(new UiTask(this, visibility, 3));
            }
        }
    }

    public void updateLastUpdateLabel() {
        // Shows "-" when f_2.K returns true for modifiedDate; otherwise it shows the date with
        // time and no seconds. The caption and date go together into a LoginTask run on the
        // activity's UI thread.
        final String dateTxt = f_2.K(tradeData.modifiedDate) ? "-" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, tradeData.modifiedDate);

        final String text = UiUtils.getString(StringRes.LBL_LAST_UPDATE_DATE);
        // Only the post is guarded; the strings are built either way.
        if (views != null)
        activity.runOnUiThread(new LoginTask((Object) this, (Serializable) text, (Object) dateTxt, 6));
    }

    public void refreshRightPanel() {

        // Runs only in compact mode and only while the activity and the right child exist. The
        // work itself is posted as UiUpdateTask code 27.
        if (displayConfig.deviceType != 3)
            return;

        if (activity == null || rightFragment == null)
            return;

        activity.runOnUiThread(new UiUpdateTask(27, this));
    }

    public void refreshLeftPanel() {

        // Same guards as refreshRightPanel, applied to the left child, and posts ModeRefreshTask
        // code 22.
        if (displayConfig.deviceType != 3)
            return;

        if (activity == null || leftFragment == null)
            return;

        activity.runOnUiThread(new ModeRefreshTask(22, this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passing false looks the broker up without adding it. In compact mode a found broker
        // refreshes the left panel; a null broker skips that.
        final Broker broker = tradeData.getOrAddBroker(account.brokerCode, false);
        if (broker != null) {
            if (displayConfig.deviceType == 3) {
                refreshLeftPanel();
            }
        }
        // Recomputed on every resume with the same rule as the Account ordinal 34 path, so both
        // paths set the same visibility.
        final int visibility = e_2.n(state.device.deviceId) ? View.GONE : View.VISIBLE;
        UiUtils.runOnUiThread(new UiTask(this, visibility, 3));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void applyLabels(final ButtonLabelData label) {
        // ===== Labels =====
        if (views.brokerCaption != null)
            views.brokerCaption.setText(StringRes.LBL_BROKER);

        if (views.brokerListButton != null)
            views.brokerListButton.setText(StringRes.LBL_BROKER);
        if (views.disclaimerButton != null)
            views.disclaimerButton.setText(StringRes.LBL_DISCLAIMER);
        if (views.contactButton != null)
            views.contactButton.setText(StringRes.LBL_CONTACT);
        if (views.regTokenButton != null)
            views.regTokenButton.setText(StringRes.LBL_REG_DEVICE);

        updateLastUpdateLabel();
    }

    @Override
    public void applyColors(final ThemeConfig theme) {
        // ===== Colors =====
        if (views.rootView != null)
            views.rootView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_ROOT));
        if (views.leftPanel != null)
            views.leftPanel.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        if (views.bottomLeftContainer != null)
            views.bottomLeftContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        if (views.bottomRightContainer != null)
            views.bottomRightContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        if (views.bottomContainer != null)
            views.bottomContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        if (views.bottomView != null)
            views.bottomView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));

        if (views.modifiedTimeCaption != null)
            views.modifiedTimeCaption.setTextColor(UiUtils.getColor(displayConfig.deviceType == 3 ? ColorIds.FGCOLOR_TEXT_CAP : ColorIds.FGCOLOR_TEXT_DEF_WHITE));
        if (views.modifiedTimeValue != null)
            views.modifiedTimeValue.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        // The three text-only buttons pass 0 as the first colour and the highlight colour as the
        // second.
        if (views.disclaimerButton != null)
            views.disclaimerButton.setBackgroundColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
        if (views.contactButton != null)
            views.contactButton.setBackgroundColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
        if (views.regTokenButton != null)
            views.regTokenButton.setBackgroundColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));

        if (views.settingsButton != null)
            views.settingsButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_INFOBAR_BTN_SETTING));
    }

    @Override
    public void onLogin(final BaseFragment2 sender, final BrokerSession info) {
        // The session is kept so that onOtpResult can rebuild the same update with only the
        // account code and market flag changed.
        pendingInfo = info;
        // The market flag is false here. onOtpResult later passes the flag from the OTP result
        // instead.
        updateQuote(info.brokerCode, info.brokerName, info.accountCode, info.hotline, info.email, info.address, false, info.quoteMode);
    }

    @Override
    public void restoreSavedState() {
        // Copies the field to a local so the null check and the call read the same reference.
        final LoginFragment2 leftFragment = this.leftFragment;
        if (leftFragment != null)
            leftFragment.restoreSavedState();
    }

    @Override
    public void refreshBroker() {
    }

    @Override
    public void onSessionChanged() {
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onOtpResult(final OtpFragment sender, final String accountCode, final Boolean isMarketOpen) {
        super.onOtpResult(sender, accountCode, isMarketOpen);
        // A null account code clears the pending session and restores the left panel. Any other
        // value dereferences pendingInfo, so onLogin must have stored a session first or this
        // throws.
        if (accountCode == null) {
            pendingInfo = null;
            leftFragment.restoreSavedState();
        } else {
            // The stored value is null when e_2.n returns true for the code, and the code itself
            // otherwise, so the updateQuote below and any later OTP result both see this value.
            pendingInfo.accountCode = e_2.n(accountCode) ? null : accountCode;
            updateQuote(pendingInfo.brokerCode, pendingInfo.brokerName, pendingInfo.accountCode, pendingInfo.hotline, pendingInfo.email, pendingInfo.address, isMarketOpen, pendingInfo.quoteMode);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onBrokerApplied() {
    }

    @Override
    public void onBrokerChanged(Broker broker) {
        // Ignores a null broker, and any broker whose code e_2.n returns true for. Otherwise it
        // applies the broker and then tells loginCallback it was applied, in that order.
        if (broker == null || e_2.n(broker.code))
            return;
        applyBroker(broker);

        if (loginCallback != null)
            loginCallback.onBrokerApplied();
    }

    @Override
    public void applyBroker(Broker broker) {
        if (broker == null)
            return;

        final Account account = this.account;
        // The linkup type is parsed from the same broker code, with BrokerType.None given to
        // getEnum as the fallback.
        account.setBrokerCode(broker.code);
        account.linkupType = (BrokerType) ParseUtils.getEnum(BrokerType.class, broker.code, BrokerType.None);

        // Compact mode refreshes the left panel through a posted task; otherwise the broker is
        // handed to the left child directly, and the cast throws ClassCastException unless the
        // Broker is a BrokerInfo.
        if (displayConfig.deviceType == 3) {
            refreshLeftPanel();
        } else {
            leftFragment.setBrokerInfo((BrokerInfo) broker);
        }
    }

    /**
     * The flag is ignored; no view in this fragment reflects it.
     */
    @Override
    public void refreshSecurityError(boolean securityError) {
    }
}

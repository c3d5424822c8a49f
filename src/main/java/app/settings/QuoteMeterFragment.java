/*
 * Hosts a quote meter view plus remark and exceed-limit labels, and keeps two subscriptions on the
 * account's quote data: one for the meter view and one for this fragment on
 * ColumnKey.IsExceedLimit. p1 rebinds both subscriptions to the current account.quoteData, and
 * onDetach drops both. r1 and o1 add and remove this fragment's app-config listeners for language
 * and theme. Updates arrive in onDataUpdate, which posts refresh work to the meter or to the
 * activity's UI thread.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.common.RefreshTask2;
import app.session.Account;
import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.meter.ExceedLimitTask;
import app.types.ColumnKey;
import app.model.ThemeConfig;
import app.quote.QuoteData;
import app.tasks.UiTask;
import app.dock.BaseFragment;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Shows the quote meter together with its remark and exceed-limit labels.
 */
public class QuoteMeterFragment extends BaseFragment implements DataListener, PropertyChangeListener {

    /**
     * These three are set only in onAttach, and only when the context is an Activity; otherwise
     * they stay null.
     */
    public AppConfig appConfig;
    public Account account;
    public Activity activity;
    /**
     * The quote data this fragment listens to for IsExceedLimit, kept so that the listener can be
     * removed later.
     */
    public QuoteData quoteData;
    public final BankOptionsView viewHolder = new BankOptionsView(0);
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
            activity = (Activity) context;
            appConfig = AppConfig.getInstance();
            account = Account.getInstance();
        }
    }

    @Override
    public final void onDetach() {
        // Both subscriptions are removed and their references cleared before the base detach, so
        // neither source keeps calling into a detached fragment or its meter.
        if(quoteData != null) {
            quoteData.removeListener(this, ColumnKey.IsExceedLimit);
            quoteData = null;
        }
        UCQuoteMeterView quoteMeterView = (UCQuoteMeterView) viewHolder.quoteMeterView;
        if(quoteMeterView != null && quoteMeterView.quoteData != null) {
            quoteMeterView.quoteData.removeListener(quoteMeterView);
            quoteMeterView.quoteData = null;
        }
        super.onDetach();
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }
    
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.quote_meter_view_ctrl, container, false);
        viewHolder.quoteMeterView = (UCQuoteMeterView) view.findViewById(ViewIds.quoteMeterView);
        viewHolder.remarkTitleView = (TextView) view.findViewById(ViewIds.lbl_RemarkTitle);
        viewHolder.remarkView = (TextView) view.findViewById(ViewIds.lbl_Remark);
        viewHolder.exceedLimitView = (TextView) view.findViewById(ViewIds.lbl_ExceedLimit);
        return view;
    }
    
    @Override
    public final void p1() {
        E = true;
        UCQuoteMeterView quoteMeterView = (UCQuoteMeterView) viewHolder.quoteMeterView;
        if(quoteMeterView != null) {
            QuoteData data = account.quoteData;
            boolean isFreeUser = account.isFreeUser;
            // detach the meter from its previous source before binding the current quote data
            DataSource oldSource = quoteMeterView.quoteData;
            if(oldSource != null) {
                oldSource.removeListener(quoteMeterView);
                quoteMeterView.quoteData = null;
            }
            // With no quote data, the meter stays unbound but is still refreshed with the
            // free-user flag.
            if(data != null) {
                quoteMeterView.quoteData = data;
                data.addListener(quoteMeterView, quoteMeterView.meterKeys);
            }
            quoteMeterView.freeEnabled = isFreeUser;
            quoteMeterView.refreshAll();
        }
        
        QuoteData newQuoteData = account.quoteData;
        // The same remove-then-add swap for this fragment's own listener stops repeated p1 calls
        // from adding a second listener to one source.
        if(quoteData != null) {
            quoteData.removeListener(this, ColumnKey.IsExceedLimit);
            quoteData = null;
        }
        
        if(newQuoteData != null) {
            quoteData = newQuoteData;
            newQuoteData.addListener(this, ColumnKey.IsExceedLimit);
        }
        refreshExceedLimit();
        
        quoteMeterView = (UCQuoteMeterView) viewHolder.quoteMeterView;
        if(quoteMeterView != null) {
            // The meter is put into dark mode and refreshed a second time, after the exceed-limit
            // refresh.
            quoteMeterView.setDarkMode(true);
            ((UCQuoteMeterView) viewHolder.quoteMeterView).refreshAll();
        }
    }

    @Override
    public final void onDataUpdate(DataSource dataSrc, ColumnKey key) {
        if(dataSrc instanceof AppConfig) {
            AppConfig config = (AppConfig) dataSrc;
            UCQuoteMeterView quoteMeterView;
            switch(key.ordinal()) {
                // Ordinal 4 posts one refresh to the meter and, when there is an activity, one to
                // the UI thread. Ordinal 5 puts the meter into dark mode and posts a refresh to
                // the UI thread. All other ordinals are ignored.
                case 4:
                    ButtonLabelData buttonLabels = config.language;
                    quoteMeterView = (UCQuoteMeterView) viewHolder.quoteMeterView;
                    // The refresh is posted only when the meter has a context; otherwise it is
                    // skipped.
                    if(quoteMeterView != null && quoteMeterView.context != null) {
                        quoteMeterView.runOnMain(new RefreshTask2(21, quoteMeterView));
                    }
                    if(activity != null)
                        activity.runOnUiThread(new UiTask(22, this));
                    break;
                case 5:
                    ThemeConfig themeConfig = config.theme;
                    quoteMeterView = (UCQuoteMeterView) viewHolder.quoteMeterView;
                    if(quoteMeterView != null) {
                        quoteMeterView.setDarkMode(true);
                    }
                    if(activity != null)
                        activity.runOnUiThread(new RefreshTask2(28, this));
                    break;
            }
        } else if(dataSrc instanceof QuoteData && key.ordinal() == 466) {
            refreshExceedLimit();
        }
    }
    
    @Override
    public final void r1() {
        E = true;
        // Subscribed here and removed in o1 with the same two keys, so r1 and o1 have to stay
        // paired.
        appConfig.addListener(this, ColumnKey.CurrLang);
        appConfig.addListener(this, ColumnKey.CurrTheme);
    }
    
    @Override
    public final void o1() {
        E = true;
        appConfig.removeListener(this, ColumnKey.CurrLang);
        appConfig.removeListener(this, ColumnKey.CurrTheme);
    }
    
    public final void refreshExceedLimit() {
        // isExceed defaults to true, so with no quote data the task gets true; otherwise it gets
        // quoteData.isExceedLimit.
        boolean isExceed = true;
        if(quoteData != null) {
            isExceed = quoteData.isExceedLimit;
        }
        // Nothing is posted when the fragment has no activity.
        if(activity != null)
            activity.runOnUiThread(new ExceedLimitTask(this, isExceed, 5));
    }
    
    @Override
    public final void k1() {
        // Like l1, m1 and s1, this only sets E.
        E = true;
    }

    @Override
    public final void l1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void s1() {
        E = true;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        e.getPropertyName();
        Object source = e.getSource();
        if(quoteData != null) {
            source.equals(quoteData);
        }
    }
    
}

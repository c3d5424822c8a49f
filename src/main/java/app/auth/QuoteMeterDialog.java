/*
 * Shows a quote-meter alert dialog. It binds the meter view to the account's quote data,
 * classifies the situation against targetValue into one of four alert states, and sets the message
 * and buttons to match that state. A button click, or a dismiss that no action has handled, turns
 * the state into an option number and a cancel flag for dispatchAction. On cancel, dispatchAction
 * posts a UiTask; otherwise it sends one request per code in alertParams. p1 attaches the meter
 * and sizes the window, r1 registers language and theme listeners, and o1 undoes both.
 */
package app.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.market.QuoteModel;
import app.market.QuoteAction;
import app.market.UiTask;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import app.listeners.ColorIds;
import app.listeners.ViewIds;
import app.listeners.ContextHolder;
import app.listeners.LayoutIds;
import app.listeners.MainApplication;
import app.listeners.StringRes;
import app.listeners.EnabledStateRunnable;

import app.tasks.MeterRefreshTask;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.event.BaseEvent;

import model.LimitInfo;

import app.model.OrderField;

import app.ui.fragment.QuoteMeterViews;

import app.format.UiUtils;

import app.session.Account;

import app.config.AppConfig;

import app.quote.QuoteData;

/**
 * Each of the three listener roles leads back into the same state: property changes reclassify,
 * clicks dispatch, and app-config changes restyle.
 */
public class QuoteMeterDialog extends q_2 implements PropertyChangeListener, View.OnClickListener, DataListener {

    /**
     * Filled in j1. Its meter field is cast to UCQuoteMeterView wherever it is used.
     */
    public final QuoteMeterViews views = new QuoteMeterViews(1);
    public QuoteModel quoteModel;
    public AppConfig appConfig;
    public Account quoteSession;
    public Activity activity;
    /**
     * The quote data that refreshQuoteMeter classifies. p1 replaces it with the session's current
     * data.
     */
    public QuoteData meterModel;
    /**
     * Supplies the event type, market, board, level and code list for the requests that
     * dispatchAction sends.
     */
    public LimitInfo alertParams;
    /**
     * While it is 0, the classification is skipped and alertState stays 0.
     */
    public int targetValue = 0;
    /**
     * Written only by refreshQuoteMeter, with values 0 to 3. It is read by showMessage, onClick
     * and onDismiss.
     */
    public int alertState = 0;
    /**
     * Set by dispatchAction so that the dismiss which follows a handled click does not dispatch
     * again.
     */
    public boolean dismissedByAction = false;
    /**
     * When false, a dismiss that no action has handled dispatches nothing.
     */
    public boolean cancelable = true;
    /**
     * Width, height and x offset in pixels, computed in j1 and applied to the window in p1.
     */
    public int dialogWidth = 0;
    public int dialogHeight = 0;
    public int dialogX = 0;

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            MainApplication appContext = (MainApplication) activity.getApplicationContext();
            // j1, r1 and o1 all dereference appConfig, so h1 must have run with an Activity
            // context before them.
            appConfig = AppConfig.getInstance();
            quoteSession = Account.getInstance();
        }
    }

    public final void dispatchAction(int option, boolean closeByCancel) {
        QuoteModel quoteModel = this.quoteModel;
        // Without a quoteModel, nothing is sent and dismissedByAction stays false.
        if(quoteModel != null) {
            LimitInfo params = alertParams;
            if(closeByCancel){
                int[] actionCodes = QuoteAction.codes;
                if (option == 0) {
                    throw null;
                }
                int actionCode = actionCodes[option - 1];
                // The cancel path posts a single UiTask built from the model and params.
                UiUtils.post(new UiTask(quoteModel, params, 0));
            } else {
                if (option == 0) {
                    throw null;
                }
                // Proceeding from state 2 clears needChargeQuote, but only when the quota is 0 and
                // the flag is still set. It then notifies the IsNeedChargeQuote listeners.
                if (option == 3) {
                    Account account = quoteModel.account;
                    if (account.quoteData.quota == 0 && account.needChargeQuote) {
                        account.needChargeQuote = false;
                        account.notifyChanged(OrderField.IsNeedChargeQuote);
                    }
                }
                // One request is sent per code, each in a fresh event with enabled set to true and
                // no callback. Null params or an empty list send nothing.
                if (params != null) {
                    ArrayList codeList = params.codes;
                    if (codeList.size() > 0) {
                        for (int i = 0; i < codeList.size(); i++) {
                            BaseEvent event = new BaseEvent(params.type, false);
                            event.market = params.market;
                            event.board = params.board;
                            event.level = params.level;
                            event.code = (String) codeList.get(i);
                            event.enabled = true;
                            event.callback = null;
                            quoteModel.request(event);
                        }
                    }
                }
            }

            // Both paths post the same disabled-state update to the model's context, and then mark
            // the dialog as handled.
            ContextHolder context = quoteModel.context;
            if(context != null) {
                context.runOnUiThread(new EnabledStateRunnable(context, false, 0));
            }
            dismissedByAction = true;
        }
    }

    public final void refreshQuoteMeter(){
        // The meter view is refreshed before the state is recomputed.
        if(views != null && (UCQuoteMeterView) views.meter != null){
            ((UCQuoteMeterView) views.meter).refreshAll();
        }

        int state = 0;
        QuoteData quote = meterModel;
        // For example, with quota 10, points 5 and target 20, and without dataPointMode, 20 > 15
        // gives state 3. In dataPointMode the same numbers skip that check and 10 < 20 gives state
        // 2. With target 8, the state is 1 if forceRealtime holds or quota+points is 0, and 0
        // otherwise.
        if(quote != null && targetValue != 0 && !quote.unlimited){
            boolean isDataPoint = quote.dataPointMode;

            boolean overDataPoints = !isDataPoint && targetValue > quote.quota + quote.points;
            if(overDataPoints){
                state = 3;
            } else {
                boolean overLimit = quote.quota < targetValue;
                if (overLimit) {
                    state = 2;
                } else {
                    if (quote.forceRealtime || (quote.quota + quote.points)== 0) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                }
            }
        }
        alertState = state;
        // The message and buttons are re-rendered after every reclassification.
        showMessage();
    }

    public final void showMessage(){
        if(meterModel != null){
            // A label id of -1 means empty text.
            int cancelBtnLabel = -1;
            int okBtnLabel = StringRes.BTN_OK;
            int lblCaptionId = -1;
            boolean hideCancelBtn = false;
            switch (alertState){
                case 1:{
                    lblCaptionId = StringRes.MSG_REALTIME_QUOTE_EXCEED_LIMIT;
                    // In state 1 and the default state, the OK text moves to the right button, the
                    // left button text is empty and the visibility passed on is INVISIBLE. States
                    // 2 and 3 show OK on the left and Cancel on the right.
                    cancelBtnLabel = okBtnLabel;
                    hideCancelBtn = true;
                    okBtnLabel = -1;
                    break;
                }
                case 2:{
                    lblCaptionId = StringRes.MSG_CHARGEABLE_QUOTE_TO_PROCEED;
                    cancelBtnLabel = StringRes.BTN_CANCEL;
                    break;
                }
                case 3:{
                    lblCaptionId = StringRes.MSG_PROCEED_TO_DELAY;
                    cancelBtnLabel = StringRes.BTN_CANCEL;
                    break;
                }
                default:{
                    cancelBtnLabel = okBtnLabel;
                    hideCancelBtn = true;
                    okBtnLabel = -1;
                    break;
                }
            }

            String btnLeft = okBtnLabel != -1 ? UiUtils.getString(okBtnLabel) : "",
                    btnRight = cancelBtnLabel != -1 ? UiUtils.getString(cancelBtnLabel) : "",
                    caption = lblCaptionId != -1 ? UiUtils.getString(lblCaptionId) : "";
            // OperationPlan takes the caption, the left text, a visibility and the right text, and
            // is run on the UI thread through activity.
            OperationPlan params = new OperationPlan(this, caption, btnLeft, hideCancelBtn ? View.INVISIBLE : View.VISIBLE, btnRight);
            UiUtils.runOnUiThread(params, activity);
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(LayoutIds.quote_meter_alert_view_ctrl, container, false);

        int screenWidth = appConfig.screenWidth;
        dialogWidth = UiUtils.dpToPx(500);
        dialogHeight = UiUtils.dpToPx(380);
        // Centres the dialog horizontally. For example, a 1200 px screen and a 1000 px width give
        // x = 100.
        dialogX = (screenWidth - dialogWidth) / 2;
        views.background = (RelativeLayout) rootView.findViewById(ViewIds.viewBG);
        views.meter = (UCQuoteMeterView) rootView.findViewById(ViewIds.quoteMeterView);
        views.message = (TextView) rootView.findViewById(ViewIds.lbl_Message);
        views.btnLeft = (Button) rootView.findViewById(ViewIds.btn_L);
        views.btnRight = (Button) rootView.findViewById(ViewIds.btn_R);
        views.separator = rootView.findViewById(ViewIds.view_Sep);
        return rootView;
    }

    /**
     * Both buttons share onClick, which tells them apart by view id.
     */
    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        ((Button) views.btnLeft).setOnClickListener(this);
        ((Button) views.btnRight).setOnClickListener(this);
    }

    @Override
    public final Dialog G1(Bundle savedInstanceState) {
        Dialog dialog = super.G1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside dismisses the dialog, and onDismiss then treats it like a click,
        // provided no action has already run and cancelable is true.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void p1() {
        E = true;

        UCQuoteMeterView ucQuoteMeterView = (UCQuoteMeterView) views.meter;
        if(ucQuoteMeterView != null) {
            QuoteData newQuoteData = quoteSession.quoteData;
            boolean enabled = quoteSession.needChargeQuote;
            // The meter's old data source is detached before the new one is attached, so the view
            // is never listening to two sources.
            DataSource oldQuoteData = ucQuoteMeterView.quoteData;
            if(oldQuoteData != null) {
                oldQuoteData.removeListener(ucQuoteMeterView);
                ucQuoteMeterView.quoteData = null;
            }

            if(newQuoteData != null) {
                ucQuoteMeterView.quoteData = newQuoteData;
                newQuoteData.addListener(ucQuoteMeterView, ucQuoteMeterView.meterKeys);
            }
            // The meter's freeEnabled follows the session's needChargeQuote flag.
            ucQuoteMeterView.freeEnabled = enabled;
            ucQuoteMeterView.refreshAll();
        }

        QuoteData quoteModel = quoteSession.quoteData;
        // meterModel stays null if the session has no quote data, which makes refreshQuoteMeter
        // fall back to state 0.
        if(meterModel != null) {
            meterModel = null;
        }

        if(quoteModel != null) {
            meterModel = quoteModel;
        }

        refreshQuoteMeter();

        UCQuoteMeterView meterView = (UCQuoteMeterView) views.meter;
        if(meterView != null) {
            meterView.setDarkMode(false);
            ((UCQuoteMeterView) views.meter).refreshAll();
        }

        Dialog dialog = h0;
        // setAttributes runs after setLayout, so the window ends up with the width, height and x
        // values from j1.
        if(dialog != null) {
            dialog.getWindow().setLayout(UiUtils.dpToPx(dialogWidth), UiUtils.dpToPx(dialogHeight));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            // LEFT gravity makes params.x an offset from the left edge, which is why dialogX was
            // computed as a centring margin.
            params.gravity = Gravity.LEFT;
            params.width = dialogWidth;
            params.height = dialogHeight;
            params.x = dialogX;
            window.setAttributes(params);
            // A transparent window background lets the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public final void o1() {
        // Removes the listeners that r1 adds, and detaches the meter view that p1 attaches.
        E = true;
        // The meter stops listening here, mirroring the attachment in p1.
        UCQuoteMeterView meterView = (UCQuoteMeterView) views.meter;
        if(meterView != null && meterView.quoteData != null) {
            meterView.quoteData.removeListener(meterView);
            meterView.quoteData = null;
        }
        appConfig.removeListener(this, OrderField.CurrLang);
        appConfig.removeListener(this, OrderField.CurrTheme);
    }

    @Override
    public final void onClick(View view) {
        boolean closeByCancel = false;
        int option = 1;

        int viewId = view.getId();
        // In states 2 and 3 the right button cancels and the left one proceeds, with option 3 for
        // state 2 and option 2 for state 3. State 1 proceeds with option 1. Any other state
        // cancels with option 1.
        switch(alertState){
            case 1:{
                break;
            }
            case 2:{
                option = 3;
                if(viewId == ViewIds.btn_R) {
                    closeByCancel = true;
                }
                break;
            }
            case 3:{
                option = 2;
                if(viewId == ViewIds.btn_R)
                    closeByCancel = true;
                break;
            }
            default:{
                option = 1;
                closeByCancel = true;
                break;
            }
        }

        // dispatchAction sets dismissedByAction, so the dismiss that follows a click does not
        // dispatch a second time.
        dispatchAction(option, closeByCancel);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss with no action yet proceeds in states 1, 2 and 3 with options 1, 3 and 2. Any
        // other state cancels with option 1, matching its click.
        if(!dismissedByAction) {
            boolean closeByCancel = true;
            int alertOption = 1;
            switch (alertState){
                case 1:{
                    alertOption = 1;
                    closeByCancel = false;
                    break;
                }
                case 2:{
                    alertOption = 3;
                    closeByCancel = false;
                    break;
                }
                case 3:{
                    alertOption = 2;
                    closeByCancel = false;
                    break;
                }
                default:
                    break;
            }

            if(cancelable) {
                dispatchAction(alertOption, closeByCancel);
            }
        }
    }

    @Override
    public final void onDataChanged(DataSource oldModel, OrderField type) {
        // Only AppConfig sources are handled. Ordinal 4 refreshes the meter and re-renders the
        // message, ordinal 5 reapplies the colours, and other ordinals are ignored.
        if(oldModel instanceof AppConfig) {
            // The fields are told apart by their ordinals
            switch(type.ordinal()) {
                case 4: {
                    QuoteMeterViews views = this.views;
                    if(views != null) {
                        UCQuoteMeterView meterView = (UCQuoteMeterView) views.meter;
                        if(meterView != null && meterView.views != null) {
                            meterView.runOnMain(new MeterRefreshTask(21, meterView));
                        }
                        showMessage();
                    }
                    break;
                }
                case 5: {
                    resetMeterColors();
                    break;
                }
            }
        }
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        Object source = event.getSource();
        // Only events from the current meterModel trigger reclassification. An event's source is
        // never null, so the equals call cannot fail.
        if(meterModel != null && source.equals(meterModel)) {
            refreshQuoteMeter();
        }
    }

    /**
     * Applies fixed light colours and turns dark mode off, whatever the current theme.
     */
    public final void resetMeterColors() {
        QuoteMeterViews views = this.views;
        if(views == null) {
            return;
        }

        if(views.background != null) {
            views.background.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_DEF_WHITE));
        }

        if(views.meter != null) {
            ((UCQuoteMeterView) views.meter).setDarkMode(false);
        }

        if(views.message != null) {
            views.message.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STEEL));
        }

        if (views.separator != null) {
            views.separator.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_DEF_GRAY));
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        super.m1();
    }

    @Override
    public final void r1() {
        super.r1();
        // Colours are reset before the listeners are registered. o1 removes the same two fields.
        resetMeterColors();
        appConfig.addListener(this, OrderField.CurrLang);
        appConfig.addListener(this, OrderField.CurrTheme);
    }

    @Override
    public final void s1() {
        super.s1();
    }
}

/*
 * Runs a one-time-password entry screen. It builds and wires its views, listens to the account for
 * four OTP fields, and reports either the entered code or a cancellation through the callback,
 * cast to OtpCallback. p1 registers those listeners, refreshes the labels and starts a one-second
 * timer. o1 cancels the timer and removes the same four listeners, so the two must stay paired.
 * Text edits keep enteredOtp current, and updateField chooses its work by the field's ordinal,
 * with several cases ending in a rebuild of the remark text.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import watchlist.ClickHandler;
import app.infobar.ClickDispatcher;
import app.menu.MenuClickListener;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.listeners.StringRes;

import app.ui.tasks.DataSource;
import app.ui.tasks.FragmentCallback;
import app.ui.tasks.KeyboardListener;

import app.dock.BaseFragment;

import app.model.OrderField;
import app.model.ThemeConfig;

import app.widget.WebPageView;

import app.ui.update.UiUpdateTask;

import app.newsstory.ClickListener;

import app.login.ActionClickListener;
import app.login.ClickRouter;

import app.icons.IconStateTask;

import app.config.ScopeSettings;

import app.session.Account;

import app.ui.popover.PopoverFragment;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import app.timing.CountUpdater;
import app.timer.SecondTimerTask;

import app.labels.ButtonLabelData;

/**
 * Implements KeyboardListener so that both the OTP input and the popover helper can report edits,
 * completion and cancellation back to this fragment.
 */
public class OtpFragment extends BaseFragment implements KeyboardListener {
    public Activity activity;
    // Holder of all the views
    public final LeftFragment views = new LeftFragment();
    /**
     * Created once in h1, and only when an Activity context arrives while it is still null.
     */
    public WebPageView presenter;
    /**
     * Non-null only between p1 and o1. The null check in p1 relies on o1 clearing it.
     */
    public Timer timer = null;
    public PopoverFragment inputHelper;
    /**
     * Mirrors the OTP input through onTextChanged and onTextCleared, and is what submit passes on.
     * reset clears it.
     */
    public String enteredOtp = "";
    /**
     * Cast to OtpCallback at each use. While it is null, both submit and onCancel report nothing.
     */
    public FragmentCallback callback = null;
    // Authentication mode
    public int authMode = 1;

    /**
     * Holds the one field currently highlighted by onEditBegin, so that the previous field can be
     * unhighlighted first.
     */
    public CustEditText highlightedField = null;
    /**
     * The reference is final, but case 17 of updateField passes it to f_2.K and f_2.W and compares
     * it with the account's request time.
     */
    public final Date today = f_2.a();
    /**
     * Base time for the request countdown in updateRequestButton. Case 17 of updateField replaces
     * it.
     */
    public Date requestDate = f_2.a();
    /**
     * Sent with the code on submit. Each p1 call resets it to FALSE.
     */
    public Boolean smsEnabled = Boolean.FALSE;
    public c1_2 fragmentManager = null;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void h1(Context context) {
        super.h1(context);
        // Only an Activity context sets activity, presenter and inputHelper. On a first call with
        // any other context they stay null, and later runOnUiThread calls receive a null activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
            if(presenter == null && activity != null){
                presenter = new WebPageView(activity);
            }
            if(inputHelper == null){
                inputHelper = new PopoverFragment();
                // Registering this fragment as the helper's listener is what routes cancellations
                // to onCancel.
                inputHelper.listener = this;
            }
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View rootView;
        // Inflates without attaching (false), so the returned root is attached by the caller.
        rootView = inflater.inflate(LayoutIds.onetimepassword_view_ctrl, container, false);
        rootView.findViewById(ViewIds.view_sep1);
        rootView.findViewById(ViewIds.view_sep2);
        // Each view field may end up null if the layout lacks the id, which is why t1 and the
        // later methods null-check them.
        views.title = (TextView) rootView.findViewById(ViewIds.lbl_Title);
        views.reqTimeCaption = (TextView) rootView.findViewById(ViewIds.lblCap_ReqTime);
        views.reqTimeValue = (TextView) rootView.findViewById(ViewIds.lblVal_ReqTime);
        views.remark = (TextView) rootView.findViewById(ViewIds.lbl_remark);
        views.otpInput = (CustEditText) rootView.findViewById(ViewIds.lbl_one_time_pw);
        views.loginButton = (CustButton) rootView.findViewById(ViewIds.btn_Login);
        views.cancelButton = (CustButton) rootView.findViewById(ViewIds.btn_Cancel);
        views.refreshButton = (CustButton) rootView.findViewById(ViewIds.btn_Refresh);
        views.openButton = (CustButton) rootView.findViewById(ViewIds.btn_Open);
        views.loadingIcon = (ProgressBar) rootView.findViewById(ViewIds.icon_loading);
        views.skipAuthLayout = (RelativeLayout) rootView.findViewById(ViewIds.view_Skip_Authorization);
        views.skipAuthIcon = (ImageView) rootView.findViewById(ViewIds.img_skipAuthorization);
        TextView skipAuthCaption = (TextView) rootView.findViewById(ViewIds.lblCap_SkipAuth);

        views.termsButton = (CustButton) rootView.findViewById(ViewIds.btn_Terms);
        return rootView;
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);

        // Every wiring below is null-guarded. Each button gets its own listener built with this
        // fragment and a number.
        if (views.otpInput != null) {
            // Makes the OTP input report its edit events to this fragment's KeyboardListener
            // methods.
            views.otpInput.listener = this;
        }

        if (views.loginButton != null) {
            views.loginButton.setOnClickListener(new ClickListener(this, 12));
        }

        if (views.cancelButton != null) {
            views.cancelButton.setOnClickListener(new ClickDispatcher(16, this));
        }

        if (views.refreshButton != null) {
            views.refreshButton.setOnClickListener(new MenuClickListener(this, 9));
        }

        if (views.openButton != null) {
            views.openButton.setOnClickListener(new ActionClickListener(this, 3));
        }

        if (views.skipAuthIcon != null) {
            views.skipAuthIcon.setOnClickListener(new ClickHandler(this, 7));
        }

        if (views.termsButton != null) {
            views.termsButton.setOnClickListener(new ClickRouter(this, 4));
        }

        // Posts the skip-authorization icon update to the UI thread. p1 posts the same task again
        // each time it runs.
        UiUtils.runOnUiThread(new IconStateTask(this, views.skipAuthIcon, false, 1), activity);

        fragmentManager = U0();
    }

    @Override
    public final void onEditBegin(CustEditText field) {
        // Clears any warning on the OTP field before moving the highlight. Passing null only
        // removes the current highlight, which onEditDone relies on for fields other than the OTP
        // input.
        BaseFragment.prepareFocus(field);
        showAuthCodeState(false);
        if (highlightedField != null) {
            highlightedField.setHighlight(false);
            highlightedField = null;
        }
        if (field != null) {
            highlightedField = field;
            highlightedField.setHighlight(true);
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
    public final void m1() {
        E = true;
    }

    @Override
    public final void p1() {
        super.p1();
        // The four fields registered here are the ones o1 removes, so a field added here must be
        // removed there too. OTPMethod is not registered and is only refreshed by explicit
        // updateField calls.
        account.addListener(this, OrderField.OTPReqTime);
        account.addListener(this, OrderField.OTPSupportNum);
        account.addListener(this, OrderField.OTPWaitTime);
        account.addListener(this, OrderField.SmsNum);
        // Fills the labels, the remark and the countdown from the current account values before
        // any change notification arrives.
        updateField(OrderField.OTPMethod, account);
        updateField(OrderField.OTPReqTime, account);
        updateField(OrderField.OTPWaitTime, account);
        updateLoginButton();
        showAuthCodeState(false);

        buttonList.add(views.cancelButton);
        buttonList.add(views.loginButton);
        buttonList.add(views.refreshButton);
        buttonList.add(views.openButton);
        // A submit straight after p1 therefore sends FALSE, unless something sets smsEnabled in
        // between.
        smsEnabled = Boolean.FALSE;


        if(views.skipAuthIcon != null){
            UiUtils.runOnUiThread(new IconStateTask(this, views.skipAuthIcon, false, 1), activity);
        }

        applyLabels(SearchScope.current);

        // Keeps a single timer. A cancelled java.util.Timer cannot be rescheduled, so o1 nulls it
        // and the next p1 builds a new one.
        if(timer == null){
            timer = new Timer("OTPTimer_Second");
            SecondTimerTask task = new SecondTimerTask(this);
            // Runs SecondTimerTask immediately and then every 1000 ms on the timer's own
            // background thread, not the UI thread.
            timer.schedule(task, 0L, 1000L);
        }
    }

    @Override
    public final void o1() {
        super.o1();

        // Stops the per-second task before the listeners go away.
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        DataSource source = account;
        source.removeListener(this, OrderField.OTPReqTime);
        source.removeListener(this, OrderField.OTPSupportNum);
        source.removeListener(this, OrderField.OTPWaitTime);
        source.removeListener(this, OrderField.SmsNum);
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void onDetach() {
       super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onCancel(PopoverFragment inputHelper){
        // Cancelling the popover reports null as the code and FALSE, unlike submit, which passes
        // enteredOtp and smsEnabled.
        if(callback != null){
            ((OtpCallback) callback).onOtpResult(this, null, Boolean.FALSE);
        }
    }

    @Override
    public final void onDataChanged(DataSource entity, OrderField fieldId) {
        super.onDataChanged(entity, fieldId);
        // Only Account sources are forwarded, and updateField ignores fields it does not handle.
        if(entity instanceof Account){
            updateField(fieldId, (Account) entity);
        }
    }

    @Override
    public final void onFormStateChanged(boolean isEntered) {
        super.onFormStateChanged(isEntered);
        // busy mirrors the form state. The request button and the posted UiUpdateTask are then
        // refreshed from it.
        busy = isEntered;
        updateRequestButton();
        UiUtils.runOnUiThread(new UiUpdateTask(29, this), activity);
    }

    // -----------------------------------------------------------
    public final void submit(View button){
        boolean isSubmitValid = true;
        // Enters the busy state first. It leaves that state here only when the code is rejected.
        // After a successful hand-off the screen stays busy until onFormStateChanged(false) is
        // called, for example by reset.
        onFormStateChanged(true);
        boolean isEmpty = e_2.n(enteredOtp);
        if(isEmpty){
            // Only reached when e_2.n returned true for enteredOtp. It passes true, which puts the
            // OTP field into its warning state.
            showAuthCodeState(isEmpty);
            isSubmitValid = false;
        }

        if (isSubmitValid) {
            if(callback != null){
                ((OtpCallback) callback).onOtpResult(this, enteredOtp, smsEnabled);
            }
        } else {
            onFormStateChanged(false);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData resources) {
        // Re-runs the OTPMethod case so that the remark text is rebuilt from the newly loaded
        // strings.
        updateTitle();
        setLabel(views.title, StringRes.TT_ONE_TIME_PW);
        setLabel(views.reqTimeCaption, StringRes.LBL_REQUEST_TIME);
        setLabel(views.cancelButton, StringRes.BTN_CANCEL);
        updateField(OrderField.OTPMethod, account);
    }

    @Override
    public final void applyColors(ThemeConfig themeConfig) {
        super.applyColors(themeConfig);
        // Both buttons get fixed grey text colours, whatever the theme passed in.
        if (views.refreshButton != null)  views.refreshButton.setTextColors(Color.DKGRAY, Color.GRAY);
        if (views.openButton != null)     views.openButton.setTextColors(Color.DKGRAY, Color.GRAY);
    }

    @Override
    public final void onEditDone(CustEditText field) {
        if (field == null) return;
        // Done on the OTP input submits as if the login button were pressed. Done on any other
        // field only drops the highlight.
        boolean isLoginPwd = field == views.otpInput;
        if (!isLoginPwd) onEditBegin(null);
        else {
            submit(views.loginButton);
        }
    }

    @Override
    public final void onEditEnd(CustEditText field) {
        if (field == null) return;
        field.setHighlight(false);
    }

    @Override
    public final void onTextCleared(CustEditText field) {
        if (field == views.otpInput) {
            enteredOtp = "";
        }
    }

    @Override
    public final void onTextChanged(CustEditText field, String text) {
        if (field == views.otpInput) {
            // Only the OTP input updates enteredOtp. Other fields' text is ignored.
            enteredOtp = text;
        }
    }

    public final boolean isSoftTokenMode() {
        String otpMethod = account.otpMethod;
        // Compares the upper-cased method, so "x" and "z" count as well. A null method becomes an
        // empty string and gives false; for example, "z" becomes "Z" and gives true, while "A"
        // gives false.
        String accType = otpMethod != null ? otpMethod.toUpperCase() : "";
        if (accType.equals("X") || accType.equals("Z")) {
            return true;
        } else {
            return false;
        }
    }

    public final void updateField(OrderField field, Account account) {
        // OrderField.None and a null account do nothing, which also protects the recursive calls
        // below.
        if(field == OrderField.None || account == null){
            return;
        }
        // The fields are told apart by their ordinals
        int ordinal = field.ordinal();
        // Ordinal 797, like case 20, falls through to the remark rebuild at the bottom. Cases 17,
        // 18 and 19 return early, and every other ordinal returns without changing anything.
        if (ordinal != 797) {
            switch (ordinal){
                case 17: {
                    // When f_2.K(today) is true, or today differs from the account's request time,
                    // it calls f_2.W and restarts the countdown base. The time label is refreshed
                    // in every case.
                    boolean isUnset = f_2.K(today);
                    Date reqTime = account.otpRequestTime;
                    if (isUnset || !today.equals(reqTime)) {
                        f_2.W(today, reqTime, false);
                        // requestDate becomes f_2.a() if f_2.K(today) holds after f_2.W, and the
                        // account's otpBaseTime otherwise.
                        requestDate = f_2.K(today) ? f_2.a() : account.otpBaseTime;
                        updateRequestButton();
                    }
                    setLabelText(views.reqTimeValue, ValueFormatter.formatDate(FormatType.Time, reqTime));
                    return;
                }
                case 18:
                    // After recomputing the countdown, it re-enters updateField with SmsNum for
                    // that field's own update.
                    updateRequestButton();
                    updateField(OrderField.SmsNum, account);
                    return;
                case 19: {
                    CustButton btOpen = views.openButton;
                    // Reads this.account rather than the account argument. The button reads
                    // LBL_TOKENPRO only for method "Z" (in any case) and LBL_ALERTPRO for
                    // everything else, including null.
                    String otpMethod = this.account.otpMethod;
                    setLabel(btOpen,
                            ("Z".equals(otpMethod != null ? otpMethod.toUpperCase() : ""))
                                    ? StringRes.LBL_TOKENPRO
                                    : StringRes.LBL_ALERTPRO);
                    UiUtils.runOnUiThread(new DispatchRunnable(0, this));
                    updateRequestButton();
                    updateField(OrderField.SmsNum, account);
                    return;
                }
                case 20:
                    break;
                default:
                    return;
            }
        }

        // The remark template receives three arguments in order. They are the SMS number (outside
        // soft-token mode only), the wait time in minutes (outside soft-token mode and only when
        // positive), and the support number.
        String tokenUrl = "";

        String lbl22 = UiUtils.getString(isSoftTokenMode() ? StringRes.LBL_SOFTTOKEN_REMARK : StringRes.LBL_AUTH_CODE_REMARK);

        if(!isSoftTokenMode())
            tokenUrl = e_2.n(account.smsNumber) ? "" : account.smsNumber;

        int waitTime = account.otpWaitTime;
        // Integer.MIN_VALUE and non-positive waits give 0. Otherwise the division truncates, so
        // 150 s gives 2 and 59 s gives 0, which then prints as an empty string.
        int minute =  waitTime != Integer.MIN_VALUE && waitTime > 0 ? waitTime / 60 : 0;
        String strWaitTime = "";
        if (!isSoftTokenMode()) {
            strWaitTime = minute > 0 ? String.format(Locale.US, "%d", minute) : "";
        }
        String strSmsNum = "";
        if(!e_2.n(account.supportNumber)){
            strSmsNum = account.supportNumber;
        }

        // Locale.US keeps the digits ASCII. String.format ignores any arguments the template does
        // not use.
        String remark = String.format(Locale.US,  lbl22, tokenUrl, strWaitTime, strSmsNum);
        setLabelText(views.remark, remark);
    }

    public final void updateLoginButton(){
        // The label is BTN_OK when c2_2.b(authMode) returns 1 or 2, and BTN_LOGIN otherwise.
        int state = c2_2.b(authMode);
        int labelId;
        if (state != 1 && state != 2) {
            labelId = StringRes.BTN_LOGIN;
        } else {
            labelId = StringRes.BTN_OK;
        }

        String label = labelId != Integer.MIN_VALUE ? UiUtils.getString(labelId) : "";
        setLabelText(views.loginButton, label);

        // The posted task is told whether e_2.n returned false for the current scope setting.
        Boolean enabled = !e_2.n( ScopeSettings.getValue(SearchScope.current) );
        UiUtils.runOnUiThread(new androidx.biometric.j_2(this, enabled, 11), activity);
    }

    public final void updateRequestButton(){
        // diff is 0 when f_2.K(requestDate) is true, and f_2.V(requestDate) otherwise.
        double diff = f_2.K(requestDate) ? 0.0 : f_2.V(requestDate);
        int time = account.otpWaitTime;
        // Seconds left before another code may be requested
        int remainingTime = time > diff ? (int) (time - diff) : Integer.MIN_VALUE;
        String label = UiUtils.getString(StringRes.BTN_REQUEST);
        String suffix = "";
        if(remainingTime > 0){
            // Puts the remaining seconds on a second line of the button, as in "\n(47)".
            suffix = String.format(Locale.US, "\n(%d)", remainingTime);
        }
        // CountUpdater receives the raw value, including Integer.MIN_VALUE once the wait has
        // elapsed.
        UiUtils.runOnUiThread(new CountUpdater(remainingTime, 6, this), activity);
        setLabelText(views.refreshButton, String.format(Locale.US, "%s%s", label, suffix));
    }

    public final void showAuthCodeState(boolean showWarning){
        int lblTextId = StringRes.LBL_AUTH_CODE;
        CustEditText field = views.otpInput;

        // The OTP field's update, with the LBL_AUTH_CODE label, is posted to the UI thread.
        // Passing true marks the field as a warning.
        UiUtils.runOnUiThread(new HighlightUpdater(field, showWarning, lblTextId), activity);
    }

    public final void reset(){
        // Clears the stored code, posts TransferFragment and leaves the busy state. It then
        // refreshes the same fields and login button that p1 does.
        enteredOtp = "";
        UiUtils.runOnUiThread(new TransferFragment(this, 0), activity);

        onFormStateChanged(false);

        updateField(OrderField.OTPMethod, account);
        updateField(OrderField.OTPReqTime, account);
        updateField(OrderField.OTPWaitTime, account);
        updateLoginButton();
    }
}

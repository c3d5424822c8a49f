/*
 * Drives a three-field form that changes a login password, or a PIN when the fragment state is
 * ChangePin, and carries a submission through optional OTP and client-info requests. Text
 * callbacks copy each field into oldPassword, newPassword and confirmPassword. onSubmit checks
 * those strings locally and then sends one of three request types through sendRequest. Replies
 * come back in onEvent, keyed by the event type's ordinal, and can open an OtpFragment, request
 * client info, send the final change request or report to the parent screen's LoginCallback.
 * Account subscriptions are added in onDetach, which onResumeUpdate calls, and removed in
 * onHiddenChanged, which onStop calls.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import java.util.Date;

import app.args.RequestArgs;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.LoginCallback;
import app.equity.hk.ViewStateUpdater;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.SessionState;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.session.Account;
import app.config.AppConfig;
import app.order.ticket.ConfirmViewHolder;
import app.ui.popover.PopoverFragment;
import app.request.ParamKey;
import app.request.Request;
import app.request.RequestEnvelope;
import app.request.RequestMode;
import app.request.RequestParams;
import app.request.RequestType;
import app.trade.ui.ClickDispatcher;
import app.types.ClientTab;
import types.FragmentState;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.derivatives.VisibilityTask;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;

public class ChangePasswordFragment extends BaseFragment implements KeyboardListener, FieldListener {
    public static final int DEFAULT_MODE;
    /**
     * Host screen. When it is set and this fragment is its currentFragment, a success or a cancel
     * goes to its loginCallback; otherwise a successful reply closes this fragment.
     */
    public BaseFragment2 parentScreen;
    /**
     * Holds the widgets found in onCreateView. Every later method reads widgets only from here,
     * casting the edit fields to CustEditText at each use.
     */
    public final ConfirmViewHolder views;

    /**
     * Current text of the three fields, kept in step by onTextChanged and onTextCleared. onSubmit
     * checks these strings and sends them, not the widgets' contents.
     */
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    /**
     * Last value handed to onOtpResult. Null, empty and non-empty values each lead to a different
     * next step there.
     */
    public String loginId;

    /**
     * Created on the first successful reply with ordinal 15 and reused after that. It is reset
     * after each OTP-related outcome.
     */
    public OtpFragment otpFragment;

    /**
     * Both flags are recomputed from fragmentState in onResume. Only changePasswordMode enables
     * rejecting an old value equal to the new one. pinMode switches placeholders, messages and the
     * request that is sent.
     */
    public boolean changePasswordMode;
    public boolean pinMode;
    /**
     * Set once in the constructor from f_2.a(). onDataChanged passes it to f_2.W together with the
     * account's lastUpdated.
     */
    public final Date lastCheckedDate;
    /**
     * onEditEnd hides the keyboard and clears this reference only when the field that finished
     * editing is this one.
     */
    public CustEditText focusedField;

    static {
        DEFAULT_MODE = 0;
    }

    public ChangePasswordFragment() {
        this.parentScreen = null;
        this.views = new ConfirmViewHolder(1);
        this.oldPassword = "";
        this.newPassword = "";
        this.confirmPassword = "";
        this.loginId = "";
        this.otpFragment = null;
        this.changePasswordMode = false;
        this.pinMode = false;

        this.lastCheckedDate = android.support.v4.media.f_2.a();
        android.support.v4.media.f_2.a();
        this.focusedField = null;

        // refreshLabels passes this tab to ValueFormatter, together with fragmentState, to choose
        // the title text.
        this.clientTab = ClientTab.ChangePassword;
    }

    /**
     * OTP step callback; str becomes loginId. Null stops the busy indicator and sends nothing. A
     * non-empty value sends SessionState's OTP request for that id. An empty value requests client
     * info instead. If the chosen request cannot be built, the form state is reverted, and in the
     * empty case the OTP fragment is also reset.
     */
    @Override
    public final void onOtpResult(OtpFragment otpFragment_param, String str, Boolean bool) {
        this.loginId = str;

        if (str == null) {
            this.loadingIndicator.setActive(false);
            this.isBusy = false;
            updateBusyState();
            return;
        }

        boolean z = true;
        // z stays true only when a request was actually sent. Returning early keeps the form in
        // its busy state until the reply arrives.
        if (str.length() != 0) {
            onFormStateChanged(true);
            Request otpRequest = SessionState.getOtpRequest(this.loginId, 1);
            if (otpRequest != null) {
                RequestArgs requestArgs = new RequestArgs();
                requestArgs.clientId = this.clientId;
                sendRequest(otpRequest, requestArgs);
            } else {
                z = false;
            }
            if (z) {
                return;
            }
            onFormStateChanged(false);
            return;
        }

        onFormStateChanged(true);
        if (!requestClientInfo()) {
            z = false;
        }
        if (z) {
            return;
        }
        onFormStateChanged(false);

        OtpFragment otpFragment = this.otpFragment;
        if (otpFragment != null) {
            otpFragment.reset();
        }
    }

    /**
     * Passes three fixed background resources to a FieldStyleTask in mode 0 and posts it to the UI
     * thread, so callers on any thread can restyle a field. hasError makes the task use the error
     * background and the required placeholder.
     */
    public final void applyFieldStyle(CustEditText field, int placeholderResId, boolean hasError) {
        int normalBackground = DrawableRes.bg_edit_text_white_flatten;
        int highlightBackground = DrawableRes.bg_edit_text_white_flatten_highlight;
        int errorBackground = DrawableRes.bg_edit_text_white_flatten_red;
        UiUtils.runOnUiThread(new FieldStyleTask(field, hasError, normalBackground, errorBackground, highlightBackground, placeholderResId, 0), activity);
    }

    /**
     * Runs after onCreateView has filled views. Each edit field reports its text and editing
     * events back to this fragment through its listener, and the OK click goes to a
     * ClickDispatcher with code 8. The null checks skip any widget that the layout lacks.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        CustEditText oldPasswordEdit = (CustEditText) this.views.oldPasswordView;
        if (oldPasswordEdit != null) {
            oldPasswordEdit.listener = this;
        }
        CustEditText newPasswordEdit = (CustEditText) this.views.newPasswordView;
        if (newPasswordEdit != null) {
            newPasswordEdit.listener = this;
        }
        CustEditText confirmPasswordEdit = (CustEditText) this.views.confirmPasswordView;
        if (confirmPasswordEdit != null) {
            confirmPasswordEdit.listener = this;
        }
        CustButton confirmButton = (CustButton) this.views.confirmButton;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ClickDispatcher(this, 8));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onActivityCreated() {
        this.ready = true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Copies the account's clientId and subscribes to IsNeedOTPChgPwd, OTPReqTime and OTPWaitTime
     * changes. When REQUESTS_ENABLED is set, it marks the form busy and sends a ClientInfoOTP
     * request with CLIENT_ID. onHiddenChanged removes the same three subscriptions.
     */
    @Override
    public final void onDetach() {
        int i = 1;
        super.onDetach();
        Account model = this.account;
        this.clientId = model.clientId;
        model.addListener(this, OrderField.IsNeedOTPChgPwd);
        model.addListener(this, OrderField.OTPReqTime);
        model.addListener(this, OrderField.OTPWaitTime);

        if (REQUESTS_ENABLED) {
            onFormStateChanged(true);

            if (!android.support.v4.media.e_2.n(this.clientId)) {
                String clientId = this.clientId;
                MarketType marketType = SessionState.marketType;
                Request request = null;
                // The request is built only when e_2.n(clientId) is false, so request stays null
                // otherwise and the branch below records that nothing was sent.
                if (!android.support.v4.media.e_2.n(clientId)) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put(ParamKey.CLIENT_ID, clientId);
                    RequestEnvelope requestEnvelope = new RequestEnvelope(RequestMode.DEFAULT);
                    requestEnvelope.attach(requestParams, false);
                    request = new Request(RequestType.ClientInfoOTP);
                    request.setEnvelope(requestEnvelope);
                }
                if (request != null) {
                    RequestArgs requestArgs = new RequestArgs();
                    requestArgs.clientId = this.clientId;
                    sendRequest(request, requestArgs);
                } else {
                    i = 0;
                }
            } else {
                i = 0;
            }

            // i is 1 only if the ClientInfoOTP request went out. Otherwise the busy state set
            // above is reverted.
            if (i != 0) {
                return;
            }
            onFormStateChanged(false);
        }
    }

    /**
     * Inflates the layout and stores each widget in views. A widget that is missing from the
     * layout stays null, and the null checks in the later methods and in FieldStyleTask skip it.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(LayoutIds.changepassword_view_ctrl, viewGroup, false);

        TextView titleView = (TextView) view.findViewById(ViewIds.lbl_Title);
        this.views.titleView = titleView;
        TextView remarkView = (TextView) view.findViewById(ViewIds.lbl_Remark);
        this.views.remarkView = remarkView;
        this.views.loginIdView = (CustEditText) view.findViewById(ViewIds.lblVal_LoginID);
        this.views.oldPasswordView = (CustEditText) view.findViewById(ViewIds.edit_PW_Old);
        this.views.newPasswordView = (CustEditText) view.findViewById(ViewIds.edit_PW_New);
        this.views.confirmPasswordView = (CustEditText) view.findViewById(ViewIds.edit_PW_Confirm);
        this.views.loadingView = (ProgressBar) view.findViewById(ViewIds.iconLoading);
        this.views.confirmButton = (CustButton) view.findViewById(ViewIds.btn_OK);
        this.views.separatorView1 = view.findViewById(ViewIds.view_sep1);
        this.views.separatorView2 = view.findViewById(ViewIds.view_sep2);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Each resume update re-runs the subscription and the ClientInfoOTP request in onDetach.
     */
    @Override
    public final void onResumeUpdate() {
        super.onResumeUpdate();
        onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Clears error styling and then derives the mode flags from fragmentState. The styles applied
     * first still use the previous pinMode's placeholders, so refreshLabels applies them again
     * after the flags change. The VisibilityTask argument is 18 in PIN mode and 129 otherwise.
     */
    @Override
    public final void onResume() {
        int i = 129;
        super.onResume();
        applyOldStyle(false);
        applyNewStyle(false);
        applyConfirmStyle(false);

        this.changePasswordMode = this.fragmentState == FragmentState.ChangePW;
        this.pinMode = this.fragmentState == FragmentState.ChangePin;

        if (this.pinMode) {
            i = 18;
        }
        UiUtils.runOnUiThread(new VisibilityTask(this, i, 2), this.activity);

        refreshLabels();
        refreshLabels();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears clientId and removes the three account subscriptions added in onDetach. onStop calls
     * this with true, so the form stops tracking the account whenever it stops.
     */
    @Override
    public final void onHiddenChanged(boolean z) {
        this.clientId = "";
        super.onHiddenChanged(z);
        DataSource model = this.account;
        model.removeListener(this, OrderField.IsNeedOTPChgPwd);
        model.removeListener(this, OrderField.OTPReqTime);
        model.removeListener(this, OrderField.OTPWaitTime);
    }

    @Override
    public final void onStop() {
        onHiddenChanged(true);
        super.onStop();
    }

    /**
     * Sets the OK button text from StringRes.BTN_OK. The labels are refreshed both before and
     * after that step.
     */
    @Override
    public final void applyLabels(ButtonLabelData language) {
        refreshLabels();
        ConfirmViewHolder views = this.views;
        if (views == null) {
            return;
        }
        ((CustButton) views.confirmButton).setText(StringRes.BTN_OK);
        refreshLabels();
    }

    /**
     * Finds the sending field by identity against the three widgets in views. Text from any other
     * field is not stored.
     */
    @Override
    public final void onTextChanged(CustEditText editText, String newText) {
        if (editText == this.views.oldPasswordView) {
            this.oldPassword = newText;
        } else if (editText == this.views.newPasswordView) {
            this.newPassword = newText;
        } else if (editText == this.views.confirmPasswordView) {
            this.confirmPassword = newText;
        }
    }

    /**
     * Uses the same identity match as onTextChanged but stores an empty string for the field.
     */
    @Override
    public final void onTextCleared(CustEditText editText) {
        if (editText == this.views.oldPasswordView) {
            this.oldPassword = "";
        } else if (editText == this.views.newPasswordView) {
            this.newPassword = "";
        } else if (editText == this.views.confirmPasswordView) {
            this.confirmPassword = "";
        }
    }

    /**
     * Removes the highlight and finishes editing for any non-null field. The keyboard is hidden
     * only when the field is the one recorded in focusedField.
     */
    @Override
    public final void onEditEnd(CustEditText editText) {
        if (editText != null) {
            if (this.focusedField == editText) {
                setKeyboardVisible(editText, false);
                this.focusedField = null;
            }
            editText.setHighlight(false);
            editText.finishEditing();
        }
    }

    /**
     * Moves through the fields in the order old, new, confirm. Done on old begins editing new,
     * done on new begins confirm, and done on confirm submits through the OK button. For any other
     * field, nextField is null and onEditBegin(null) is called.
     */
    @Override
    public final void onEditDone(CustEditText editText) {
        boolean confirmFocused;
        CustEditText nextField;
        if (editText == null) {
            return;
        }
        setKeyboardVisible(editText, false);

        if (editText == this.views.oldPasswordView) {
            nextField = (CustEditText) this.views.newPasswordView;
            confirmFocused = false;
        } else if (editText == this.views.newPasswordView) {
            nextField = (CustEditText) this.views.confirmPasswordView;
            confirmFocused = false;
        } else {
            confirmFocused = editText == this.views.confirmPasswordView;
            nextField = null;
        }

        if (!confirmFocused) {
            onEditBegin(nextField);
        } else {
            onSubmit((CustButton) this.views.confirmButton);
        }
    }

    /**
     * Reports false to the login callback only when the cancelled popover shows this fragment and
     * this fragment is the parent's current one. In every other case a cancel does nothing here.
     */
    @Override
    public final void onCancel(PopoverFragment popoverFragment) {
        BaseFragment2 baseFragment2 = this.parentScreen;

        if (baseFragment2 != null && popoverFragment.contentFragment == this && this == baseFragment2.currentFragment) {
            LoginCallback loginCallback = baseFragment2.loginCallback;
            if (loginCallback != null) {
                loginCallback.onResult(false);
            }
        }
    }

    /**
     * Acts only for an Account source and a field other than None whose ordinal is 17. The None
     * check runs before ordinal() is called.
     */
    @Override
    public final void onDataChanged(DataSource dataSource, OrderField orderField) {
        super.onDataChanged(dataSource, orderField);

        if (dataSource instanceof Account) {
            Account account = (Account) dataSource;
            OrderField orderField2 = OrderField.None;

            if (orderField != orderField2 && account != null && orderField.ordinal() == 17) {
                Date date = this.lastCheckedDate;
                boolean isToday = android.support.v4.media.f_2.K(date);
                Date date2 = account.lastUpdated;

                // Continues when f_2.K(lastCheckedDate) is true or when the stored date differs
                // from the account's lastUpdated. After f_2.W, the same f_2.K check chooses
                // between f_2.a() and f_2.b().
                if (isToday || !date.equals(date2)) {
                    android.support.v4.media.f_2.W(date, date2, false);

                    if (android.support.v4.media.f_2.K(date)) {
                        android.support.v4.media.f_2.a();
                        return;
                    }

                    android.support.v4.media.f_2.b();
                }
            }
        }
    }

    /**
     * Builds the request through SessionState from the old and new strings and sends it with the
     * trade client id and the new password in RequestArgs. It returns false when SessionState
     * gives no request, so callers can revert the busy state.
     */
    public final boolean sendChangeRequest() {
        Request changePasswordRequest = SessionState.getChangePasswordRequest(this.oldPassword, this.newPassword);
        boolean z = false;

        if (changePasswordRequest != null) {
            RequestArgs requestArgs = new RequestArgs();
            requestArgs.clientCode = this.account.tradeClientId;
            requestArgs.newPassword = this.newPassword;
            sendRequest(changePasswordRequest, requestArgs);
            z = true;
        }

        return z;
    }

    /**
     * Posts a UiUpdateTask with code 12, then sets the title from clientTab and fragmentState and
     * resets all three field styles. The remark shows the PIN remark in PIN mode and an empty
     * string otherwise.
     */
    public final void refreshLabels() {
        UiUtils.runOnUiThread(new app.listeners.UiUpdateTask(12, this), this.activity);

        if (this.views != null) {
            setLabelText(this.views.titleView, ValueFormatter.getTooltipText(this.clientTab, this.fragmentState));
        }

        applyOldStyle(false);
        applyNewStyle(false);
        applyConfirmStyle(false);

        if (this.views != null) {
            setLabelText(this.views.remarkView, this.pinMode ? UiUtils.getString(StringRes.LBL_CHG_PIN_REMARK) : "");
        }
    }

    /**
     * Returns false without sending when e_2.n(clientId) holds or when SessionState builds no
     * request. A true result means sendRequest was called.
     */
    public final boolean requestClientInfo() {
        if (android.support.v4.media.e_2.n(this.clientId)) {
            return false;
        }

        Request clientInfoRequest = SessionState.getClientInfoRequest(this.clientId, 1, 1);
        if (clientInfoRequest != null) {
            RequestArgs requestArgs = new RequestArgs();
            requestArgs.clientId = this.clientId;
            sendRequest(clientInfoRequest, requestArgs);

            return true;
        }

        return false;
    }

    /**
     * In PIN mode the first field's placeholder is LBL_PASSWORD; otherwise it is LBL_OLD_PW. z
     * applies the required styling.
     */
    public final void applyOldStyle(boolean z) {
        applyFieldStyle((CustEditText) this.views.oldPasswordView, this.pinMode ? StringRes.LBL_PASSWORD : StringRes.LBL_OLD_PW, z);
    }

    public final void applyNewStyle(boolean z) {
        applyFieldStyle((CustEditText) this.views.newPasswordView, this.pinMode ? StringRes.LBL_NEW_PIN : StringRes.LBL_NEW_PW, z);
    }

    public final void applyConfirmStyle(boolean z) {
        applyFieldStyle((CustEditText) this.views.confirmPasswordView, this.pinMode ? StringRes.LBL_CONFIRM_PIN : StringRes.LBL_CONFIRM_PW, z);
    }

    @Override
    public final void applyColors(ThemeConfig themeConfig) {
        super.applyColors(themeConfig);
    }

    /**
     * Posts a ViewStateUpdater with the flag so that view changes run on the UI thread. Callers
     * pass true before sending and false when nothing was sent or a reply has been handled.
     */
    @Override
    public final void onFormStateChanged(boolean z) {
        UiUtils.runOnUiThread(new ViewStateUpdater(4, this, z), this.activity);
    }

    /**
     * Only a CustButton can trigger a submit, so a null or differently typed confirmButton makes
     * this return at once. The method takes the first outcome that applies: required styling, the
     * equal-passwords message, the mismatch message, or sending one request.
     */
    public final void onSubmit(View view) {
        boolean z = true;
        if (!(view instanceof CustButton)) {
            return;
        }

        onFormStateChanged(true);

        boolean isEmpty = android.support.v4.media.e_2.n(this.oldPassword);
        boolean isEmpty2 = android.support.v4.media.e_2.n(this.newPassword);
        boolean isEmpty3 = android.support.v4.media.e_2.n(this.confirmPassword);
        // z2 is true only when old and new both pass the e_2.n check as false and are equal. For
        // example, old "abc" and new "abc" give true.
        boolean z2 = (isEmpty || isEmpty2 || !this.oldPassword.equals(this.newPassword)) ? false : true;
        // z is cleared when confirm or new fails the e_2.n check or when the two are equal, so it
        // flags a real mismatch. For example, new "abc" with confirm "abd" leaves it true.
        if (isEmpty3 || isEmpty2 || this.confirmPassword.equals(this.newPassword)) {
            z = false;
        }

        boolean z3 = false;
        // MIN_VALUE means no message. Only the two message branches replace it, and only then is a
        // dialog shown.
        int i = Integer.MIN_VALUE;

        // Each field gets the required style exactly when its own e_2.n check is true, so fields
        // that passed are reset to normal at the same time.
        if (isEmpty || isEmpty2 || isEmpty3) {
            applyOldStyle(isEmpty);
            applyNewStyle(isEmpty2);
            applyConfirmStyle(isEmpty3);
        } else if (this.changePasswordMode && z2) {
            i = StringRes.MSG_CHG_LOGINPW_OLDNEW_DIFF;
        } else if (z) {
            i = this.pinMode ? StringRes.MSG_CHG_TRADEPW_NOT_MATCH : StringRes.MSG_CHG_LOGINPW_NOT_MATCH;
        } else if (this.account.loginPasswordMode) {
            String str = this.oldPassword;
            String str2 = this.newPassword;
            MarketType marketType = SessionState.marketType;
            Request changeLoginPwVerifyRequest = null; // Initialize changeLoginPwVerifyRequest to null
            if (!android.support.v4.media.e_2.n(str) && !android.support.v4.media.e_2.n(str2)) {
                RequestParams requestParams = new RequestParams();
                requestParams.put(ParamKey.PASSWORD, str);
                requestParams.put(ParamKey.NEW_LOGIN_PWD, str2);
                RequestEnvelope requestEnvelope = new RequestEnvelope(RequestMode.DEFAULT);
                requestEnvelope.attach(requestParams, false);
                changeLoginPwVerifyRequest = new Request(RequestType.ChangeLoginPWVerify);
                changeLoginPwVerifyRequest.setEnvelope(requestEnvelope);
            }

            if (changeLoginPwVerifyRequest != null) {
                RequestArgs requestArgs = new RequestArgs();
                requestArgs.clientCode = this.account.tradeClientId;
                requestArgs.newPassword = this.newPassword;
                sendRequest(changeLoginPwVerifyRequest, requestArgs);
                z3 = true;
            }
        } else if (!this.pinMode) {
            z3 = sendChangeRequest();
        } else {
            String str = this.account.tradeClientId;
            String str2 = this.oldPassword;
            String str3 = this.newPassword;
            MarketType marketType = SessionState.marketType;
            Request changeTradePwRequest = null; // Initialize changeTradePwRequest to null
            if (!android.support.v4.media.e_2.n(str) && !android.support.v4.media.e_2.n(str2) && !android.support.v4.media.e_2.n(str3)) {
                RequestParams requestParams = new RequestParams();
                requestParams.put(ParamKey.CLIENT_ID, str);
                requestParams.put(ParamKey.PASSWORD, str2);
                requestParams.put(ParamKey.NEW_TRADE_PWD, str3);
                RequestEnvelope requestEnvelope = new RequestEnvelope(RequestMode.DEFAULT);
                requestEnvelope.attach(requestParams, false);
                changeTradePwRequest = new Request(RequestType.ChangeTradePW);
                changeTradePwRequest.setEnvelope(requestEnvelope);
            }

            if (changeTradePwRequest != null) {
                RequestArgs requestArgs = new RequestArgs();
                requestArgs.clientCode = this.account.tradeClientId;
                requestArgs.newPassword = this.newPassword;
                sendRequest(changeTradePwRequest, requestArgs);
                z3 = true;
            }
        }

        // The dialog title follows pinMode.
        if (i != Integer.MIN_VALUE) {
            DialogHelper.showMessageWithTitle(UiUtils.getString(this.pinMode ? StringRes.TT_CHG_PIN : StringRes.TT_CHG_PW), null, UiUtils.getString(i), true);
        }

        // Reverts the busy state set at the start whenever no request went out.
        if (!z3) {
            onFormStateChanged(false);
        }
    }

    /**
     * Resets the field through BaseFragment.resetField and clears the required styling on all
     * three fields. It then posts a UiUpdateTask with the field and code 4. onEditDone can pass
     * null here.
     */
    @Override
    public final void onEditBegin(CustEditText editText) {
        BaseFragment.resetField(editText);
        applyOldStyle(false);
        applyNewStyle(false);
        applyConfirmStyle(false);

        UiUtils.runOnUiThread(new app.index.UiUpdateTask(this, editText, 4), this.activity);
    }

    /**
     * Handles only OrderEvent instances and dispatches on the ordinal of the event type. Ordinals
     * other than 14, 15, 16, 20, 21 and 33 are ignored.
     */
    @Override
    public final void onEvent(BaseEvent baseEvent) {
        OrderEvent orderEvent = baseEvent instanceof OrderEvent ? (OrderEvent) baseEvent : null;

        if (orderEvent != null) {
            int i = orderEvent.eventType.ordinal();
            if (i != 20) {
                if (i != 21) {
                    // Ordinal 33 only reverts the busy state.
                    if (i == 33) {
                        onFormStateChanged(false);
                        return;
                    }
                    switch (i) {
                        // On success, the parent's callback gets true when this is the parent's
                        // current fragment; otherwise the fragment closes. On failure, the reply's
                        // two text lines are shown under the change-password title. The busy state
                        // is reverted in both cases.
                        case 14:
                        case 16: {
                            boolean success = orderEvent.success;
                            if (success) {
                                BaseFragment2 baseFragment2 = this.parentScreen;
                                if (baseFragment2 != null && this == baseFragment2.currentFragment) {
                                    LoginCallback loginCallback = baseFragment2.loginCallback;
                                    if (loginCallback != null) {
                                        loginCallback.onResult(success);
                                    }
                                }
                                else {
                                    close();
                                }
                            }
                            else {
                                DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CHG_PW), orderEvent.firstLine, orderEvent.secondLine, true);
                            }
                            onFormStateChanged(false);
                            return;
                        }
                        // On success the fragment goes busy and creates or reuses the OtpFragment,
                        // which is forced to authMode 2 with this fragment as callback. It resets
                        // the fragment, shows it, and requests client info. On failure, break
                        // leads to the error dialog below the switch.
                        case 15:
                            onFormStateChanged(false);
                            if (orderEvent.success) {
                                this.loadingIndicator.setActive(true);
                                this.isBusy = true;

                                if (this.otpFragment == null) {
                                    OtpFragment otpFragment3 = new OtpFragment();
                                    this.otpFragment = otpFragment3;
                                    otpFragment3.callback = this;
                                    if (otpFragment3.authMode != 2) {
                                        otpFragment3.authMode = 2;
                                    }
                                    otpFragment3.updateLoginButton();
                                }
                                this.otpFragment.reset();

                                // deviceType 3 uses 80% of the screen width and 65% of its height;
                                // for example, 1080x1920 gives 864x1248. Any other device type
                                // uses a fixed 600x430.
                                AppConfig appConfig = this.appConfig;
                                boolean z2 = appConfig.deviceType == 3;
                                int i2 = z2 ? (int) (appConfig.screenWidth * 0.8d) : 600;
                                int i3 = z2 ? (int) (appConfig.screenHeight * 0.65d) : 430;
                                UiUtils.runOnUiThread(new BankOptionsView(this, i2, i3), this.activity);

                                onFormStateChanged(true);
                                if (!requestClientInfo()) {
                                    onFormStateChanged(false);
                                    return;
                                }
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                } else {
                    onFormStateChanged(false);
                    OtpFragment otpFragment2 = this.otpFragment;
                    if (otpFragment2 != null) {
                        otpFragment2.reset();
                    }
                    if (orderEvent.success) {
                        this.loadingIndicator.setActive(false);
                        this.isBusy = false;
                        updateBusyState();
                        onFormStateChanged(true);
                        if (sendChangeRequest()) {
                            return;
                        }
                        onFormStateChanged(false);
                        return;
                    }
                }
                // Reached for a failed reply with ordinal 21, and for a failed reply with ordinal
                // 15 through the break above.
                DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CHG_PW), orderEvent.firstLine, orderEvent.secondLine, true);
            } else {
                if (!orderEvent.success) {
                    DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CHG_PW), orderEvent.firstLine, orderEvent.secondLine, true);
                }
                onFormStateChanged(false);
                OtpFragment otpFragment = this.otpFragment;
                if (otpFragment != null) {
                    otpFragment.reset();
                }
            }
        }
    }
}

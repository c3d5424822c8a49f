/*
 * Shows the one-time-password screen for an account and keeps it in step with the account's OTP
 * fields. onResume registers the fragment on the account for the keys in watchedKeys and starts a
 * one-second timer, and onPause or onDestroy cancel that timer and unregister. Account changes
 * arrive through onDataChanged and go to updateField, which refreshes the request-time label, the
 * request button countdown and the remark text, or hands connection status to
 * handleConnectionState to toggle the loading indicator. baseDate and waitDate are shared state:
 * updateField rewrites them when the request time changes, and updateRequestButton reads waitDate
 * for the countdown.
 */
package app.login2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import androidx.activity.b_2;

import app.session.Account;
import app.actionmode.ActionClickListener;
import app.actionmode.ActionRunnable;
import app.common.CommonClickListener;
import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateRunnable;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.types.ConnectionState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.tasks.TaskClickListener;
import app.tasks.TaskRunnable;
import app.tasks.UiRunnable;
import app.timer.OtpTimerTask;
import app.ui.tasks.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class OtpFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Last request time seen; it starts from f_2.a() and is changed in place by updateField, so
     * the final reference stays the same object.
     */
    public final Date baseDate = f_2.a();
    /**
     * Chooses the connection key added by initWatchedKeys, the state connectAndClose checks and
     * the account label. The constructor builds the key list while this is still false, so
     * changing it later needs another initWatchedKeys call to watch the G2FF status.
     */
    public boolean isDerivatives = false;
    public boolean isStockOptions = false;
    /**
     * Null whenever no timer runs; onResume starts one only while this is null, and onPause and
     * onDestroy cancel it and set it back to null.
     */
    public Timer otpTimer;
    public BaseFragment2 presenter = null;
    /**
     * Reference point for the request countdown; it is reset from the account's wait time when the
     * request time changes.
     */
    public final Date waitDate = f_2.a();
    public final OtpViews views = new OtpViews(0);
    /**
     * Keys passed to addListener and removeListener; initWatchedKeys fills it while holding its
     * monitor.
     */
    public final ArrayList<OrderField> watchedKeys = new ArrayList<>();

    /**
     * isDerivatives is false here, so the list ends with TradeReqStatus.
     */
    public OtpFragment() {
        initWatchedKeys();
    }

    /**
     * If the connection for this account kind (G2FF for derivatives, trade otherwise) is not
     * Connected, a runnable is queued for the UI thread first. In every case the fragment is
     * marked inactive and closed.
     */
    public static void connectAndClose(OtpFragment fragment) {
        boolean derivatives = fragment.isDerivatives;
        ConnectionState connected = ConnectionState.Connected;
        Account account = fragment.account;
        if (derivatives) {
            if (account.g2ffState != connected) {
                UiUtils.runOnUiThread(new TaskRunnable(14, fragment));
            }
        } else if (account.tradeState != connected) {
            UiUtils.runOnUiThread(new ActionRunnable(13, fragment));
        }
        fragment.isActive = false;
        fragment.closeView();
    }

    @Override // app.dock.BaseFragment
    public final void onDataChanged(final DataSource dataSource, final OrderField orderField) {
        // Only Account sources reach updateField; other DataSource types get just the base
        // handling.
        super.onDataChanged(dataSource, orderField);
        if (dataSource instanceof Account) {
            updateField(orderField, (Account) dataSource);
        }
    }

    /**
     * Returns at once for OrderField.None or a null account, so callers can pass this.account
     * before it is set.
     */
    public final void updateField(OrderField orderField, Account account) {
        if (orderField == OrderField.None || account == null) {
            return;
        }
        // Cases are OrderField ordinals
        switch (orderField.ordinal()) {
            case 24:
                handleConnectionState(account.tradeState);
                return;
            case 26:
                handleConnectionState(account.g2ffState);
                return;
            case 17: {
                // When baseDate is empty by f_2.K or differs from the account's request time,
                // baseDate takes that time and waitDate is reset before the button is rebuilt. The
                // time label is refreshed on every call, changed or not.
                Date date = this.baseDate;
                boolean empty = f_2.K(date);
                Date requestTime = account.requestTime;
                if (empty || !date.equals(requestTime)) {
                    date.setTime(requestTime.getTime());
                    // f_2.K is checked on the new request time: if it is empty, waitDate takes
                    // f_2.a(), otherwise it takes the account's wait time.
                    this.waitDate.setTime((f_2.K(date) ? f_2.a() : account.waitTime).getTime());
                    updateRequestButton();
                }
                setLabelText(this.views.reqTimeValue, ValueFormatter.formatDate(FormatType.Time, requestTime));
                return;
            }
            case 18:
                updateRequestButton();
                // Re-enters updateField with SmsNum so that field's case also runs after the
                // button update.
                updateField(OrderField.SmsNum, account);
                return;
            case 19:
                // The two ViewStateUpdater codes are posted before and after the button update, in
                // that order.
                UiUtils.post(new ViewStateUpdater(this, 1));
                updateRequestButton();
                UiUtils.post(new ViewStateUpdater(this, 0));
                updateField(OrderField.SmsNum, account);
                return;
            case 20:
            case 797: {
                // The remark format gets three arguments in order: support number, wait minutes
                // and SMS number. For soft-token accounts the first two are always empty.
                String string = UiUtils.getString(isSoftTokenAccount() ? StringRes.LBL_SOFTTOKEN_REMARK : StringRes.LBL_AUTH_CODE_REMARK);
                boolean softToken = isSoftTokenAccount();
                String str = "";
                String supportNum = !softToken && !e_2.n(account.supportNum) ? account.supportNum : "";
                int waitSeconds = account.waitSeconds;
                int minutes;
                // Whole minutes, rounded down: waitSeconds 150 gives 2 and the text "2"; 59, 0, a
                // negative value or Integer.MIN_VALUE give 0 and an empty string.
                if (waitSeconds != Integer.MIN_VALUE && waitSeconds > 0) {
                    minutes = waitSeconds / 60;
                } else {
                    minutes = 0;
                }
                String format = !isSoftTokenAccount() && minutes > 0 ? String.format(Locale.US, "%d", Integer.valueOf(minutes)) : "";
                String smsNum = !e_2.n(account.smsNum) ? account.smsNum : str;
                setLabelText(this.views.remark, String.format(Locale.US, string, supportNum, format, smsNum));
                return;
            }
            default:
                return;
        }
    }

    /**
     * Ordinals 1 and 6 post a UiRunnable and hide loading; 3 and 5 show loading; 4 hides loading,
     * then posts a b_2 task; 7 only hides loading. Any other ordinal changes nothing.
     */
    public final void handleConnectionState(ConnectionState state) {
        // Cases are ConnectionState ordinals
        switch (state.ordinal()) {
            case 1:
            case 6:
                UiUtils.post(new UiRunnable(16, this));
                showLoading(false);
                return;
            case 3:
                showLoading(true);
                return;
            case 4:
                showLoading(false);
                UiUtils.post(new b_2(9, this));
                return;
            case 5:
                showLoading(true);
                return;
            case 7:
                showLoading(false);
                return;
            default:
                return;
        }
    }

    /**
     * Clears before adding, so repeated calls replace the six keys instead of adding duplicates.
     */
    public final void initWatchedKeys() {
        synchronized (this.watchedKeys) {
            if (this.watchedKeys.size() > 0) {
                this.watchedKeys.clear();
            }
            this.watchedKeys.add(OrderField.OTPMethod);
            this.watchedKeys.add(OrderField.OTPReqTime);
            this.watchedKeys.add(OrderField.OTPSupportNum);
            this.watchedKeys.add(OrderField.OTPWaitTime);
            this.watchedKeys.add(OrderField.SmsNum);
            this.watchedKeys.add(this.isDerivatives ? OrderField.G2FFConnStatus : OrderField.TradeReqStatus);
        }
    }

    /**
     * Matches the account's otpType against "X" or "Z" after upper-casing, so "x" also counts. A
     * null type gives an empty string and returns false.
     */
    public final boolean isSoftTokenAccount() {
        String otpType = this.account.otpType;
        String upper = otpType != null ? otpType.toUpperCase() : "";
        return upper.equals("X") || upper.equals("Z");
    }

    /**
     * Remaining seconds are the account's waitSeconds minus the value f_2.V gives for waitDate (0
     * when waitDate is empty), truncated. Example: waitSeconds 60 and 12.7 give 47.3, then 47,
     * then the text "(47)". When waitSeconds is not larger, remaining becomes Integer.MIN_VALUE,
     * no count is shown and the text keeps its trailing space.
     */
    public final void updateRequestButton() {
        Date date = this.waitDate;
        double elapsed;
        if (f_2.K(date)) {
            elapsed = 0.0;
        } else {
            elapsed = f_2.V(date);
        }
        int waitSeconds = this.account.waitSeconds;
        int remaining;
        if (waitSeconds > elapsed) {
            remaining = (int) (waitSeconds - elapsed);
        } else {
            remaining = Integer.MIN_VALUE;
        }
        String label = UiUtils.getString(StringRes.BTN_REQUEST);
        String countdown = remaining > 0 ? String.format(Locale.US, "(%d)", Integer.valueOf(remaining)) : "";
        String text = String.format(Locale.US, "%s %s", label, countdown);
        UiUtils.post(new UiUpdateRunnable(this, text, 2));
    }

    @Override // app.dock.BaseFragment
    public final void applyLabels(ButtonLabelData labelData) {
        refreshLabels();
        // Picks equity, derivatives or stock options (the latter only when both flags are set);
        // the title then reads "<OTP caption> - <account kind>".
        String string = UiUtils.getString(this.isDerivatives ? this.isStockOptions ? StringRes.LBL_ACCOUNT_STOCKOPTS : StringRes.LBL_ACCOUNT_DERIVATIVES : StringRes.LBL_ACCOUNT_EQUITY);
        TextView textView = this.views.title;
        if (textView != null) {
            textView.setText(String.format(Locale.US, "%s - %s", UiUtils.getString(StringRes.TT_ONE_TIME_PW), string));
        }
        TextView textView2 = this.views.reqTimeCaption;
        if (textView2 != null) {
            textView2.setText(UiUtils.getString(StringRes.TT_ONE_TIME_PW));
        }
        EditText editText = (EditText) this.views.pwdEdit;
        if (editText != null) {
            editText.setHint(StringRes.LBL_AUTH_CODE);
        }
        Button button = (Button) this.views.loginBtn;
        if (button != null) {
            button.setText(UiUtils.getString(StringRes.BTN_LOGIN));
        }
        // Rebuilds the remark, whose text also depends on the label strings.
        updateField(OrderField.OTPMethod, this.account);
    }

    @Override // app.dock.BaseFragment
    public final void onPause() {
        super.onPause();
        if (isActive) {
            return;
        }
        Timer timer = this.otpTimer;
        if (timer != null) {
            timer.cancel();
            this.otpTimer = null;
        }
        this.account.removeListener(this, this.watchedKeys);
    }

    @Override // app.dock.BaseFragment
    public final void onResume() {
        super.onResume();
        if (isActive) {
            return;
        }
        this.account.addListener(this, this.watchedKeys);
        if (this.otpTimer == null) {
            this.otpTimer = new Timer("OTPTimer_Second");
            OtpTimerTask otpTimerTask = new OtpTimerTask(this);
            this.otpTimer.schedule(otpTimerTask, 0L, 1000L);
        }
        EditText editText = (EditText) this.views.pwdEdit;
        if (editText != null) {
            editText.setText("");
        }
        // OTPMethod builds the remark, OTPReqTime resets the dates and time label, and OTPWaitTime
        // rebuilds the button and remark.
        updateField(OrderField.OTPMethod, this.account);
        updateField(OrderField.OTPReqTime, this.account);
        updateField(OrderField.OTPWaitTime, this.account);
        isActive = true;
        // Set last, after registration and the first refresh.
        FragmentRegister.otpShown = true;
    }

    @Override // app.dock.BaseFragment
    public final void applyTheme(ThemeConfig themeConfig) {
        super.applyTheme(themeConfig);
        // Each view is null-checked because the theme can be applied while the layout is not
        // inflated.
        ViewGroup viewGroup = (ViewGroup) this.rootHolder.rootView;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        TextView textView = this.views.reqTimeCaption;
        if (textView != null) {
            textView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        TextView textView2 = this.views.reqTimeValue;
        if (textView2 != null) {
            textView2.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        View view = this.views.sep;
        if (view != null) {
            view.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        ImageView imageView = (ImageView) this.views.imgTitleTop;
        if (imageView != null) {
            imageView.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.views.titleBar;
        if (relativeLayout != null) {
            relativeLayout.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        ImageView imageView2 = (ImageView) this.views.imgSep;
        if (imageView2 != null) {
            imageView2.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }
        Button button = (Button) this.views.refreshBtn;
        if (button != null) {
            button.setBackgroundResource(UiUtils.getDrawableId(ColorIds.BGCOLOR_BTN_DEFAULT));
        }
        Button button2 = (Button) this.views.openBtn;
        if (button2 != null) {
            button2.setBackgroundResource(UiUtils.getDrawableId(ColorIds.BGCOLOR_BTN_DEFAULT));
        }
    }

    @Override // app.dock.BaseFragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept only when the context really is an Activity; other contexts leave
        // it unchanged.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override // app.dock.BaseFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // app.dock.BaseFragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
        // Inflated without attaching to the parent; each child view is stored in views for later
        // methods, and lookups may return null.
        View view = inflater.inflate(LayoutIds.otp_view_ctrl, group, false);
        this.views.titleBar = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        this.views.sep = view.findViewById(ViewIds.viewSep);
        this.views.imgTitleTop = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        this.views.imgSep = (ImageView) view.findViewById(ViewIds.imgView_imgSep);
        this.views.backBtn = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        this.views.pwdEdit = (EditText) view.findViewById(ViewIds.editPwd);
        this.views.title = (TextView) view.findViewById(ViewIds.txt_Title);
        this.views.reqTimeCaption = (TextView) view.findViewById(ViewIds.lblCap_ReqTime);
        this.views.reqTimeValue = (TextView) view.findViewById(ViewIds.lblVal_ReqTime);
        this.views.loginBtn = (Button) view.findViewById(ViewIds.btn_Login);
        this.views.refreshBtn = (Button) view.findViewById(ViewIds.btn_Refresh);
        this.views.openBtn = (Button) view.findViewById(ViewIds.btn_Open);
        this.views.remark = (TextView) view.findViewById(ViewIds.lbl_Remark);
        return view;
    }

    @Override // app.dock.BaseFragment
    public final void onDestroy() {
        // The timer is cancelled whether or not the fragment is active, but the listener is
        // removed only when isActive shows it was added.
        super.onDestroy();
        Timer timer = this.otpTimer;
        if (timer != null) {
            timer.cancel();
            this.otpTimer = null;
        }
        if (isActive) {
            this.account.removeListener(this, this.watchedKeys);
            isActive = false;
        }
    }

    @Override // app.dock.BaseFragment
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override // app.dock.BaseFragment
    public final void onDetach() {
        super.onDetach();
    }

    @Override // app.dock.BaseFragment
    public final void onStart() {
        super.onStart();
    }

    @Override // app.dock.BaseFragment
    public final void onStop() {
        super.onStop();
    }

    @Override // app.dock.BaseFragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each button gets a listener built with a numeric code and this fragment; a button
        // missing from the layout is skipped.
        CustImageButton backButton = (CustImageButton) this.views.backBtn;
        if (backButton != null) {
            backButton.setOnClickListener(new CommonClickListener(13, this));
        }
        Button loginButton = (Button) this.views.loginBtn;
        if (loginButton != null) {
            loginButton.setOnClickListener(new ViewClickListener(12, this));
        }
        Button refreshButton = (Button) this.views.refreshBtn;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new ActionClickListener(8, this));
        }
        Button openButton = (Button) this.views.openBtn;
        if (openButton != null) {
            openButton.setOnClickListener(new TaskClickListener(8, this));
        }
    }
}

/*
 * Runs the bank-transfer entry screen shown inside a CashTransferFragment host: it lets the user
 * pick a beneficiary account, type a target account number and remark, enter an amount on a pop-up
 * number pad, and submit. onAttach builds the number pad, options view and popup, onCreateView
 * caches the layout's views in views, and onViewCreated wires listeners and puts the stored inputs
 * back on screen. onDataReceived and onHiddenChanged reset the inputs and rebuild the beneficiary
 * list through loadAccounts. The edit callbacks keep accountNo, remark and amount in step with the
 * fields, with amount NaN meaning no amount. submitTransfer checks the inputs, then checks them
 * against the host's limits before handing the transfer to the host.
 */
package cashtransfer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import app.data.AccountData;
import records.AccountItem;
import auth.AuthTask;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.types.AccountKind;
import app.model.BrokerType;
import app.model.OrderField;
import model.ScreenType;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import app.session.OrderManager;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import protocol.OtpType;
import refresh.RefreshTask;
import request.TransferRequest;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import scroll.ScrollTask;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.ViewUpdateTask;
import app.trade.ui.ClearListener;
import app.tradehistory.TradeHistoryViews;
import update.UpdateTask;
import widget.EditTextListener;
import app.widget.NumPadMode;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as listener for its own number pad, its options view and its three edit fields, so every
 * input callback below lands on this one object.
 */
public class BankTransferFragment extends BaseFragment implements KeyboardListener, EditTextListener {

    public static final int INITIAL_STATE = 0;
    /**
     * Set from outside; when null, submitTransfer stops after marking missing fields, and closing
     * the popup sends nothing back.
     */
    public CashTransferFragment host = null;
    /**
     * Filled by onCreateView; any entry can be null when the inflated layout lacks that id, which
     * is why most uses check for null first.
     */
    public final TradeHistoryViews views = new TradeHistoryViews(1);

    public AnchoredPopupDialog popup = null;
    public BankOptionsView optionsView = null;
    /**
     * Fields shown for the selected account, filled in this order by refreshFields and passed to
     * addListener in loadAccounts.
     */
    public final ArrayList<OrderField> displayFields = new ArrayList<>();
    /**
     * Rebuilt by loadAccounts while holding its own lock; when a default item is added it comes
     * first.
     */
    public final ArrayList<AccountItem> beneficiaries = new ArrayList<>();
    public NumPadView numPad = null;
    public AccountItem selectedAccount = null;
    /**
     * Built from clientId in loadAccounts; it keeps its value from an earlier call when no default
     * item is added this time.
     */
    public AccountItem defaultAccount = null;
    /**
     * Worked out in onAttach and read by onCreateView to pick the layout, so onAttach has to run
     * before the view is created.
     */
    public boolean compactLayout = false;
    /**
     * Only read by loadAccounts to decide whether a default item is added; onHiddenChanged sets it
     * back to false.
     */
    public boolean showDefault = false;
    public String accountNo = "";
    /**
     * NaN stands for "no amount entered"; onTextCleared and resetInputs return it to NaN, and
     * submitTransfer treats NaN as invalid.
     */
    public double amount = Double.NaN;
    public String remark = "";
    /**
     * Set from UiUtils.isBlank on the client id in onDataReceived; it decides which account option
     * loadAccounts checks before adding the default item.
     */
    public boolean accountNoEmpty = false;
    /**
     * Compared in onEditEnd so the keyboard is hidden only for the tracked field; this code only
     * ever clears it.
     */
    public CustEditText focusedEdit = null;

    public BankTransferFragment() {
        super();
        screenType = ScreenType.CashTransfer;

        // The order added here is the order refreshFields walks, and the same list is given to
        // addListener on the selected account.
        displayFields.clear();
        displayFields.add(OrderField.BankName);
        displayFields.add(OrderField.AccountName);
        displayFields.add(OrderField.AccountNo);
        displayFields.add(OrderField.AddressAll);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Layout type 3 or a Half account kind picks the compact layout, and the same flag shrinks
        // the number-pad popup in onEditBegin.
        compactLayout = (appConfig.layoutType == 3 || accountKind == AccountKind.Half);
        // Each piece is built only once, so detaching and attaching again reuses the same pad,
        // options view and popup with their state.
        if (numPad == null) {
            numPad = new NumPadView(activity);
            numPad.listener = this;
            numPad.setMode(NumPadMode.Qty);
            // The number pad takes at most 12 characters, which sets the upper limit on the amount
            // that can be typed.
            numPad.setMaxChar(12);
        }

        if (optionsView == null) {
            optionsView = new BankOptionsView(activity);
            optionsView.listener = this;
        }

        if (popup == null) {
            popup = new AnchoredPopupDialog(activity);
            // The popup always shows the options view; onViewCreated later anchors it to the
            // options container.
            popup.setContentView(optionsView);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Both layouts are looked up by the same ids, so a view missing from one of them leaves
        // that views entry null.
        View rootView = inflater.inflate(compactLayout ? LayoutIds.cashtransfer_compact_view_ctrl : LayoutIds.cashtransfer_view_ctrl, container, false);
        RelativeLayout ctlDockPopup = rootView.findViewById(ViewIds.view_BankOptionsContainer);

        views.ctlDockPopup = ctlDockPopup;
        views.ctlCapBankName = rootView.findViewById(ViewIds.lblCap_BankName);
        views.ctlNotation = rootView.findViewById(ViewIds.notation_Bank);
        views.ctlValBankName = rootView.findViewById(ViewIds.lblVal_BankName);

        views.ctlCapNotAvailable = rootView.findViewById(ViewIds.lblCap_NotAvailable);
        views.ctlAccountDetails = rootView.findViewById(ViewIds.view_AccountDetailsContainer);

        views.ctlCapBankAddress = rootView.findViewById(ViewIds.lblCap_BankAddress);
        views.ctlValBankAddress = rootView.findViewById(ViewIds.lblVal_BankAddress);
        views.ctlSep1 = rootView.findViewById(ViewIds.view_sep1);
        views.ctlCapAccountName = rootView.findViewById(ViewIds.lblCap_AccountName);
        views.ctlValAccountName = rootView.findViewById(ViewIds.lblVal_AccountName);

        views.ctlSep2 = rootView.findViewById(ViewIds.view_sep2);
        views.ctlCapAccountNo = rootView.findViewById(ViewIds.lblCap_AccountNo);
        views.ctlValAccountNo = rootView.findViewById(ViewIds.lblVal_AccountNo);
        views.ctlCapToAccountNo = rootView.findViewById(ViewIds.lblCap_ToAccountNo);
        views.ctlValAccountNo2 = rootView.findViewById(ViewIds.edit_Account);
        views.ctlTxtAmount = rootView.findViewById(ViewIds.edit_Amount);

        views.ctlCapAmount = rootView.findViewById(ViewIds.lblCap_Amount);
        views.ctlTxtRemark = rootView.findViewById(ViewIds.edit_Remark);
        views.ctlCapRemark = rootView.findViewById(ViewIds.lblCap_Remark);
        views.ctlNotePt = rootView.findViewById(ViewIds.lblVal_NotePt);

        views.ctlSep3 = rootView.findViewById(ViewIds.view_sep3);
        views.ctlBtnOk = rootView.findViewById(ViewIds.btn_Confirm);
        views.ctlValNote = rootView.findViewById(ViewIds.lblVal_Note);

        return rootView;
    }

    @Override
    public final void onDetachView() {

        super.onDetachView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final void applyColors(ThemeConfig config) {
        super.applyColors(config);

        // Caption labels get the caption color, value labels the value color, separators the panel
        // separator color, and the confirm button its default and disabled colors.
        final TradeHistoryViews viewCache = views;
        applyBackgroundColor(viewCache.ctlDockPopup, UiUtils.getColor(ColorIds.DRAW_BG_PANEL_ROUND_HEAD));
        applyBackgroundColor(viewCache.ctlAccountDetails, UiUtils.getColor(ColorIds.DRAW_BG_PANEL_ROUND_BODY));

        int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(viewCache.ctlCapBankName, color);
        setTextColor(viewCache.ctlCapBankAddress, color);
        setTextColor(viewCache.ctlCapAccountName, color);
        setTextColor(viewCache.ctlCapAccountNo, color);
        setTextColor(viewCache.ctlCapToAccountNo, color);
        setTextColor(viewCache.ctlCapAmount, color);
        setTextColor(viewCache.ctlCapRemark, color);

        color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(viewCache.ctlValBankName, color);
        setTextColor(viewCache.ctlCapNotAvailable, color);
        setTextColor(viewCache.ctlValBankAddress, color);
        setTextColor(viewCache.ctlValAccountName, color);
        setTextColor(viewCache.ctlValAccountNo, color);
        setTextColor(viewCache.ctlNotePt, color);
        setTextColor((TextView) viewCache.ctlValNote, color);

        color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
        applyBackgroundColor(viewCache.ctlSep1, color);
        applyBackgroundColor(viewCache.ctlSep2, color);
        applyBackgroundColor(viewCache.ctlSep3, color);

        final int defaultBackground = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
        final int defaultHighlight = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
        final int defaultDisable = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
        final int defaultForeground = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);

        // The confirm button is only styled if the layout has one.
        if ((CustButton) viewCache.ctlBtnOk != null) {
            ((CustButton) viewCache.ctlBtnOk).setBgColors(defaultBackground, defaultHighlight);
            ((CustButton) viewCache.ctlBtnOk).setDisabledColors(defaultDisable, defaultForeground);
        }

        // The options view repaints its own panels, since it is not part of the cached views.
        if (optionsView != null) {
            optionsView.applyPanelBackground(config);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData loader) {

        // The screen type is updated before any labels are set.
        updateScreenType();

        final TradeHistoryViews viewCache = views;

        setLabel(viewCache.ctlCapBankName, StringRes.LBL_BANK_NAME);
        setLabel(viewCache.ctlCapNotAvailable, StringRes.LBL_NOT_AVAILABLE);
        setLabel(viewCache.ctlCapBankAddress, StringRes.LBL_BANK_ADDRESS);
        setLabel(viewCache.ctlCapAccountName, StringRes.LBL_BANK_ACCT_NAME);
        setLabel(viewCache.ctlCapAccountNo, StringRes.LBL_BANK_ACCT);
        setLabel(viewCache.ctlCapToAccountNo, StringRes.LBL_TRANS_TO_ACCT_NUM);
        setLabel(viewCache.ctlCapAmount, StringRes.LBL_AMOUNT);
        setLabel(viewCache.ctlCapRemark, StringRes.LBL_REMARK);
        setLabel((CustButton) viewCache.ctlBtnOk, StringRes.BTN_CONFIRM);
        setLabel((TextView) viewCache.ctlValNote, StringRes.LBL_CASH_TRANS_REMARK);

        if (optionsView != null) {
            optionsView.refreshPanels();
        }

        // Only the bank-name value is filled again here, because its fallback text is a localized
        // label; the note height is then fitted because new note text can change its line count.
        updateFieldValue(OrderField.BankName, selectedAccount);
        adjustNoteHeight();
    }

    @Override
    public final void onActivate() {

        // Any error markers left from earlier are cleared when the screen becomes active.
        started = true;
        clearErrors();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

    }

    @Override
    public final void onPause() {
        super.onPause();

        // Clears the red "required" markers so they are not still showing when the screen comes
        // back.
        clearErrors();
    }

    @Override
    public final void onStopExtra() {
        super.onStopExtra();

    }

    @Override
    public final void onSaveState() {
        super.onSaveState();

    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // keep the root view from taking focus
        rootHolder.rootView.setFocusable(false);
        rootHolder.rootView.setFocusableInTouchMode(false);

        final TradeHistoryViews viewCache = views;
        if (viewCache.ctlDockPopup != null) {
            // A tap on the options container goes to a ClearListener bound to this fragment.
            viewCache.ctlDockPopup.setOnClickListener(new ClearListener(this, 13));
        }

        if ((CustButton) viewCache.ctlBtnOk != null) {
            viewCache.ctlBtnOk.setOnClickListener(new ClickListener(this, 16));
        }

        if (popup != null) {
            // The options popup opens against the options container, using position 2.
            popup.anchorView = viewCache.ctlDockPopup;
            popup.position = 2;
        }

        final CustEditText accountEdit = (CustEditText) viewCache.ctlValAccountNo2;
        if (accountEdit != null) {
            accountEdit.listener = this;
            // The stored account number, amount and remark are put back into recreated fields so
            // the input survives a view rebuild.
            accountEdit.setText(accountNo);
        }

        final CustEditText amountEdit = (CustEditText) viewCache.ctlTxtAmount;
        if (amountEdit != null) {
            amountEdit.listener = this;
            // The amount is shown through updateAmountDisplay rather than setText, so it gets the
            // same formatting as everywhere else.
            updateAmountDisplay();
        }

        final CustEditText remarkEdit = (CustEditText) viewCache.ctlTxtRemark;
        if (remarkEdit != null) {
            remarkEdit.listener = this;
            remarkEdit.setText(remark);
        }

        // Account details are only drawn when an account is already selected; otherwise
        // loadAccounts draws them later.
        if (selectedAccount != null) {
            refreshAccountUI();
        }
    }

    @Override
    public final void onDataReceived(Object data) {

        // Anything that is not a String gives a null client id.
        String newClientId = (data instanceof String) ? (String) data : null;
        clientId = newClientId;
        accountNoEmpty = UiUtils.isBlank(newClientId);

        // Inputs are cleared before the list is reloaded, so values typed for the previous client
        // are not kept.
        resetInputs();
        loadAccounts(orderManager);

        BrokerType brokerType = account.brokerType;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the screen turns the default item off, clears the inputs and reloads the list;
        // the keypad is hidden whether the screen is hidden or shown.
        if (hidden) {
            showDefault = false;
            resetInputs();

            loadAccounts(orderManager);
        }
        hideKeypad();
    }

    @Override
    public final void onPopupClosed(PopoverFragment fragment) {

        // When the number-pad popup closes, the amount field loses its highlight and its edit
        // state.
        final TradeHistoryViews viewCache = views;
        if ((CustEditText) viewCache.ctlTxtAmount != null) {
            ((CustEditText) viewCache.ctlTxtAmount).setHighlight(false);
            ((CustEditText) viewCache.ctlTxtAmount).endEditing();
        }

        if (host != null) {
            // The host gets the current amount and starts its estimate query, so the estimate
            // follows the latest amount.
            host.transAmount = amount;
            RelativeLayout amountRow = host.views.floatPanel;
            host.startEstCiaQuery();
        }
    }

    @Override
    public final void onEditBegin(CustEditText editText) {

        // Any open popup is closed first so a pad left over from another field does not stay on
        // screen.
        this.closePopup();
        clearErrors();

        UiUtils.runOnUiThread(new r_2(this, editText, 13), activity);

        final TradeHistoryViews viewCache = views;
        if (editText == viewCache.ctlTxtAmount) {
            // The pad popup is a 410 by 410 square, shrunk to 350 by 350 when layout type is 3.
            int width = 410, height = width;
            if (appConfig.layoutType == 3) {
                width -= 60;
                height -= 60;
            }

            // The amount is written with no decimals in US format, for example 1234.56 becomes
            // "1235"; NaN gives an empty buffer, and both pad buffers start from this one string.
            final String amountStr = !Double.isNaN(amount) ? String.format(Locale.US, "%1$.0f", amount) : "";
            numPad.restoreBuffers(amountStr, amountStr);
            showPopupView(width, height, numPad, (CustEditText) viewCache.ctlTxtAmount, Alignment.Any);
        }
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {

        final TradeHistoryViews viewCache = views;
        // The amount field is not handled here because its value only arrives from the number pad
        // through onInputChanged.
        if (editText == viewCache.ctlValAccountNo2) {
            accountNo = text;
        } else if (editText == viewCache.ctlTxtRemark) {
            remark = text;
        }
    }

    @Override
    public final void onEditDone(CustEditText editText) {
        if (editText == null) {
            return;
        }

        setKeyboardVisible(editText, false);
        clearErrors();

        // Finishing the remark field, the last input, submits the transfer.
        if (editText == views.ctlTxtRemark) {
            submitTransfer();
        }
    }

    @Override
    public final void onTextCleared(CustEditText editText) {

        // Each cleared field goes back to its empty marker: empty text for account number and
        // remark, NaN for amount.
        clearErrors();
        final TradeHistoryViews viewCache = views;
        if (editText == viewCache.ctlValAccountNo2) {
            accountNo = "";
        } else if (editText == viewCache.ctlTxtRemark) {
            remark = "";
        } else if (editText == viewCache.ctlTxtAmount) {
            amount = Double.NaN;
        }

        if (editText != null) {
            editText.clearInput();
        }
    }

    @Override
    public final void onEditEnd(CustEditText editText) {

        if (editText != null) {
            // The keyboard is hidden only when this field is the one in focusedEdit; the highlight
            // and edit state are removed for any field.
            if (focusedEdit == editText) {
                setKeyboardVisible(editText, false);
                focusedEdit = null;
            }

            editText.setHighlight(false);
            editText.endEditing();
        }
    }

    @Override
    public final void adjustNoteHeightCallback() {
        adjustNoteHeight();
    }

    @Override
    public final void onInputChanged(String amountStr) {
        // The string is parsed unless e_2.n returns true for it, which gives NaN;
        // Double.parseDouble throws NumberFormatException on text that is not a number.
        amount = !android.support.v4.media.e_2.n(amountStr) ? Double.parseDouble(amountStr) : Double.NaN;
        updateAmountDisplay();
    }

    @Override
    public final void onNumPadClose(String buffer) {

        hideKeypad();
        // After the pad closes, an AuthTask bound to this fragment is posted with a 250
        // millisecond delay.
        UiUtils.postDelayed(new AuthTask(this, 1), 250);
    }

    @Override
    public final void onNumPadDone(NumPadView numPad, String objKey) {
        // The keypad is hidden first, then the pad's final buffer becomes the amount.
        hideKeypad();
        onInputChanged(objKey);
    }

    public final void refreshFields() {

        // With no selection, an empty AccountItem is used so every shown field is filled from an
        // item with no data instead of being skipped.
        AccountItem dataSource = (selectedAccount != null) ? selectedAccount : new AccountItem(null, null);
        for (OrderField field : displayFields) {
            updateFieldValue(field, dataSource);
        }

        // Typed account-number input is enabled only when the selection is not a bank account;
        // with a bank account the number comes from the account itself.
        boolean acceptInput = (selectedAccount != null && !selectedAccount.isBankAccount());
        UiUtils.runOnUiThread(new RefreshTask(this, acceptInput, 3), activity);
    }

    public final void updateFieldValue(OrderField field, AccountItem account) {

        // None and a null account leave the view untouched.
        if (field == OrderField.None || account == null) {
            return;
        }

        final TradeHistoryViews viewCache = views;
        TextView view = null;
        String value = null;
        switch (field) {
            case BankName:
                {
                    // A missing or invalid link shows the internal-account label instead of the
                    // bank name.
                    boolean valid = (account.link != null && account.link.isValid());
                    value = valid ? account.bankName : UiUtils.getString(StringRes.LBL_TRANS_INTERNAL_ACCOUNT);
                }
                view = viewCache.ctlValBankName;
                break;

            case AddressAll:
                view = viewCache.ctlValBankAddress;
                value = account.bankAddress;
                break;

            case AccountName:
                view = viewCache.ctlValAccountName;
                value = account.accountName;
                break;

            case AccountNo:
                view = viewCache.ctlValAccountNo;
                value = account.accountNo;
                break;

            // Fields other than these four return without writing to any view.
            default:
                return;
        }

        setLabelText(view, value);
    }

    public final void refreshAccountUI() {

        final TradeHistoryViews viewCache = views;

        // bank/account info
        setLabelText(viewCache.ctlValBankName, (selectedAccount == null) ? "" : selectedAccount.bankName);

        refreshFields();

        updateAmountDisplay();
        setLabelText((CustEditText) viewCache.ctlTxtRemark, remark);

        // resumed is read before hideKeypad and handed to the scroll task.
        final boolean focused = resumed;
        hideKeypad();

        // The scroll task gets the resumed value read above.
        UiUtils.runOnUiThread(new ScrollTask(this, focused, 6), activity);
    }

    public final void adjustNoteHeight() {

        // fit the note label to its text and grow the host's panel to match
        final TradeHistoryViews viewCache = views;
        final TextView noteView = (TextView) viewCache.ctlValNote;
        if (noteView == null || !(noteView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        // The height is line height times line count plus top and bottom padding; for example a
        // line height of 40, three lines and padding of 8 and 8 give 136.
        final int dpLineHeight = noteView.getLineHeight();
        final int dpAdjust = dpLineHeight * noteView.getLineCount()
                + noteView.getPaddingTop() + noteView.getPaddingBottom();

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noteView.getLayoutParams();
        // Top and bottom margins are added only for the host panel, not for the label's own
        // height.
        final int dpExtra = (params != null) ? (params.topMargin + params.bottomMargin) : 0;
        if (params != null) {
            params.height = dpAdjust;
        }

        noteView.setHeight(dpAdjust);
        if (host != null) {
            final int noteHeight = dpAdjust + dpExtra;
            final IndexPicker hostViews = host.views;
            if (hostViews.containerFrame != null && !host.compactLayout) {
                // The panel is at least dpToPx(561) tall and otherwise dpToPx(411) plus the note;
                // at a density of 1 a note of 150 gives 561, while a note of 200 gives 611.
                final int panelHeight = Math.max(UiUtils.dpToPx(411) + noteHeight, UiUtils.dpToPx(561));
                final ViewGroup.LayoutParams panelParams = hostViews.containerFrame.getLayoutParams();
                if (panelParams != null) {
                    panelParams.height = panelHeight;
                }
            }
        }
    }

    /**
     * All three fields are cleared on every call, so a later submit marks only the fields that are
     * still invalid.
     */
    public final void clearErrors() {

        final TradeHistoryViews viewCache = views;
        setFieldError((CustEditText) viewCache.ctlValAccountNo2, false);
        setFieldError((CustEditText) viewCache.ctlTxtAmount, false);
        setFieldError((CustEditText) viewCache.ctlTxtRemark, false);
    }

    public final void setFieldError(CustEditText editText, boolean active) {

        // An active error shows the required label in red; otherwise the text is empty and gray,
        // and the style is applied on the UI thread.
        final String displayText = active ? UiUtils.getString(StringRes.LBL_REQUIRED) : "";
        final int textColor = active ? Color.parseColor("#FFFF0000") : UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY);
        UiUtils.runOnUiThread(new CustEditTextStyler(editText, active, displayText, textColor), activity);
    }

    public final void updateAmountDisplay() {
        // NaN is handed to the formatter as it is, so the empty amount shows whatever
        // FormatType.AmountRAW gives for NaN.
        String displayValue = ValueFormatter.formatDefaultValue(FormatType.AmountRAW, amount);
        setLabelText((CustEditText) views.ctlTxtAmount, displayValue);
    }

    public final void loadAccounts(OrderManager manager) {

        /* Load cash transfer view data option based on user trading account No*/
        if (manager == null) {
            return;
        }
        // The list is cleared and refilled while holding its lock, so no reader holding the same
        // lock sees it half built.
        synchronized (beneficiaries) {

            // add default item if necessary
            beneficiaries.clear();
            // The default item needs showDefault and the account option chosen by accountNoEmpty:
            // emptyAccountAllowed for a blank client id, accountAllowed otherwise.
            if (showDefault && ((accountNoEmpty) ? account.options.emptyAccountAllowed : account.options.accountAllowed)) {
                defaultAccount = new AccountItem(clientId, null);
                beneficiaries.add(defaultAccount);
            }

            // The manager's accounts for this client come after any default item.
            ArrayList<AccountItem> array = manager.getAccounts(clientId);
            beneficiaries.addAll(array);

            // validate selection, reset if necessary
            if ((selectedAccount != null) && !beneficiaries.contains(selectedAccount)) {
                // The listener is removed before the reference is dropped, so a removed account no
                // longer pushes field updates here.
                selectedAccount.removeListener(this);
                selectedAccount = null;
            }
            // Without a selection, the first entry is used when it is a bank account; otherwise
            // the selection becomes defaultAccount, which can still be null.
            if (selectedAccount == null && beneficiaries.size() > 0) {
                final AccountItem account = beneficiaries.get(0);
                selectedAccount = account.isBankAccount() ? account : defaultAccount;
            }

            // The listener is removed and then added again with displayFields, so the selection is
            // registered once more with the current field list.
            final AccountItem oldSelection = selectedAccount;
            if (oldSelection != null) {
                oldSelection.removeListener(this);
                selectedAccount = null;
            }
            // register the selection again for field updates
            if (oldSelection != null) {
                selectedAccount = oldSelection;
                selectedAccount.addListener(this, displayFields);
            }
            // refreshAccountUI also calls refreshFields, then fixes the amount and remark text and
            // hides the keypad.
            refreshFields();
            refreshAccountUI();
        }
    }

    public final void resetInputs() {

        // The stored values are cleared first, then the fields are updated from them, so the
        // screen and the model agree.
        accountNo = "";
        remark = "";
        amount = Double.NaN;

        final TradeHistoryViews viewCache = views;
        setLabelText((CustEditText) viewCache.ctlValAccountNo2, "");
        updateAmountDisplay();
        setLabelText((CustEditText) viewCache.ctlTxtRemark, remark);
    }

    /**
     * Checks happen in two stages: missing fields are marked red here, and the host's limits are
     * checked further down and reported in a dialog.
     */
    public final void submitTransfer() {
        if (selectedAccount == null) {
            return;
        }

        clearErrors();
        // A typed account number is required only when the selected account is not a bank account.
        final boolean isAccountNoInvalid = !selectedAccount.isBankAccount() && android.support.v4.media.e_2.n(accountNo);
        // A NaN, zero or negative amount marks the amount field.
        final boolean isAmountInvalid = Double.isNaN(amount) || amount <= 0;
        final boolean isRemarkInvalid = android.support.v4.media.e_2.n(remark);

        final TradeHistoryViews viewCache = views;
        if (isAccountNoInvalid) {
            setFieldError((CustEditText) viewCache.ctlValAccountNo2, true);
        }

        if (isAmountInvalid) {
            setFieldError((CustEditText) viewCache.ctlTxtAmount, true);
        }

        if (isRemarkInvalid) {
            setFieldError((CustEditText) viewCache.ctlTxtRemark, true);
        }

        // Nothing is sent unless all three inputs pass; each failing field is already marked.
        if (!isAccountNoInvalid && !isAmountInvalid && !isRemarkInvalid) {
            final CashTransferFragment fragment = host;
            if (fragment != null) {
                final AccountItem account = selectedAccount;
                final String toAccountNo = accountNo;
                final double toAmount = amount;
                final String toRemark = remark;
                if (account != null) {
                    final AccountData data = fragment.currentTransfer;
                    if (data != null) {
                        // amount still available under the daily limit
                        double remainingLimit;
                        // What is left of the daily limit is limit minus used when both are known
                        // and limit is larger, for example 50,000,000 minus 20,000,000 gives
                        // 30,000,000; otherwise it is 0.
                        if (!Double.isNaN(data.dailyLimit) && !Double.isNaN(data.dailyUsed)) {
                            remainingLimit = (data.dailyLimit > data.dailyUsed) ? data.dailyLimit - data.dailyUsed : 0.0;
                        } else {
                            remainingLimit = 0.0;
                        }

                        boolean limitAvailable = true;
                        // For a cash account with a known limit, a positive limit replaces the
                        // remaining amount with the whole limit, and a limit of zero or less makes
                        // every amount fail the limit check.
                        if (fragment.isCashAccount && !Double.isNaN(data.dailyLimit)) {
                            if (data.dailyLimit > 0.0) {
                                remainingLimit = data.dailyLimit;
                            } else {
                                limitAvailable = false;
                            }
                        }

                        // This is false only for a cash account whose known minimum is zero or
                        // less, which then fails the minimum-amount check.
                        final boolean minAmountValid = !(fragment.isCashAccount && !Double.isNaN(data.minTransferAmount)
                                && data.minTransferAmount <= 0.0);
                        // The upper bound is withdrawableAmount when useWithdrawable holds and the
                        // account is not a cash account, and withdrawableBalance in every other
                        // case.
                        final boolean useWithdrawable = fragment.account.brokerType == BrokerType.HSC
                                || fragment.appConfig.configUtils.estCiaEnabled;
                        final double maxAmount = (useWithdrawable && !fragment.isCashAccount)
                                ? data.withdrawableAmount : data.withdrawableBalance;

                        // Only a non-cash transfer to a non-bank account needs a typed number, and
                        // that number must not be the host's own client id.
                        final boolean accountNoEntered = !(!fragment.isCashAccount && !account.isBankAccount()
                                && android.support.v4.media.e_2.n(toAccountNo));
                        final boolean accountNoDiffers = !(!fragment.isCashAccount && !account.isBankAccount()
                                && (!accountNoEntered || fragment.clientId.equals(toAccountNo)));

                        int messageId;
                        boolean valid;
                        // Checks run in order: empty number, same account, non-positive amount,
                        // below the minimum (a NaN minimum also fails), above the upper bound (NaN
                        // also fails), then above the remaining limit; for example 10,000,000 with
                        // minimum 50,000 and bound 8,000,000 stops at the withdrawable message.
                        if (!accountNoEntered) {
                            messageId = StringRes.MSG_EMPTY_ACCOUNT_NO;
                            valid = false;
                        } else if (!accountNoDiffers) {
                            messageId = StringRes.MSG_SAME_ACCOUNT_NO;
                            valid = false;
                        } else if (!Double.isNaN(toAmount) && !(toAmount <= 0.0)) {
                            if (minAmountValid && !Double.isNaN(data.minTransferAmount) && !(toAmount < data.minTransferAmount)) {
                                if (!Double.isNaN(maxAmount) && !(toAmount > maxAmount)) {
                                    if (limitAvailable && !(toAmount > remainingLimit)) {
                                        // Integer.MIN_VALUE marks "no message" for a passing
                                        // amount; on the failing path it would show as "Unknown".
                                        messageId = Integer.MIN_VALUE;
                                        valid = true;
                                    } else {
                                        messageId = StringRes.MSG_AMOUNT_EXCEED_MAX_DAILY_LIMIT;
                                        valid = false;
                                    }
                                } else {
                                    messageId = (useWithdrawable && !fragment.isCashAccount) ? StringRes.MSG_AMOUNT_EXCEED_MAX_WITHDRAWABLE_AMT
                                            : StringRes.MSG_AMOUNT_EXCEED_MAX_WITHDRAWABLE_BAL;
                                    valid = false;
                                }
                            } else {
                                messageId = StringRes.MSG_AMOUNT_LESS_THAN_MIN_TRAN;
                                valid = false;
                            }
                        } else {
                            messageId = StringRes.MSG_INVALID_AMOUNT;
                            valid = false;
                        }

                        TransferRequest request = null;
                        if (!valid) {
                            final String message = (messageId != Integer.MIN_VALUE) ? UiUtils.getString(messageId) : "Unknown";
                            DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER), null, message, true);
                        } else {
                            // The values are copied onto the host first because the request below
                            // is built from the host's fields; transMode is 2 for a bank account
                            // and 3 otherwise.
                            fragment.selectedAccount = account;
                            fragment.accountNoInput = toAccountNo;
                            fragment.transAmount = toAmount;
                            fragment.transRemark = toRemark;
                            fragment.transMode = account.isBankAccount() ? 2 : 3;
                            fragment.showLoading(true);
                            // When cash transfer is enabled, a QueryOTP request is built; a bank
                            // account gives its bank name, address, account name and number,
                            // otherwise the typed number is used, and the currency is fixed to
                            // "VND".
                            if (fragment.isCashTransferEnabled()) {
                                // query an OTP before the transfer is submitted
                                if (fragment.selectedAccount != null) {
                                    request = new TransferRequest(fragment.clientId, OtpType.QueryOTP, true);
                                    String targetAccountNo;
                                    if (!fragment.selectedAccount.isBankAccount()) {
                                        targetAccountNo = fragment.accountNoInput;
                                    } else {
                                        final AccountItem bankAccount = fragment.selectedAccount;
                                        request.bankName = bankAccount.bankName;
                                        request.bankAddress = bankAccount.bankAddress;
                                        request.accountName = bankAccount.accountName;
                                        targetAccountNo = bankAccount.accountNo;
                                    }
                                    request.accountNo = targetAccountNo;
                                    request.clientId = fragment.clientId;
                                    request.amount = fragment.transAmount;
                                    request.remark = fragment.transRemark;
                                    request.currency = "VND";
                                }
                                if (request != null) {
                                    fragment.isRefreshPending = true;
                                    fragment.isLoading = !fragment.isCashTransferEnabled();
                                    UiUtils.runOnUiThread(new UpdateTask(8, fragment), fragment.activity);
                                    UiUtils.runOnUiThread(new ViewUpdateTask(10, fragment), fragment.activity);
                                    // After the request is sent the method returns, so the loading
                                    // indicator stays on until the host handles the reply.
                                    fragment.sendRequest(request);
                                    return;
                                }
                            } else if (fragment.sendTransfer()) {
                                fragment.isRefreshPending = true;
                                fragment.isLoading = !fragment.isCashTransferEnabled();
                                UiUtils.runOnUiThread(new UpdateTask(8, fragment), fragment.activity);
                                UiUtils.runOnUiThread(new ViewUpdateTask(10, fragment), fragment.activity);
                                return;
                            }
                            // Reached only when no request was sent, so the loading indicator
                            // shown earlier is hidden again.
                            fragment.showLoading(false);
                        }
                    }
                }
            }
        }
    }
}

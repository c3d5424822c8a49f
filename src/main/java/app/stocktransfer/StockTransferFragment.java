/*
 * Drives a stock transfer form: it shows the sender client, lets the user pick a payee from the
 * account's client groups and a stock, and takes a quantity. reload pushes the sender's tracked
 * fields through onSenderUpdate and the account's groups through onGroupsUpdate. onDataChanged
 * later sends Account, Position and LoginViews updates to those same handlers. setSelectedStock
 * subscribes the chosen stock for its Qty field, so its available quantity is shown as the
 * maximum. The quantity comes from a NumPadView popup anchored to the quantity field and is held
 * as a long, where Long.MIN_VALUE means nothing has been entered.
 */
package app.stocktransfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.Account;
import app.auth.FieldStyleTask;
import app.client.LoginViews;
import app.portfolio.Position;
import app.dispatch.DispatchTask;
import app.dock.BaseFragment;
import app.equity.hk.ViewStateUpdater;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.types.ClientTab;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.NumPadListener;
import app.widget.NumPadMode;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import java.util.ArrayList;
import java.util.Locale;

import ui.select.BaseSelectorView;

public class StockTransferFragment extends BaseFragment implements KeyboardListener, NumPadListener {

    public static final int DEFAULT_VALUE;

    public QuoteScreen stockFilter = null;
    public final StockTransferViews views = new StockTransferViews();
    /**
     * Keys that reload replays into onSenderUpdate. The constructor fills the list once.
     */
    public final ArrayList<OrderField> trackedSenderKeys = new ArrayList<>();
    /**
     * Key set passed to addListener and removeListener on the selected stock, so only its Qty
     * changes reach onDataChanged.
     */
    public final ArrayList<OrderField> trackedQtyKeys = new ArrayList<>();
    /**
     * Source list for filteredStock. The TransList update skips null entries and entries whose
     * stockCode e_2.n rejects.
     */
    public final ArrayList<LoginViews> stockItems = new ArrayList<>();

    public AnchoredPopupDialog payeeDialog = null;
    public AnchoredPopupDialog typeDialog = null;
    public SelectionList payeeList = null;
    public TypeListView typeList = null;
    public NumPadView numPad = null;

    /**
     * Payee candidates, rebuilt under their own lock on each ClientGroups update. The sender's own
     * client id is left out.
     */
    public final ArrayList<String> clientGroups = new ArrayList<>();
    public final ArrayList<LoginViews> filteredStock = new ArrayList<>();

    public Position senderInfo = null;
    /**
     * Kept across group updates only while it is still in clientGroups. Otherwise it falls back to
     * the first group, and stays empty when there are no groups.
     */
    public String payeeName = "";
    public LoginViews selectedStock = null;
    /**
     * Long.MIN_VALUE is the "no quantity" marker, checked by onEditBegin and set by onTextCleared
     * and resetForm.
     */
    public long quantity = Long.MIN_VALUE;

    /**
     * onEditEnd hides the keyboard only when the field that ended is this one.
     */
    public CustEditText highlightedEdit = null;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Each list is cleared before it is filled, so every tracked key appears once.
     */
    public StockTransferFragment() {
        clientTab = ClientTab.StockTransfer;

        synchronized (trackedSenderKeys) {
            trackedSenderKeys.clear();
            trackedSenderKeys.add(OrderField.ClientID);
            trackedSenderKeys.add(OrderField.TransList);
        }

        synchronized (trackedQtyKeys) {
            trackedQtyKeys.clear();
            trackedQtyKeys.add(OrderField.Qty);
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container does not host the view yet. The caller receives
        // it as the return value.
        View mainView = inflater.inflate(LayoutIds.stocktransfer_view_ctrl, container, false);

        ViewGroup senderContainer = mainView.findViewById(ViewIds.view_SenderDetailsContainer);
        views.senderContainer = senderContainer;
        views.transferContainer = mainView.findViewById(ViewIds.view_TransferDetailsContainer);
        views.payeeContainer = mainView.findViewById(ViewIds.view_PayeeOptionsContainer);
        views.typeContainer = mainView.findViewById(ViewIds.view_TypeOptionsContainer);
        views.qtyEdit = mainView.findViewById(ViewIds.txt_Qty);

        views.notAvailableCaption = mainView.findViewById(ViewIds.lblCap_NotAvailable);
        views.senderCaption = mainView.findViewById(ViewIds.lblCap_Sender);
        views.senderValue = mainView.findViewById(ViewIds.lblVal_Sender);
        views.payeeCaption = mainView.findViewById(ViewIds.lblCap_Payee);
        views.payeeValue = mainView.findViewById(ViewIds.lblVal_Payee);
        views.typeCaption = mainView.findViewById(ViewIds.lblCap_Type);
        views.typeValue = mainView.findViewById(ViewIds.lblVal_Type);
        views.maxQtyCaption = mainView.findViewById(ViewIds.lblCap_MaxTransferQty);
        views.maxQtyValue = mainView.findViewById(ViewIds.lblVal_MaxTransferQty);

        ImageView payeeNotationImg = mainView.findViewById(ViewIds.notation_Payee);
        ImageView typeNotationImg = mainView.findViewById(ViewIds.notation_Type);

        views.confirmButton = mainView.findViewById(ViewIds.btn_Confirm);

        views.sep1 = mainView.findViewById(ViewIds.view_sep1);
        views.sep2 = mainView.findViewById(ViewIds.view_sep2);

        return mainView;
    }

    @Override
    public final void k1() {
        // Sets E without calling the superclass, as m1 does as well.
        E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void r1() {
        super.r1();

        // reload runs after the superclass step, so the sender, group and stock labels reflect
        // current data.
        reload();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    public final void reload() {
        // A placeholder Position stops onSenderUpdate's null guard from skipping every key. With
        // no sender, the ClientID label is still set to "".
        Position client = this.senderInfo;
        if (null == client) {
            client = new Position("", "");
        }

        // Sender keys are replayed with refreshEnabled off. It is turned back on before
        // onGroupsUpdate, so the group update runs with it on.
        refreshEnabled = false;

        for (OrderField key : trackedSenderKeys) {
            onSenderUpdate(key, client);
        }

        refreshEnabled = true;

        onGroupsUpdate(OrderField.ClientGroups, account);

        UiUtils.runOnUiThread(new GenericUiTask(16, this), activity);
    }

    @Override
    public final void markDirty() {
        dirty = true;
    }

    @Override
    public final void refreshScreen(boolean onResumed) {
        super.refreshScreen(onResumed);
        // The keypad is hidden on every refresh. The form is reset, clearing quantity and stock,
        // when not yet initialized or when resumed.
        hideKeypad();

        if (!isInitialized() || onResumed) {
            resetForm();
        }
    }

    @Override
    public final void applyTheme(ThemeConfig zte) {
        super.applyTheme(zte);

        // The sender panel uses the rounded-head colour and the transfer panel the rounded-body
        // colour, so the two read as one card.
        applyBackgroundColor(views.senderContainer, UiUtils.getColor(ColorIds.DRAW_BG_PANEL_ROUND_HEAD));
        applyBackgroundColor(views.transferContainer, UiUtils.getColor(ColorIds.DRAW_BG_PANEL_ROUND_BODY));

        int cap = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(views.senderCaption, cap);
        setTextColor(views.payeeCaption, cap);
        setTextColor(views.typeCaption, cap);
        setTextColor(views.maxQtyCaption, cap);

        int val = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(views.notAvailableCaption, val);
        setTextColor(views.senderValue, val);
        setTextColor(views.payeeValue, val);
        setTextColor(views.typeValue, val);
        setTextColor(views.maxQtyValue, val);

        int sep = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
        applyBackgroundColor(views.sep1, sep);
        applyBackgroundColor(views.sep2, sep);

        int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
        int bgColorLight = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
        int bgColorDisable = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
        int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);

        CustButton confirm = views.confirmButton;
        if (null != confirm) {
            confirm.setBgColors(bgColor, bgColorLight);
            views.confirmButton.setDisabledColors(bgColorDisable, textColor);
        }

        // Both selection lists are handled as BaseSelectorView, so one variable serves each in
        // turn.
        BaseSelectorView list = payeeList;
        if (null != list) {
            list.applyPanelBackground(zte);
        }

        list = typeList;
        if (null != list) {
            list.applyPanelBackground(zte);
        }
    }

    @Override
    public final void p1() {
        super.p1();
        // Returns the quantity field to its unfocused style.
        refreshQtyBackground(false);
    }

    @Override
    public final void h1(Context _context) {
        super.h1(_context);

        // Each object is created only when missing, so repeated h1 calls reuse the same pad, lists
        // and dialogs. A dialog is built after its list because the list becomes its content view.
        if (numPad == null) {
            NumPadView view = new NumPadView(activity);
            numPad = view;
            view.listener = this;
            view.setMode(NumPadMode.Qty);
            // A 12-digit entry stays far below the 19 digits of Long.MAX_VALUE, so digit-only
            // input parses without overflow in onInputChanged.
            numPad.setMaxChar(12);
        }

        if (payeeList == null) {
            payeeList = new SelectionList(activity);
            payeeList.target = this;
        }
        if (payeeDialog == null) {
            payeeDialog = new AnchoredPopupDialog(activity);
            payeeDialog.setContentView(payeeList);
        }

        if (typeList == null) {
            typeList = new TypeListView(activity);
            typeList.listener = this;
        }
        if (typeDialog == null) {
            typeDialog = new AnchoredPopupDialog(activity);
            typeDialog.setContentView(typeList);
        }
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);

        View btn = views.confirmButton;
        // Listeners are attached here rather than in h1 because the target views exist only after
        // j1 has inflated the layout.
        if (null != btn) {
            btn.setOnClickListener(new ClickListener(this, 23));
        }

        btn = views.payeeContainer;
        if (null != btn) {
            btn.setOnClickListener(new app.infobar.ClickDispatcher(29, this));
        }

        btn = views.typeContainer;
        if (null != btn) {
            btn.setOnClickListener(new app.trade.ui.ClickDispatcher(this, 19));
        }

        if (null != payeeDialog) {
            // Dialogs are made in h1 but can be anchored only now, once the payee and type
            // containers have been found.
            payeeDialog.anchorView = views.payeeContainer;
            payeeDialog.position = 2;
        }

        if (null != typeDialog) {
            typeDialog.anchorView = views.typeContainer;
            typeDialog.position = 2;
        }

        CustEditText entryField = views.qtyEdit;
        if (null != entryField) {
            // Routes edit begin, end and clear events from the quantity field to this fragment.
            entryField.listener = this;
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData config) {
        refreshLabels();

        setLabel(views.notAvailableCaption, StringRes.LBL_NOT_AVAILABLE);
        setLabel(views.senderCaption, StringRes.LBL_FROM);
        setLabel(views.payeeCaption, StringRes.LBL_TO);
        setLabel(views.typeCaption, StringRes.LBL_TYPE);
        setLabel(views.maxQtyCaption, StringRes.LBL_MAX_QTY);
        setLabel(views.confirmButton, StringRes.BTN_CONFIRM);
    }

    @Override
    public final void onPopoverDismissed(PopoverFragment popover) {
        // Dismissing the numpad popup without Done only drops the highlight and focus. quantity
        // keeps its previous value.
        CustEditText entryField = views.qtyEdit;
        if (null != entryField) {
            entryField.setHighlight(false);
            views.qtyEdit.releaseFocus();
        }
    }

    @Override
    public final void onInputChanged(String val) {

        // numpad change value
        long qty = Long.MIN_VALUE;
        // Text rejected by e_2.n leaves qty at Long.MIN_VALUE, the empty marker.
        if (!e_2.n(val)) {
            qty = Long.parseLong(val);
        }

        // Only a real change posts a refresh. For example, confirming "500" twice posts one task.
        if (qty != quantity) {
            quantity = qty;

            UiUtils.runOnUiThread(new GenericUiTask(16, this), activity);
        }
    }

    @Override
    public final void onEditEnd(CustEditText editText) {

        if (null != editText) {
            // The keyboard is hidden and the marker cleared only for the highlighted field. Any
            // field still loses highlight and focus.
            if (highlightedEdit == editText) {
                setKeyboardVisible(editText, false);
                highlightedEdit = null;
            }

            editText.setHighlight(false);
            editText.releaseFocus();
        }
    }

    @Override
    public final void onEditDone(CustEditText editText) {
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {
    }

    @Override
    public final void onNumPadClose(String text) {
        // The pad's text is discarded here. quantity changes only through onNumPadDone.
        hideKeypad();
    }

    @Override
    public final void onTextCleared(CustEditText editText) {
        // Clearing restores the plain background. Only the quantity field also resets the stored
        // quantity.
        refreshQtyBackground(false);

        if (editText == views.qtyEdit) {
            quantity = Long.MIN_VALUE;
            editText.clearText();
        }
    }

    @Override
    public final void onEditBegin(CustEditText editText) {
        this.setKeyboardVisible(editText, true);
        refreshQtyBackground(false);
        // Posted to the UI thread together with the field that began editing.
        UiUtils.runOnUiThread(new DispatchTask(this, editText, 9), activity);

        if (editText == views.qtyEdit) {
            // DisplayConfig.mode 3 selects a 350 by 350 popup. Every other mode uses 410 by 410.
            boolean compact = DisplayConfig.mode == 3;
            int popWidth = compact ? 350 : 410;
            int popHeight = compact ? 350 : 410;
            Alignment align = Alignment.Any;

            long qty = this.quantity;
            String text;
            // The pad is prefilled with the current quantity, so 1200 becomes "1200". Locale.US
            // keeps the digits ASCII for parsing back. The marker gives an empty pad.
            if (qty != Long.MIN_VALUE) {
                text = String.format(Locale.US, "%d", Long.valueOf(qty));
            } else {
                text = "";
            }

            // The same text goes into both buffers, so the pad opens with its current and restore
            // values equal.
            numPad.restoreBuffers(text, text);
            showPopupView(popWidth, popHeight, numPad, views.qtyEdit, align);
        }
    }

    @Override
    public final void onNumPadDone(NumPadView view, String text) {
        // The pad is hidden before the value is applied, so the refresh that onInputChanged posts
        // runs against a closed pad.
        hideKeypad();
        onInputChanged(text);
    }

    @Override
    public final void onDataChanged(DataSource ds, OrderField key) {
        super.onDataChanged(ds, key);

        // Account updates go to the group handler. Position and LoginViews updates are applied
        // only when equal to the current sender or the selected stock.
        if (ds instanceof Account) {
            onGroupsUpdate(key, (Account) ds);
        } else if (ds instanceof Position) {
            Position client = (Position) ds;
            if (client.equals(senderInfo)) {
                onSenderUpdate(key, client);
            }
        } else if (ds instanceof LoginViews) {
            LoginViews currentStock = (LoginViews) ds;
            if (currentStock.equals(selectedStock)) {
                showMaxQty(key, currentStock);
            }
        }
    }

    /**
     * Only ClientGroups is handled. A None key or null account is ignored.
     */
    public final void onGroupsUpdate(OrderField key, Account account) {
        if (OrderField.None == key || null == account) {
            return;
        }

        switch (key) {
            case ClientGroups:
                synchronized (clientGroups) {
                    clientGroups.clear();
                    // Works on a copy, so removing the sender's id leaves account.clientGroups
                    // untouched. With groups [A, B, C] and sender B, clientGroups becomes [A, C].
                    ArrayList<String> groupList = new ArrayList<>(account.clientGroups);

                    // special case: don't add client ref itself
                    if (senderInfo != null) {
                        if (groupList.contains(senderInfo.clientId)) {
                            groupList.remove(senderInfo.clientId);
                        }
                    }

                    if (groupList.size() > 0) {
                        clientGroups.addAll(groupList);
                    }

                    // A payee no longer offered is dropped first, so the next check can replace
                    // it. With [A, C] and payee D, D is cleared and A is chosen.
                    if (!e_2.n(payeeName) && !clientGroups.contains(payeeName)) {
                        payeeName = "";
                    }

                    if (e_2.n(payeeName) && clientGroups.size() > 0) {
                        payeeName = clientGroups.get(0);
                    }

                    refreshPayeeName();

                    updateConfirmState();
                }

                break;
        }
    }

    /**
     * Handles ClientID and TransList. The ClientID label is read from senderInfo rather than the
     * argument, so reload's placeholder shows an empty sender.
     */
    public final void onSenderUpdate(OrderField key, Position position) {
        if (OrderField.None == key || null == position) {
            return;
        }

        switch (key) {
            case ClientID:
                setLabelText(views.senderValue, null != senderInfo ? senderInfo.clientId : "");
                break;

            case TransList:
                synchronized (filteredStock) {
                    filteredStock.clear();

                    // Only non-null stocks whose stockCode passes the e_2.n check are offered.
                    for (LoginViews stock : stockItems) {
                        if (null != stock) {
                            if (!e_2.n(stock.stockCode)) {
                                filteredStock.add(stock);
                            }
                        }
                    }

                    // check if current selected stock is in list.  if not set to null or first item
                    LoginViews currentSt = selectedStock;

                    // Keeps the current selection when it survives the rebuild, falls back to the
                    // first stock, and ends as null when the list is empty.
                    if (currentSt != null && !filteredStock.contains(currentSt)) {
                        currentSt = null;
                    }

                    if (currentSt == null && filteredStock.size() > 0) {
                        currentSt = filteredStock.get(0);
                    }

                    setSelectedStock(currentSt);

                    updateConfirmState();
                }

                break;
        }
    }

    /**
     * The keypad closes whenever availability is recomputed.
     */
    public final void updateConfirmState() {

        hideKeypad();

        boolean nonNullValue = false;
        // The flag is true only when there is at least one payee and at least one stock. Either
        // list being empty makes it false.
        if (clientGroups.size() > 0) {
            nonNullValue = filteredStock.size() > 0;
        }

        UiUtils.runOnUiThread(new ViewStateUpdater(5, this, nonNullValue), activity);
    }

    public final void setSelectedStock(LoginViews stock) {
        // The old stock is unsubscribed before the new one is subscribed, so at most one stock
        // sends Qty updates. Passing the same stock removes and re-adds its listener.
        DataSource currentSt = selectedStock;
        if (currentSt != null) {
            currentSt.removeListener(this, trackedQtyKeys);
            selectedStock = null;
        }

        if (stock != null) {
            selectedStock = stock;
            stock.addListener(this, trackedQtyKeys);
        }

        TextView val = views.typeValue;
        setLabelText(val, selectedStock != null ? selectedStock.stockCode : "");

        // Showing the new stock's available quantity right away avoids waiting for its first Qty
        // update. A null stock clears the label.
        showMaxQty(OrderField.Qty, selectedStock);
    }

    /**
     * Quantity, highlight and stock are cleared, and payeeName is kept. Sender, payee, type and
     * max labels are then rewritten from the resulting state.
     */
    public final void resetForm() {
        quantity = Long.MIN_VALUE;
        highlightedEdit = null;
        setSelectedStock(null);
        TextView val = views.senderValue;
        setLabelText(val, null != senderInfo ? senderInfo.clientId : "");

        refreshPayeeName();

        val = views.typeValue;
        setLabelText(val, selectedStock != null ? selectedStock.stockCode : "");

        showMaxQty(OrderField.Qty, selectedStock);

        UiUtils.runOnUiThread(new GenericUiTask(16, this), activity);
    }

    public final void refreshQtyBackground(boolean focused) {

        // Passes the normal, red and highlight drawables, the field's label and the focus flag to
        // a FieldStyleTask on the UI thread.
        UiUtils.runOnUiThread(new FieldStyleTask(views.qtyEdit, focused,
                DrawableRes.bg_edit_text_white_round, DrawableRes.bg_edit_text_white_round_red, DrawableRes.bg_edit_text_white_round_highlight, StringRes.LBL_QTY, 1), activity);
    }

    public final void showMaxQty(OrderField key, LoginViews stock) {
        // A null stock clears the max quantity label and returns early.
        if (OrderField.None == key) {
            return;
        }
        if (null == stock) {
            setLabelText(views.maxQtyValue, "");
            return;
        }

        // Only Qty changes the label. It shows the stock's availableQty formatted as a quantity.
        switch (key) {
            case Qty:
                String text = ValueFormatter.formatDefaultValue(FormatType.FormatQty, stock.availableQty);
                setLabelText(views.maxQtyValue, text);
                break;
        }
    }

    public final void refreshPayeeName() {
        TextView val = views.payeeValue;
        // A payee name rejected by e_2.n is shown as an empty label.
        String name = !e_2.n(payeeName) ? payeeName : "";

        setLabelText(val, name);
    }

}

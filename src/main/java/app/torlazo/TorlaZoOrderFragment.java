/*
 * Shows a PIN field and confirm button above a sortable table of orders named by order number, and
 * edits the PIN through a numeric pad popover. j1 inflates the layout and stores the PIN edit,
 * confirm button and separator in pinViews and the table in tableView. t1 then wires the listeners
 * and creates the table adapter with a portrait or landscape column layout. setPayload fills
 * orderIds, and onActivate and onSortChanged resolve, sort and rewrite those ids before giving
 * them to the adapter. The accepted PIN is kept in pinText and copied to account.tradePin.
 */
package app.torlazo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.l1_2;

import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.UiUtils;
import app.input.TextUpdateTask;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.ViewUpdateTask;
import records.OrderRecord;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.session.Account;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.trade.ui.ClearListener;
import app.types.AccountKind;
import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.widget.EditListener;
import app.widget.NumPadMode;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;

import orderbook.OrderComparator;

public class TorlaZoOrderFragment extends BaseFragment implements ContentListener, KeyboardListener, EditListener {
    public ItemHolder callback = null;

    /**
     * Slot a holds the PIN edit, slot b the confirm button and slot c the separator; j1 fills
     * them, and other methods cast them back to these types.
     */
    public final l1_2 pinViews = new l1_2(2);
    /**
     * Order numbers shown in the table, in display order once sortOrders has run; each change to
     * the list happens while synchronized on it.
     */
    public final ArrayList<String> orderIds = new ArrayList<String>();

    public static final int DEFAULT_FLAGS = 0;


    public final ColumnConfig portraitLayout = new ColumnConfig();
    public final ColumnConfig landscapeLayout = new ColumnConfig();

    public TableBaseView tableView = null;
    public AppCoreHost tableAdapter = null;
    public NumPadView numPad = null;
    /**
     * The last accepted PIN, shown again in the field when the pad is cancelled or dismissed.
     */
    public String pinText = "";
    public CustEditText activeEdit = null;

    /**
     * Each layout is filled from parallel argument lists whose length equals colCount (10 for
     * portrait, 7 for landscape). The nth width, flag, field, alignment, title and font all
     * describe column n, so the first portrait column is SMF, 70 wide, titled LBL_BUY_SELL.
     */
    public TorlaZoOrderFragment() {
        super();
        clientTab = ClientTab.TorlaZoOrder;

        portraitLayout.reset();
        portraitLayout.colCount = 10;
        portraitLayout.freezeCol = 5;
        portraitLayout.freezeHdr = 10;
        portraitLayout.setColWidths(70, 150, 120, 15, 85, 130, 130, 130, 4, 162);
        portraitLayout.setColFlags(false, false, false, false, true, false, false, false, false, false);
        portraitLayout.setColFields(OrderField.SMF, OrderField.ORN, OrderField.ClientID, OrderField.IndexType
            , OrderField.StockCode, OrderField.Price, OrderField.Qty, OrderField.Outstanding
            , OrderField.None, OrderField.StatusDetail);
        portraitLayout.setColAligns(4, 3, 3, 10, 3, 3, 3, 3, 4, 4);
        portraitLayout.setColTitles(StringRes.LBL_BUY_SELL, StringRes.LBL_ORN, StringRes.LBL_ACCOUNT, "", StringRes.LBL_SYMBOL
            , StringRes.LBL_PRICE, StringRes.LBL_QTY, StringRes.LBL_OUTSTANDING, "", StringRes.LBL_STATUS);
        portraitLayout.setColFonts(1, 3, 3, 1, 3, 5, 5, 5, 1, 1);

        landscapeLayout.reset();
        landscapeLayout.colCount = 7;
        landscapeLayout.freezeCol = 3;
        landscapeLayout.freezeHdr = 7;
        landscapeLayout.setColWidths(100, 15, 85, 85, 85, 2, 120);
        landscapeLayout.setColFlags(false, false, true, false, false, false, false);
        landscapeLayout.setColFields(OrderField.ORN, OrderField.IndexType, OrderField.StockCode, OrderField.Price, OrderField.Qty
            , OrderField.None, OrderField.StatusDetail);
        landscapeLayout.setColAligns(3, 10, 3, 3, 3, 4, 4);
        landscapeLayout.setColTitles(StringRes.LBL_ORN, "", StringRes.LBL_SYMBOL, StringRes.LBL_PRICE, StringRes.LBL_QTY, "", StringRes.LBL_STATUS);
        landscapeLayout.setColFonts(3, 1, 3, 5, 5, 1, 1);
    }
    @Override
    public final void k1() {
        E = true;
    }
    @Override
    public final void t1(View v, Bundle savedInstanceState) {
        super.t1(v, savedInstanceState);

        // The null checks let this run when the layout lacks these views; clicks on the confirm
        // button go to a ClearListener.
        final CustEditText pinEdit = (CustEditText) pinViews.a;
        if (pinEdit != null)
            pinEdit.listener = this;

        final CustButton confirmBtn = (CustButton) pinViews.b;
        if (confirmBtn != null)
            confirmBtn.setOnClickListener(new ClearListener(this, 14));

        if (this.tableView != null) {
            this.tableView.listener = this;

            // The adapter wraps the list view held in slot a of the table's viewHolder, so it
            // needs tableView from j1.
            tableAdapter = new AppCoreHost(activity, (CustListView) tableView.viewHolder.a);

            // deviceMode 3 selects the 7-column landscape layout; any other mode selects the
            // 10-column portrait one.
            final boolean landscape = (SearchScope.deviceMode == 3);
            // throws if the account kind is not set
            accountKind.ordinal();
            tableAdapter.setColumnConfig((landscape ? landscapeLayout : portraitLayout));

            this.tableView.setAdapter(tableAdapter);
        }
    }
    @Override
    public final void h1(Context context) {
        super.h1(context);
    }
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        // Built only once and then reused; the pad reports to this fragment in quantity mode with
        // at most 12 characters.
        if (numPad == null) {
            final NumPadView pad = new NumPadView(activity);
            numPad = pad;
            pad.listener = this;
            pad.setMode(NumPadMode.Qty);
            numPad.setMaxChar(12);
        }
    }
    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        // Detaches the adapter from the table before setting E, which k1 also sets.
        if (this.tableView != null)
            this.tableView.setAdapter(null);
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        final boolean landscape = (SearchScope.deviceMode == 3) || (accountKind == AccountKind.Half);
        int objId = LayoutIds.multi_cancelorder_view_ctrl;
        // Must run before t1, which reads the pinViews slots and tableView that are set here.
        final View view = inflater.inflate(objId, container, false);
        pinViews.a = (CustEditText)view.findViewById(ViewIds.edit_PIN);
        pinViews.b = (CustButton)view.findViewById(ViewIds.btn_Confirm);
        pinViews.c = view.findViewById(ViewIds.view_PIN_sep);
        tableView = (TableBaseView)view.findViewById(ViewIds.view_TableContent);
        return view;
    }

    @Override
    public final void applyLabels(ButtonLabelData l) {
        // Sets the confirm label and the PIN placeholder, then redraws the table.
        this.refreshLabels();

        {
            final CustButton btn = (CustButton) pinViews.b;
            setLabel(btn, StringRes.BTN_CONFIRM);
        }

        {
            final CustEditText edt = (CustEditText) pinViews.a;
            if (edt != null)
                edt.setPlaceHolder(StringRes.LBL_PIN);
        }

        if (this.tableView != null)
            this.tableView.redraw();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        final int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
        final int bgHighlightColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
        final int bgDisableColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
        final int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        final int sepColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);

        // The confirm button gets the default and highlight backgrounds, plus the disabled
        // background with white text.
        final CustButton btn = (CustButton) pinViews.b;
        if (btn != null) {
            btn.setBgColors(bgColor, bgHighlightColor);
            btn.setDisabledColors(bgDisableColor, textColor);
        }

        if (this.tableView != null)
            this.tableView.redraw();

        if (numPad != null)
            numPad.refresh();

        final View sep = (View) pinViews.c;
        if (sep != null)
            setBorderColor(sep, sepColor);
    }

    @Override
    public final void onLayoutChanged() {
        if (this.tableView != null) {
            final int wd = this.tableView.getMeasuredWidth();
            final int ht = this.tableView.getMeasuredHeight();
            if (tableAdapter != null)
                tableAdapter.setColumnSize(wd, ht);
            this.tableView.redraw();
        }
    }


    ///////////

    public final void onTableReload() {

    }

    @Override
    public final void deactivate(boolean force) {
        // Removes the account listener that onActivate adds and empties orderIds, so the table
        // stays empty until setPayload supplies ids again.
        super.deactivate(force);
        account.removeListener(this, OrderField.IsNeedTradePIN);
        synchronized (orderIds) {
            orderIds.clear();
        }
    }


    @Override
    public final void p1() {
        super.p1();
        this.highlightPin(false);
    }

    @Override
    public final void r1() {
        // r1 and s1 bracket activation: r1 runs onActivate, and s1 runs a forced deactivate.
        super.r1();
        this.onActivate();
    }
    @Override
    public final void s1() {
        super.s1();
        this.deactivate(true);
    }

    ////////////

    @Override
    public final void onActivate() {
        active = true;
        this.highlightPin(false);
        if (this.tableView != null)
            this.tableView.reload(true);

        final Account u = account;
        // Loads pinText from the account's stored PIN, or uses an empty string when e_2.n reports
        // true for it.
        pinText = (!e_2.n(u.tradePin)) ? u.tradePin : "";

        u.addListener(this, OrderField.IsNeedTradePIN);

        // Posts the account's needTradePin to the UI thread; onDataChanged posts the same update
        // when that account field changes.
        UiUtils.runOnUiThread(new ViewUpdateTask(this, u.needTradePin, 6), activity);

        // Without a table, both default to None; the ids are sorted before the adapter receives
        // them.
        final OrderField fld = (this.tableView != null) ? this.tableView.sortField : OrderField.None;
        final SortOrder ordr = (this.tableView != null) ? this.tableView.sortOrder : SortOrder.None;

        sortOrders(fld, ordr);
        if (tableAdapter != null) {
            tableAdapter.sortOrder = ordr;
            tableAdapter.filterType = fld;
            tableAdapter.setOrderIds(this.orderIds);
        }
    }


    @Override
    public final void setPayload(Object info) {
        // A payload that is not an ArrayList leaves orderIds as it was. Otherwise its elements are
        // copied without checks while both lists are locked, orderIds first.
        if (!(info instanceof ArrayList))
            return;

        final ArrayList v = (ArrayList)info;
        synchronized (orderIds) {
            orderIds.clear();
            synchronized (v) {
                orderIds.addAll(v);
            }
        }
    }

    /**
     * Resolves each id through orderManager and drops any id with no order. It then sorts the
     * records with OrderComparator and rewrites orderIds from their order numbers, all under the
     * orderIds lock. For example, ids A, B and X with X unknown leave two ids after sorting.
     */
    public final void sortOrders(OrderField fld, SortOrder ordr) {
        final ArrayList<OrderRecord> src = new ArrayList<OrderRecord>();
        {
            synchronized (orderIds) {
                for (String orn : orderIds) {
                    final OrderRecord or = orderManager.findOrder(orn, false, false, false);
                    if (or != null)
                        src.add(or);
                }

                final OrderComparator ordrComparator = new OrderComparator(this
                    , fld, ordr, 3);
                {
                    Collections.sort(src, ordrComparator);
                }

                orderIds.clear();
                for (OrderRecord o : src)
                    if (o != null)
                        orderIds.add(o.orderNo);
            }
        }
    }

    ///////////

    @Override
    public final void onPopoverDismissed(PopoverFragment u) {
        // Clears the field's highlight and shows the stored pinText, so pad input that onInputDone
        // did not accept is dropped.
        final CustEditText edt = (CustEditText) pinViews.a;
        if (edt != null) {
            edt.setHighlight(false);
            edt.updateState();
        }
        showPinText(this.pinText);
    }
    ////////////////////

    public final void showPinText(String s) {
        // Null is shown as an empty string.
        if (s == null)
            s = "";

        setEditText((CustEditText) pinViews.a, s);
    }

    public final void highlightPin(boolean highlight) {
        // Posts a PinHighlightTask for the PIN edit, with the LBL_PIN label, instead of changing
        // the edit directly.
        UiUtils.runOnUiThread(new PinHighlightTask((CustEditText) pinViews.a, highlight, StringRes.LBL_PIN), activity);
    }


    @Override
    public final void onEditBegin(CustEditText edt) {
        // Hides the keyboard for the edit. For the PIN edit, the field is blanked and the pad is
        // loaded with the current pinText. The pad then opens as a Left-aligned popover, 350 by
        // 350 in deviceMode 3 and 410 by 410 otherwise.
        setKeyboardVisible(edt, false);
        highlightPin(false);

        UiUtils.runOnUiThread(new TextUpdateTask(this, edt, 9), activity);

        CustEditText currEdt;
        {
            currEdt = (CustEditText) pinViews.a;
            if (edt == currEdt) {
                showPinText("");
                numPad.restoreBuffers("", pinText);
            }
        }

        if (edt == currEdt) {
            final boolean landscape = (SearchScope.deviceMode == 3);
            final int aw = (landscape) ? 350 : 410;
            final int ah = (landscape) ? 350 : 410;
            showPopupView(aw, ah, numPad, currEdt, Alignment.Left);
        }
    }

    @Override
    public final void onTextChanged(CustEditText edt, String text) {
    }

    @Override
    public final void onTextCleared(CustEditText edt) {
        // Only the PIN edit resets pinText; any other non-null edit just has its text cleared.
        highlightPin(false);
        if (edt == (CustEditText) pinViews.a)
            pinText = "";
        if (edt != null)
            edt.clearText();
    }

    @Override
    public final void onInputDone(String newVal) {
        // A new value goes to both pinText and account.tradePin, which onActivate reads back
        // later; an unchanged value skips the update, but the popup closes either way.
        if (!pinText.equals(newVal)) {
            pinText = newVal;
            account.tradePin = newVal;

            showPinText(newVal);
        }
        closePopup();
    }
    @Override
    public final void onPadCancelled(NumPadView pad, String value) {
        // Drops the pad's value and shows the last accepted pinText again.
        showPinText(this.pinText);
        closePopup();
    }

    @Override
    public final void onInputChanged(String s) {
        // Mirrors the pad's input in the field while it is open, without changing pinText.
        showPinText(s);
    }

    @Override
    public final void onEditEnd(CustEditText edt) {
    }
    @Override
    public final void onEditDone(CustEditText edt) {
    }

    @Override
    public final void onEvent(BaseEvent messageInfo) {
        if (!(messageInfo instanceof OrderEvent))
            return;

        final OrderEvent evInfo = (OrderEvent)messageInfo;
        // Closes only for an OrderEvent whose action ordinal is 6; other events and actions are
        // ignored.
        if (evInfo.action.ordinal() == 6)
            close();
    }

    @Override
    public final void onSortChanged(OrderField fld, SortOrder ordr) {
        if (this.tableView == null)
            return;
        {
            // No sort order means no sort field, so the table and adapter never hold a field
            // without a direction.
            if (ordr == SortOrder.None)
                fld = OrderField.None;

            this.tableView.sortField = fld;
            this.tableView.sortOrder = ordr;

            // Sorting rewrites orderIds before the adapter receives them. The adapter's sort state
            // is copied from the table, so the two stay equal.
            sortOrders(fld, ordr);

            if (tableAdapter != null) {
                tableAdapter.sortOrder = this.tableView.sortOrder;
                tableAdapter.filterType = this.tableView.sortField;

                tableAdapter.setOrderIds(this.orderIds);
            }
        }
    }


    @Override
    public final void onDataChanged(DataSource src, OrderField fld) {
        super.onDataChanged(src, fld);

        if (src instanceof Account) {
            final Account ac = (Account)src;
            // Only an account change for the field with ordinal 66 posts the same needTradePin
            // update again.
            if (fld != OrderField.None && ac != null && fld.ordinal() == 66)
                UiUtils.runOnUiThread(new ViewUpdateTask(this, account.needTradePin, 6), activity);
        }
    }

    @Override
    public final void onCellClick(View v, int keyCode, OrderField fld) {
    }

    @Override
    public final void onItemClick(View v, int row, int col) {
    }

    @Override
    public final void onTableRefresh() {
    }


}

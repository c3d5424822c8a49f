/*
 * Shows the details of one order: a header filled from a Quote, a grid of labelled values filled
 * from an OrderRecord, and a table that lists either the order's executions or its instructions.
 * setOrderData and bindQuote register the fragment as a listener on the record and the quote, each
 * with its own field list. Later changes arrive through onDataChanged, which passes each changed
 * field to bindOrderField or bindQuoteField. Those methods format the value and write it to the
 * matching views, while bindOrderFields and bindQuoteFields rebind every field at once. The table
 * state is shared through viewMode: onTabClicked and onResume set it, swap the adapter to match,
 * and call requestRefresh, which asks the listener fragment to query executions or instructions.
 * onCreateView must fill the views holder and tableView before onViewCreated builds the two
 * adapters.
 */
package app.orderdetails;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTextView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.actions.TabClickListener;
import app.adapter.AdapterUpdateTask;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.list.ListUpdateTask;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login.ActionClickListener;
import app.login.ClickRouter;
import app.types.AccountKind;
import app.types.ClientTab;
import types.FragmentState;
import app.types.MarketType;
import app.model.OrderField;
import app.model.OrderStatus;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import records.OrderRecord;
import app.quote.Quote;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.table2.TableAdapter;
import app.task.DelayedTask;
import app.trade.ui.ClickDispatcher;
import app.ui.tasks.ButtonDrawable;
import app.ui.tasks.DataSource;
import app.text.ParseUtils;
import watchlist.ClickHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Of the table callbacks it implements, only onDataChanged(DataSource, OrderField) does work. Cell
 * clicks, sort changes, item clicks and table resets are accepted and ignored.
 */
public class OrderDetailsFragment extends BaseFragment implements ContentListener
{
public static final int NONE = 0;

/**
 * Queried by requestRefresh, which casts it to TransferFragment, so any non-null value must be a
 * TransferFragment or the cast throws. When it is null, no query is sent.
 */
public BaseFragment listener = null;
/**
 * Filled by onCreateView. An entry stays null when the inflated layout variant has no view with
 * that id, which is why most later uses check for null first.
 */
public final OrderDetailsViews views = new OrderDetailsViews();
/**
 * Field list registered on the quote in bindQuote and walked in this order by bindQuoteFields.
 */
public final ArrayList headerFields = new ArrayList();
/**
 * Field list registered on the order record in setOrderData and bound in this order by
 * bindOrderFields. A field added here does nothing unless bindOrderField has a case for its
 * ordinal.
 */
public final ArrayList orderFields = new ArrayList();
public final ColumnConfig execColumns = new ColumnConfig();
public final ColumnConfig instrColumns = new ColumnConfig();
public final ColumnConfig instrColumnsFuture = new ColumnConfig();
public final ColumnConfig matchColumns = new ColumnConfig();
public final ColumnConfig execColumnsFuture = new ColumnConfig();
public final ColumnConfig instrColumnsCompact = new ColumnConfig();
/**
 * Copy of the record's execs for the executions table. It is cleared and refilled under a lock on
 * the list itself, and the same list object is passed to the adapter update task.
 */
public final ArrayList execRows = new ArrayList();
/**
 * Same role as execRows, but for the record's instrs. updateInstrRows fills it only while viewMode
 * is 2.
 */
public final ArrayList instrRows = new ArrayList();
/**
 * The single table view shared by both adapters. Whichever adapter matches viewMode is set on it.
 */
public TableBaseView tableView = null;
public ExecTableAdapter execAdapter = null;
public InstrTableAdapter instrAdapter = null;
/**
 * The quote currently subscribed to. It may be a clone of the one passed in (see bindQuote).
 */
public Quote quote = null;
public OrderRecord orderData = null;
/**
 * Chooses between the future and stock remaining-quantity label when binding. onViewCreated also
 * reads it to pick column layouts, so a later change does not re-pick the columns.
 */
public boolean futureMode = false;
/* 1 = executions table, 2 = instructions table */
public int viewMode = 1;
/**
 * Computed once, at construction. It sets the drawer icon direction in applyTheme and the
 * animation direction in updateButtonLayout.
 */
public boolean isHkMarket;
public final boolean isSimple;


public OrderDetailsFragment()
{
// Both flags are read from appConfig only here, so a later change to market or layout mode is not
// reflected in them.
isHkMarket = (appConfig.market == MarketType.HK);
isSimple = (appConfig.layoutMode == 3);
screenType = ClientTab.OrderDetails;
orderFields.clear();
orderFields.add(OrderField.ORN);
orderFields.add(OrderField.StockCode);
orderFields.add(OrderField.SMF);
orderFields.add(OrderField.Price);
orderFields.add(OrderField.Qty);
orderFields.add(OrderField.AvgPrice);
// Vietnam subscribes to StatusDetail instead of Status. bindOrderField then compares the field
// with StatusDetail to decide whether to read statusDetail or status from the record.
orderFields.add(isVietnam ? OrderField.StatusDetail : OrderField.Status);
orderFields.add(OrderField.OrderType);
orderFields.add(OrderField.Outstanding);
orderFields.add(OrderField.ExecQty);
orderFields.add(OrderField.Matches);
orderFields.add(OrderField.InputTime);
orderFields.add(OrderField.LastInstrTime);
orderFields.add(OrderField.Validity);
orderFields.add(OrderField.Comment);
orderFields.add(OrderField.Origin);
orderFields.add(OrderField.OrderExecs);
orderFields.add(OrderField.OrderInstrs);
orderFields.add(OrderField.FlagAvgPrice);
orderFields.add(OrderField.OriginalQty);
orderFields.add(OrderField.CancelledQty);
orderFields.add(OrderField.ExecutedPrice);
// Header fields are bound from the quote, not from the order record.
headerFields.clear();
headerFields.add(OrderField.Symbol);
headerFields.add(OrderField.IndexType);
headerFields.add(OrderField.LongName);
// In every column config, each setter gets exactly columnCount values, given in the same column
// order as setFields. Changing a column means editing the same position in every one of these
// calls.
execColumns.reset();
execColumns.columnCount = 4;
execColumns.fixedCount = 0;
execColumns.visibleCount = 4;
execColumns.setWidths(75, 95, 110, 95);
execColumns.setSortable(false, false, false, false);
execColumns.setFields(
OrderField.Price, OrderField.ExecQty, OrderField.ExecAmt, OrderField.ExecTime);
execColumns.setCaptionAlignments(3, 3, 3, 3);
execColumns.setCaptions(
StringRes.LBL_EXEC_PRICE, StringRes.LBL_EXEC_QTY, StringRes.LBL_EXEC_AMOUNT, StringRes.LBL_EXEC_TIME);
execColumns.setValueAlignments(5, 5, 5, 1);
// First column fixed, all seven visible. This is the instruction layout onViewCreated picks when
// not in future mode and layoutMode is not 3.
instrColumns.reset();
instrColumns.columnCount = 7;
instrColumns.fixedCount = 1;
instrColumns.visibleCount = 7;
instrColumns.setWidths(80, 100, 80, 100, 120, 110, 220);
instrColumns.setSortable(false, false, false, false, false, false, false);
instrColumns.setFields(
OrderField.InstrType, OrderField.Qty, OrderField.Price, OrderField.Origin,
OrderField.InputTime, OrderField.RejectCode, OrderField.Description);
instrColumns.setCaptionAlignments(3, 3, 3, 3, 3, 3, 3);
instrColumns.setCaptions(
StringRes.LBL_INSTR, StringRes.LBL_TOTAL_QTY, StringRes.LBL_PRICE, StringRes.LBL_ORIGIN,
StringRes.LBL_INPUT_TIME, StringRes.LBL_REJECT_CODE, StringRes.LBL_DESCRIPTION);
instrColumns.setValueAlignments(1, 5, 5, 1, 1, 3, 3);
// Same fields, captions and alignments as instrColumns, but with wider widths and visibleCount 5
// of 7. onViewCreated uses it for instructions when not in future mode and layoutMode is 3.
instrColumnsFuture.reset();
instrColumnsFuture.columnCount = 7;
instrColumnsFuture.fixedCount = 1;
instrColumnsFuture.visibleCount = 5;
instrColumnsFuture.setWidths(100, 110, 80, 100, 130, 140, 240);
instrColumnsFuture.setSortable(false, false, false, false, false, false, false);
instrColumnsFuture.setFields(
OrderField.InstrType, OrderField.Qty, OrderField.Price, OrderField.Origin,
OrderField.InputTime, OrderField.RejectCode, OrderField.Description);
instrColumnsFuture.setCaptionAlignments(3, 3, 3, 3, 3, 3, 3);
instrColumnsFuture.setCaptions(
StringRes.LBL_INSTR, StringRes.LBL_TOTAL_QTY, StringRes.LBL_PRICE, StringRes.LBL_ORIGIN,
StringRes.LBL_INPUT_TIME, StringRes.LBL_REJECT_CODE, StringRes.LBL_DESCRIPTION);
instrColumnsFuture.setValueAlignments(1, 5, 5, 1, 1, 3, 3);
// onViewCreated gives this config to the executions adapter in future mode, in place of
// execColumns.
matchColumns.reset();
matchColumns.columnCount = 5;
matchColumns.fixedCount = 0;
matchColumns.visibleCount = 5;
matchColumns.setWidths(100, 100, 120, 100, 90);
matchColumns.setSortable(false, false, false, false, false);
matchColumns.setFields(
OrderField.Price, OrderField.ExecQty, OrderField.ExecTime, OrderField.MatchNum,
OrderField.VoidTradeUser);
matchColumns.setCaptionAlignments(3, 3, 3, 3, 3);
matchColumns.setCaptions(
StringRes.LBL_PRICE, StringRes.LBL_QTY, StringRes.LBL_EXEC_TIME, StringRes.LBL_EXORD_ID, StringRes.LBL_TRADER_ID);
matchColumns.setValueAlignments(5, 5, 1, 5, 5);
// Despite its name, onViewCreated gives this config to the instructions adapter, in future mode
// when layoutMode is not 3. It has nine columns, the first fixed and six visible.
execColumnsFuture.reset();
execColumnsFuture.columnCount = 9;
execColumnsFuture.fixedCount = 1;
execColumnsFuture.visibleCount = 6;
execColumnsFuture.setWidths(75, 60, 65, 110, 80, 180, 80, 110, 180);
execColumnsFuture.setSortable(false, false, false, false, false, false, false, false, false);
execColumnsFuture.setFields(
OrderField.InstrType, OrderField.Qty, OrderField.Price, OrderField.InputTime, OrderField.RejectCode,
OrderField.Description, OrderField.Handler, OrderField.SubmitTime, OrderField.ActionRemark);
execColumnsFuture.setCaptionAlignments(3, 3, 3, 3, 3, 3, 3, 3, 3);
execColumnsFuture.setCaptions(
StringRes.LBL_INSTR, StringRes.LBL_QTY, StringRes.LBL_PRICE, StringRes.LBL_INPUT_TIME, StringRes.LBL_REJECT_CODE,
StringRes.LBL_REJECT_REASON, StringRes.LBL_HANDLER, StringRes.LBL_SUBMIT_TIME, StringRes.LBL_REMARK);
execColumnsFuture.setValueAlignments(1, 5, 5, 1, 3, 3, 3, 1, 3);
// Same fields, captions and alignments as execColumnsFuture, with wider widths. It is used for
// instructions in future mode when layoutMode is 3.
instrColumnsCompact.reset();
instrColumnsCompact.columnCount = 9;
instrColumnsCompact.fixedCount = 1;
instrColumnsCompact.visibleCount = 5;
instrColumnsCompact.setWidths(110, 70, 75, 110, 90, 240, 130, 115, 250);
instrColumnsCompact.setSortable(false, false, false, false, false, false, false, false, false);
instrColumnsCompact.setFields(
OrderField.InstrType, OrderField.Qty, OrderField.Price, OrderField.InputTime, OrderField.RejectCode,
OrderField.Description, OrderField.Handler, OrderField.SubmitTime, OrderField.ActionRemark);
instrColumnsCompact.setCaptionAlignments(3, 3, 3, 3, 3, 3, 3, 3, 3);
instrColumnsCompact.setCaptions(
StringRes.LBL_INSTR, StringRes.LBL_QTY, StringRes.LBL_PRICE, StringRes.LBL_INPUT_TIME, StringRes.LBL_REJECT_CODE,
StringRes.LBL_REJECT_REASON, StringRes.LBL_HANDLER, StringRes.LBL_SUBMIT_TIME, StringRes.LBL_REMARK);
instrColumnsCompact.setValueAlignments(1, 5, 5, 1, 3, 3, 3, 1, 3);
}

/**
 * Static click handler for the two tab buttons, called with the fragment that owns them.
 */
public static void onTabClicked(OrderDetailsFragment fragment, View view)
{
TextView textView = (TextView) view;
OrderDetailsViews views = fragment.views;
int mode;
// Only the instructions button selects mode 2. Any other view, including the executions button,
// selects mode 1.
if (textView == views.execButton || textView != views.instrButton) {
mode = 1;
} else {
mode = 2;
}
// Clicking the tab that is already shown does nothing. Otherwise the adapter is swapped before
// requestRefresh, so the query for the new mode fills the table that is now showing.
if (mode != fragment.viewMode) {
fragment.viewMode = mode;
TableAdapter adapter = mode != 2 ? fragment.execAdapter : fragment.instrAdapter;
TableBaseView tableView = fragment.tableView;
if (tableView != null)
tableView.setAdapter(adapter);
UiUtils.runOnUiThread(new DelayedTask(20, fragment), fragment.activity);
fragment.requestRefresh();
}
}

/**
 * Writes one order field to its views. It returns at once for a null record or OrderField.None,
 * and any ordinal without a case is ignored.
 */
public final void bindOrderField(OrderField orderField, OrderRecord orderRecord)
{
if (orderRecord == null || orderField == OrderField.None)
return;
OrderDetailsViews views = this.views;
String text1;
/* dispatch on the field's ordinal */
switch (orderField.ordinal()) {
// The case labels are enum ordinals, so they depend on the declaration order of OrderField.
// Inserting or reordering constants there changes which case runs.
case 155:
// Executions rows are copied only while the executions tab is shown. In mode 2 this case leaves
// execRows as it was.
if (viewMode == 1) {
synchronized (execRows) {
execRows.clear();
final ArrayList execData = orderRecord.execs;
if (execData != null)
execRows.addAll(execData);
}
final TableAdapter tableAdapter = execAdapter;
if (tableAdapter != null) {
final ArrayList rows = execRows;
// The update is posted to the UI thread with the shared execRows list, and then the table is
// reloaded.
UiUtils.runOnUiThread(new ListUpdateTask(tableAdapter, rows, 8), tableAdapter.activity);
}
if (tableView != null)
tableView.reload(true);
}
break;


case 156:
updateInstrRows(orderRecord);
break;


// Sets the price and order-type labels in both the stock and future panels.
case 183:
case 517:
{
Quote quote = this.quote;
short value;
// The decimals come from the current quote, falling back to 1 when no quote is bound yet. Because
// of this, the text depends on which quote is set at bind time.
if (quote != null)
value = quote.decimals;
else
value = (short) 1;
text1 = ValueFormatter.toOrderTypeCode(orderRecord.orderType, value);
// For an order type that is not priced, the price labels show the order-type code instead of a
// number.
if (!UiUtils.isPricedOrderType(orderRecord.orderType)) {
setLabelText(views.priceValue, text1);
setLabelText(views.futurePriceValue, text1);
} else {
setLabelText(views.priceValue, ValueFormatter.formatDefaultValue(FormatType.FormatPrice, orderRecord.price));
setLabelText(views.futurePriceValue, ValueFormatter.formatDefaultValue(FormatType.FormatPrice, orderRecord.price));
}
// Hong Kong shows the account's name for the order type in the app language. Other markets show
// the same code text computed above.
if (isHongKong) {
setLabelText(views.orderTypeValue, account.getOrderTypeName(appConfig.language, orderRecord.orderType));
setLabelText(views.futureOrderTypeValue, account.getOrderTypeName(appConfig.language, orderRecord.orderType));
} else {
setLabelText(views.orderTypeValue, text1);
setLabelText(views.futureOrderTypeValue, text1);
}
}
break;


case 184:
text1 = ValueFormatter.formatDefaultValue(FormatType.FormatExecPrice, orderRecord.executedPrice);
setLabelText(views.futureExecutedValue, text1);
break;


case 230:
case 417:
text1 = ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, orderRecord.avgPrice);
{
// The average-price style flag is passed only for priced order types. Others pass 0, so the flag
// never styles a non-priced order.
final short flag = (UiUtils.isPricedOrderType(orderRecord.orderType) ? orderRecord.avgPriceFlag : (short)0);
setStyledValue(views.avgPriceValue, text1, TextStyle.FlagAvgPrice, flag);
}
break;


case 482:
// Layout mode 3 shows the bare ORN. Other layouts prefix it with the ORN label, joined as "%s: %s"
// under Locale.US, so label "X" and ORN "123" give "X: 123".
if (appConfig.layoutMode == 3)
text1 = orderRecord.orn;
else
text1 = String.format(Locale.US, "%s: %s", UiUtils.getString(StringRes.LBL_ORN), orderRecord.orn);
setLabelText(views.ornLabel, text1);
break;


case 487:
case 488:
{
// The last argument is true only when the record's trade date sorts before the account's trade
// date, i.e. compare < 0. An equal or later date gives false.
final int compare = orderRecord.tradeDate.compareTo(account.getTradeDate());
final OrderStatus orderStatus = (orderField == OrderField.StatusDetail ? orderRecord.statusDetail : orderRecord.status);
setLabelText(views.statusValue, ValueFormatter.getOrderStatusLabel(orderStatus, !(compare >= 0)));
UiUtils.runOnUiThread(new androidx.emoji2.text.m_2(this, orderStatus, orderRecord, 2), activity);
}
break;


case 491:
text1 = ValueFormatter.formatDefaultValue(FormatType.FormatQty, orderRecord.outstandingQty);
// In future mode the outstanding quantity goes to the remaining-quantity label of the future
// panel, otherwise to the stock panel's outstanding label.
setLabelText((futureMode ? views.futureRemainQtyValue : views.outstandingValue), text1);
break;


case 492:
text1 = ValueFormatter.formatDefaultValue(FormatType.Matches, orderRecord.matches);
setLabelText(views.matchesValue, text1);
break;


case 493:
// Hong Kong formats with FormatType.Time, other markets with InputTime. The same text goes to both
// panels.
text1 = ValueFormatter.formatDate((isHongKong ? FormatType.Time : FormatType.InputTime), orderRecord.lastInstrTime);
setLabelText(views.lastInstrTimeValue, text1);
setLabelText(views.futureLastInstrTimeValue, text1);
break;


case 494:
{
// This case rebinds the status field (StatusDetail in Vietnam, Status elsewhere) with the same
// record, so the status label is refreshed along with it.
OrderField statusField = OrderField.Status;
if (isVietnam)
statusField = OrderField.StatusDetail;
bindOrderField(statusField, orderRecord);
}
break;


case 495:
{
// Sets the buy/sell label styled by the record's side, then rebinds the status field in the same
// way as the previous case.
final String orderSideLabel = ValueFormatter.getOrderSideLabel(orderRecord.side, true);
setStyledValue(views.buySellValue, orderSideLabel, TextStyle.BuySell, orderRecord.side);
OrderField statusField = OrderField.Status;
if (isVietnam)
statusField = OrderField.StatusDetail;
bindOrderField(statusField, orderRecord);
}
break;


case 501:
text1 = ValueFormatter.formatDefaultValue(FormatType.FormatQty, orderRecord.cancelledQty);
setLabelText(views.futureCancelQtyValue, text1);
break;


case 503:
// Original quantity is formatted with the ExecQty format and shown only in the future panel.
text1 = ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderRecord.originalQty);
setLabelText(views.futureQtyValue, text1);
break;


case 507:
// The same executed-quantity text goes to both panels. The second format call produces the same
// string again.
text1 = ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderRecord.execQty);
setLabelText(views.executedValue, text1);
text1 = ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderRecord.execQty);
setLabelText(views.futureExecutedQtyValue, text1);
break;


case 511:
text1 = ValueFormatter.formatDate((isHongKong ? FormatType.Time : FormatType.InputTime), orderRecord.inputTime);
setLabelText(views.inputTimeValue, text1);
setLabelText(views.futureInputTimeValue, text1);
break;


case 516:
setLabelText(views.symbolValue, orderRecord.stockCode);
break;


case 519:
text1 = ValueFormatter.formatDisplayText(FormatType.Origin, orderRecord.origin);
setLabelText(views.originValue, text1);
break;


case 523:
text1 = ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderRecord.qty);
setLabelText(views.qtyValue, text1);
break;


case 826:
// Always takes the English entry of the comment, whatever appConfig.language is, unlike the
// quote's long name in bindQuoteField.
setLabelText(views.commentsValue, orderRecord.comment.get(ButtonLabelData.English));
setLabelText(views.futureCommentsValue, orderRecord.comment.get(ButtonLabelData.English));
break;


default:
break;
}
}

/**
 * Rebinds every field in orderFields, in list order.
 */
public final void bindOrderFields()
{
OrderRecord orderRecord = orderData;
// With no order set, a fresh OrderRecord built with null is bound instead, so every field is still
// written and the previous order's text is replaced.
if (orderRecord == null)
orderRecord = new OrderRecord(null);
// updatesEnabled is cleared for the length of the loop and set back to true after it.
updatesEnabled = false;
for (int fieldIndex = 0, fieldCount = orderFields.size(); fieldIndex < fieldCount; ++fieldIndex) {
final OrderField orderField = (OrderField)orderFields.get(fieldIndex);
bindOrderField(orderField, orderRecord);
}
updatesEnabled = true;
}

/**
 * Writes one quote field to the header. It returns at once for a null quote or OrderField.None.
 */
public final void bindQuoteField(OrderField orderField, Quote quote)
{
if (quote == null || orderField == OrderField.None)
return;
OrderDetailsViews views = this.views;
switch (orderField.ordinal()) {
case 181:
{
// The market label is resolved from the quote's exchange code. The label and a visibility chosen
// by a test on it are posted as a MarketLabelTask rather than set directly.
final String label = ValueFormatter.getMarketButtonLabel(UiUtils.toMarket(quote.exchangeCode), false);
final int enabled = (android.support.v4.media.e_2.n(label) ? View.INVISIBLE : View.VISIBLE);
UiUtils.post(new MarketLabelTask(this, label, enabled));
}
break;


case 185:
setLabelText(views.symbolNameValue, quote.longName.get(appConfig.language));
break;


case 202:
// Rebinds the OrderType field from the current order whenever this quote field changes.
// bindOrderField returns at once if no order is set.
bindOrderField(OrderField.OrderType, orderData);
break;


case 367:
setIndexValue(views.indexTypeImage, TextStyle.IndexType, quote.indexType, false);
break;


default:
break;
}
}

/**
 * Rebinds every header field from the current quote. With no quote set, a Quote built from "" is
 * used so every header field is still written.
 */
public final void bindQuoteFields()
{
Quote quote = this.quote;
if (quote == null)
quote = new Quote("");
updatesEnabled = false;
for (int fieldIndex = 0, fieldCount = headerFields.size(); fieldIndex < fieldCount; ++fieldIndex) {
final OrderField orderField = (OrderField)headerFields.get(fieldIndex);
bindQuoteField(orderField, quote);
}
updatesEnabled = true;
}

@Override
public final void onActivityCreated()
{
super.onActivityCreated();
}

@Override
public final void onAttach(Context context)
{
super.onAttach(context);
}

@Override
public final void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
}

/**
 * Picks one of three layouts and caches its views. The compact test also drives the executions tab
 * label in applyLabels.
 */
@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container)
{
// Compact layout for layout mode 3 or Half accounts. applyLabels repeats this test to pick
// the exec tab label and must stay in step.
final boolean compactMode = (appConfig.layoutMode == 3 || accountKind == AccountKind.Half);
final int layoutId = (compactMode
? (isVietnam ? LayoutIds.orderdetails_compact_vn_view_ctrl
: LayoutIds.orderdetails_compact_view_ctrl)
: LayoutIds.orderdetails_view_ctrl);
// The view is not attached to the container here; the fragment framework adds the returned root
// itself.
final View root = inflater.inflate(layoutId, container, false);
views.stockPanel = ((RelativeLayout) root.findViewById(ViewIds.StockSV));
views.futurePanel = ((RelativeLayout) root.findViewById(ViewIds.FutureSV));
views.ornCaption = ((TextView) root.findViewById(ViewIds.lblCap_ORN));
views.ornLabel = ((TextView) root.findViewById(ViewIds.lbl_ORN));
views.execButton = ((TextView) root.findViewById(ViewIds.btn_Exec));
views.instrButton = ((TextView) root.findViewById(ViewIds.btn_Instr));
views.symbolValue = ((TextView) root.findViewById(ViewIds.lblVal_Symbol));
views.symbolNameValue = ((TextView) root.findViewById(ViewIds.lblVal_SymbolName));
views.orderTypeCaption = ((TextView) root.findViewById(ViewIds.lblCap_OrderType));
views.orderTypeValue = ((TextView) root.findViewById(ViewIds.lblVal_OrderType));
views.priceCaption = ((TextView) root.findViewById(ViewIds.lblCap_Price));
views.priceValue = ((TextView) root.findViewById(ViewIds.lblVal_Price));
views.qtyCaption = ((TextView) root.findViewById(ViewIds.lblCap_Qty));
views.qtyValue = ((TextView) root.findViewById(ViewIds.lblVal_Qty));
views.avgPriceCaption = ((TextView) root.findViewById(ViewIds.lblCap_AvgPrice));
views.avgPriceValue = ((TextView) root.findViewById(ViewIds.lblVal_AvgPrice));
views.originCaption = ((TextView) root.findViewById(ViewIds.lblCap_Origin));
views.originValue = ((TextView) root.findViewById(ViewIds.lblVal_Origin));
views.outstandingCaption = ((TextView) root.findViewById(ViewIds.lblCap_Outstanding));
views.outstandingValue = ((TextView) root.findViewById(ViewIds.lblVal_Outstanding));
views.executedCaption = ((TextView) root.findViewById(ViewIds.lblCap_Executed));
views.executedValue = ((TextView) root.findViewById(ViewIds.lblVal_Executed));
views.matchesCaption = ((TextView) root.findViewById(ViewIds.lblCap_Matches));
views.matchesValue = ((TextView) root.findViewById(ViewIds.lblVal_Matches));
views.inputTimeCaption = ((TextView) root.findViewById(ViewIds.lblCap_InputTime));
views.inputTimeValue = ((TextView) root.findViewById(ViewIds.lblVal_InputTime));
views.lastInstrTimeCaption = ((TextView) root.findViewById(ViewIds.lblCap_LastInstrTime));
views.lastInstrTimeValue = ((TextView) root.findViewById(ViewIds.lblVal_LastInstrTime));
views.commentsCaption = ((TextView) root.findViewById(ViewIds.lblCap_Comments));
views.commentsValue = ((TextView) root.findViewById(ViewIds.lblVal_Comments));
views.buySellValue = ((CustTextView) root.findViewById(ViewIds.lblVal_BuySell));
views.statusValue = ((CustTextView) root.findViewById(ViewIds.lblVal_Status));
views.marketValue = ((TextView) root.findViewById(ViewIds.lblVal_Market));
views.floatView = ((RelativeLayout) root.findViewById(ViewIds.view_Float));
RelativeLayout leftPanel = (RelativeLayout) root.findViewById(ViewIds.view_Panel_L);
views.rightPanel = (RelativeLayout) root.findViewById(ViewIds.view_Panel_R);
views.drawerButton = ((CustImageButton) root.findViewById(ViewIds.btn_Drawer));
views.queryButton = ((Button) root.findViewById(ViewIds.btn_Query));
views.indexTypeImage = ((ImageView) root.findViewById(ViewIds.img_IndexType));
views.panelHeader = ((CustLinearLayout) root.findViewById(ViewIds.view_Panel_Header));
views.refreshButton = ((CustImageButton) root.findViewById(ViewIds.btn_Refresh));
views.separator1 = (root.findViewById(ViewIds.view_sep1));
views.separator2 = (root.findViewById(ViewIds.view_sep2));
views.separator3 = (root.findViewById(ViewIds.view_sep3));
views.separator4 = (root.findViewById(ViewIds.view_sep4));
views.separator5 = (root.findViewById(ViewIds.view_sep5));
views.separator6 = (root.findViewById(ViewIds.view_sep6));
views.separator7 = (root.findViewById(ViewIds.view_sep7));
views.separator8 = (root.findViewById(ViewIds.view_sep8));
views.separator9 = (root.findViewById(ViewIds.view_sep9));
views.separator10 = (root.findViewById(ViewIds.view_sep10));
views.separator11 = (root.findViewById(ViewIds.view_sep11));
views.separator12 = (root.findViewById(ViewIds.view_sep12));
views.separator13 = (root.findViewById(ViewIds.view_sep13));
views.separator14 = (root.findViewById(ViewIds.view_sep14));
views.leftIndicator = (root.findViewById(ViewIds.view_indicator_L));
views.rightIndicator = (root.findViewById(ViewIds.view_indicator_R));
// The table view is kept on the fragment, not in the views holder, because onTabClicked, onResume
// and the binding code use it directly.
tableView = ((TableBaseView) root.findViewById(ViewIds.view_TableContent));
views.futureLeftIndicator = (root.findViewById(ViewIds.view_indicator_L_F));
RelativeLayout futureLeftPanel = (RelativeLayout) root.findViewById(ViewIds.view_Panel_L_F);
views.futureOrderTypeCaption = ((TextView) root.findViewById(ViewIds.lblCap_OrderType_F));
views.futureOrderTypeValue = ((TextView) root.findViewById(ViewIds.lblVal_OrderType_F));
views.futureSeparator6 = (root.findViewById(ViewIds.view_sep6_F));
views.futurePriceCaption = ((TextView) root.findViewById(ViewIds.lblCap_Price_F));
views.futurePriceValue = ((TextView) root.findViewById(ViewIds.lblVal_Price_F));
views.futureSeparator7 = (root.findViewById(ViewIds.view_sep7_F));
views.futureQtyCaption = ((TextView) root.findViewById(ViewIds.lblCap_Qty_F));
views.futureQtyValue = ((TextView) root.findViewById(ViewIds.lblVal_Qty_F));
views.futureSeparator8 = (root.findViewById(ViewIds.view_sep8_F));
views.futureExecutedQtyCaption = ((TextView) root.findViewById(ViewIds.lblCap_ExecutedQty_F));
views.futureExecutedQtyValue = ((TextView) root.findViewById(ViewIds.lblVal_ExecutedQty_F));
views.futureSeparator9 = (root.findViewById(ViewIds.view_sep9_F));
TextView noneCaption = (TextView) root.findViewById(ViewIds.lblCap_NONE_F);
TextView noneValue = (TextView) root.findViewById(ViewIds.lblVal_NONE_F);
views.futureRightIndicator = (root.findViewById(ViewIds.view_indicator_R_F));
views.futureRightPanel = (RelativeLayout) root.findViewById(ViewIds.view_Panel_R_F);
views.futureCancelQtyCaption = ((TextView) root.findViewById(ViewIds.lblCap_CancelQty_F));
views.futureCancelQtyValue = ((TextView) root.findViewById(ViewIds.lblVal_CancelQty_F));
views.futureSeparator10 = (root.findViewById(ViewIds.view_sep10_F));
views.futureExecutedCaption = ((TextView) root.findViewById(ViewIds.lblCap_Executed_F));
views.futureExecutedValue = ((TextView) root.findViewById(ViewIds.lblVal_Executed_F));
views.futureSeparator11 = (root.findViewById(ViewIds.view_sep11_F));
views.futureRemainQtyCaption = ((TextView) root.findViewById(ViewIds.lblCap_RemainQty_F));
views.futureRemainQtyValue = ((TextView) root.findViewById(ViewIds.lblVal_RemainQty_F));
views.futureSeparator12 = (root.findViewById(ViewIds.view_sep12_F));
views.futureInputTimeCaption = ((TextView) root.findViewById(ViewIds.lblCap_InputTime_F));
views.futureInputTimeValue = ((TextView) root.findViewById(ViewIds.lblVal_InputTime_F));
views.futureSeparator13 = (root.findViewById(ViewIds.view_sep13_F));
views.futureLastInstrTimeCaption = ((TextView) root.findViewById(ViewIds.lblCap_LastInstrTime_F));
views.futureLastInstrTimeValue = ((TextView) root.findViewById(ViewIds.lblVal_LastInstrTime_F));
views.futureCommentsCaption = ((TextView) root.findViewById(ViewIds.lblCap_Comments_F));
views.futureCommentsValue = ((TextView) root.findViewById(ViewIds.lblVal_Comments_F));
return root;
}

/**
 * Clears both the order and the quote whatever the value of hidden, which also unsubscribes from
 * them, and then hides the loading indicator.
 */
@Override
public final void onHiddenChanged(boolean hidden)
{
super.onHiddenChanged(hidden);
setOrderData(null, null, Boolean.FALSE);
showLoading(false);
}

/**
 * Rewrites every caption in the current language, then rebinds the SMF field so text derived from
 * it follows the language too.
 */
@Override
public final void applyLabels(ButtonLabelData language)
{
refreshLabels();
// In Vietnam the stock panel's price caption gets " (KVND)" appended. The future panel's price
// caption uses the plain label.
String unitSuffix = (isVietnam ? " (KVND)" : "");
Locale locale = Locale.US;
final Object[] params = new Object[2];
String fmtMsg = UiUtils.getString(StringRes.LBL_PRICE);
params[0x00] = fmtMsg;
params[0x01] = unitSuffix;
setLabelText(views.priceCaption, String.format(locale, "%s%s", params));
setLabel(views.orderTypeCaption, StringRes.LBL_ORDER_TYPE);
setLabel(views.qtyCaption, StringRes.LBL_QTY);
setLabel(views.avgPriceCaption, StringRes.LBL_AVG_PRICE);
setLabel(views.originCaption, StringRes.LBL_ORIGIN);
setLabel(views.outstandingCaption, StringRes.LBL_OUTSTANDING);
setLabel(views.executedCaption, StringRes.LBL_EXEC_QTY);
setLabel(views.matchesCaption, StringRes.LBL_MATCHES);
setLabel(views.inputTimeCaption, StringRes.LBL_INPUT_TIME);
setLabel(views.lastInstrTimeCaption, StringRes.LBL_LAST_INSTR_TIME);
setLabel(views.commentsCaption, StringRes.LBL_COMMENT);
setLabelText(views.ornCaption, String.format(locale, "%s:", UiUtils.getString(StringRes.LBL_ORN)));
setLabel(views.futureOrderTypeCaption, StringRes.LBL_ORDER_TYPE);
setLabel(views.futurePriceCaption, StringRes.LBL_PRICE);
setLabel(views.futureQtyCaption, StringRes.LBL_QTY);
setLabel(views.futureExecutedQtyCaption, StringRes.LBL_EXEC_QTY);
setLabel(views.futureCancelQtyCaption, StringRes.LBL_CANCELLED_QTY);
setLabel(views.futureExecutedCaption, StringRes.LBL_EXEC_PRICE);
setLabel(views.futureRemainQtyCaption, StringRes.LBL_REMAIN_QTY);
setLabel(views.futureInputTimeCaption, StringRes.LBL_INPUT_TIME);
setLabel(views.futureLastInstrTimeCaption, StringRes.LBL_LAST_INSTR_TIME);
setLabel(views.futureCommentsCaption, StringRes.LBL_COMMENT);
// Must match the compact test in onCreateView, so the short executions label is used exactly when
// the compact layout was inflated.
final boolean compactMode = (appConfig.layoutMode == 3 || accountKind == AccountKind.Half);
setLabel(views.execButton, (compactMode ? StringRes.LBL_ORDER_EXEC_S : StringRes.LBL_ORDER_EXEC));
setLabel(views.instrButton, StringRes.LBL_ORDER_INSTR);
setLabel(views.queryButton, StringRes.LBL_QUERY);
OrderRecord orderRecord = this.orderData;
// As in bindOrderFields, a fresh OrderRecord built with null is used when no order is set, so the
// rebind still happens.
if (orderRecord == null)
orderRecord = new OrderRecord(null);
bindOrderField(OrderField.SMF, orderRecord);
}

/**
 * Resizes both adapters to the table's measured size, not just the visible one, so a tab switch
 * needs no extra resize.
 */
@Override
public final void onLayoutChanged()
{
if (tableView != null) {
int tableWidth = tableView.getMeasuredWidth();
int tableHeight = tableView.getMeasuredHeight();
if (execAdapter != null)
execAdapter.resize(tableWidth, tableHeight);
if (instrAdapter != null)
instrAdapter.resize(tableWidth, tableHeight);
tableView.relayout();
}
if (views.indexTypeImage != null) {
// Vietnam gives the index-type image a 5 px left margin and its measured width. Other markets set
// both to 0, so the image takes no width.
int marginStart = 0x00, imageWidth = 0x00;
if (isVietnam) {
marginStart = 0x05;
imageWidth = views.indexTypeImage.getMeasuredWidth();
}
RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views.indexTypeImage.getLayoutParams();
if (lp != null) {
lp.leftMargin = marginStart;
lp.width = imageWidth;
}
}
}

@Override
public final void onDestroy()
{
super.onDestroy();
}

@Override
public final void onDestroyView()
{
super.onDestroyView();
}

@Override
public final void onDetach()
{
super.onDetach();
}

/**
 * Repaints captions, values, separators, panels and tab buttons from the theme's colors.
 */
@Override
public final void applyTheme(ThemeConfig themeConfig)
{
super.applyTheme(themeConfig);
// The drawer icon points up when isHkMarket is true and down otherwise, matching the direction
// used by updateButtonLayout.
if (views.drawerButton != null)
applyDrawable(views.drawerButton, (!isHkMarket ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP));


int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
setTextColor(views.orderTypeCaption, captionColor);
setTextColor(views.priceCaption, captionColor);
setTextColor(views.qtyCaption, captionColor);
setTextColor(views.avgPriceCaption, captionColor);
setTextColor(views.originCaption, captionColor);
setTextColor(views.outstandingCaption, captionColor);
setTextColor(views.executedCaption, captionColor);
setTextColor(views.matchesCaption, captionColor);
setTextColor(views.inputTimeCaption, captionColor);
setTextColor(views.lastInstrTimeCaption, captionColor);
setTextColor(views.commentsCaption, captionColor);
setTextColor(views.futureOrderTypeCaption, captionColor);
setTextColor(views.futurePriceCaption, captionColor);
setTextColor(views.futureQtyCaption, captionColor);
setTextColor(views.futureExecutedQtyCaption, captionColor);
setTextColor(views.futureCancelQtyCaption, captionColor);
setTextColor(views.futureExecutedCaption, captionColor);
setTextColor(views.futureRemainQtyCaption, captionColor);
setTextColor(views.futureInputTimeCaption, captionColor);
setTextColor(views.futureLastInstrTimeCaption, captionColor);
setTextColor(views.futureCommentsCaption, captionColor);


int valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
setTextColor(views.symbolValue, valueColor);
setTextColor(views.symbolNameValue, valueColor);
setTextColor(views.orderTypeValue, valueColor);
setTextColor(views.priceValue, valueColor);
setTextColor(views.qtyValue, valueColor);
setTextColor(views.avgPriceValue, valueColor);
setTextColor(views.originValue, valueColor);
setTextColor(views.outstandingValue, valueColor);
setTextColor(views.executedValue, valueColor);
setTextColor(views.matchesValue, valueColor);
setTextColor(views.inputTimeValue, valueColor);
setTextColor(views.lastInstrTimeValue, valueColor);
setTextColor(views.commentsValue, valueColor);
setTextColor(views.marketValue, valueColor);
setTextColor(views.futureOrderTypeValue, valueColor);
setTextColor(views.futurePriceValue, valueColor);
setTextColor(views.futureQtyValue, valueColor);
setTextColor(views.futureExecutedQtyValue, valueColor);
setTextColor(views.futureCancelQtyValue, valueColor);
setTextColor(views.futureExecutedValue, valueColor);
setTextColor(views.futureRemainQtyValue, valueColor);
setTextColor(views.futureInputTimeValue, valueColor);
setTextColor(views.futureLastInstrTimeValue, valueColor);
setTextColor(views.futureCommentsValue, valueColor);
applyDrawable(views.marketValue, ColorIds.DRAW_BORDER_VAL);


int whiteColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
setTextColor(views.ornLabel, whiteColor);
setTextColor(views.execButton, whiteColor);
setTextColor(views.instrButton, whiteColor);
setTextColor(views.queryButton, whiteColor);


int separatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
applyBackgroundColor(views.separator1, separatorColor);
applyBackgroundColor(views.separator2, separatorColor);
applyBackgroundColor(views.separator3, separatorColor);
applyBackgroundColor(views.separator4, separatorColor);
applyBackgroundColor(views.separator5, separatorColor);


int panelColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL);
applyBackgroundColor(views.rightPanel, panelColor);
applyBackgroundColor(views.futureRightPanel, panelColor);


int panelBarColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_BAR);
applyBackgroundColor(views.leftIndicator, panelBarColor);
applyBackgroundColor(views.rightIndicator, panelBarColor);
applyBackgroundColor(views.futureLeftIndicator, panelBarColor);
applyBackgroundColor(views.futureRightIndicator, panelBarColor);


int panelSepColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
applyBackgroundColor(views.separator6, panelSepColor);
applyBackgroundColor(views.separator7, panelSepColor);
applyBackgroundColor(views.separator8, panelSepColor);
applyBackgroundColor(views.separator9, panelSepColor);
applyBackgroundColor(views.separator10, panelSepColor);
applyBackgroundColor(views.separator11, panelSepColor);
applyBackgroundColor(views.separator12, panelSepColor);
applyBackgroundColor(views.separator13, panelSepColor);
applyBackgroundColor(views.separator14, panelSepColor);
applyBackgroundColor(views.futureSeparator6, panelSepColor);
applyBackgroundColor(views.futureSeparator7, panelSepColor);
applyBackgroundColor(views.futureSeparator8, panelSepColor);
applyBackgroundColor(views.futureSeparator9, panelSepColor);
applyBackgroundColor(views.futureSeparator10, panelSepColor);
applyBackgroundColor(views.futureSeparator11, panelSepColor);
applyBackgroundColor(views.futureSeparator12, panelSepColor);
applyBackgroundColor(views.futureSeparator13, panelSepColor);


setTextColor(views.execButton, whiteColor);
// Each tab button gets its own StateListDrawable from a separate call, because a Drawable keeps
// state and bounds for the one view it is set on.
setButtonBackground(views.execButton, createButtonBackground());

setTextColor(views.instrButton, whiteColor);
setButtonBackground(views.instrButton, createButtonBackground());

// Passes the current order directly; when none is set, bindOrderField returns without doing
// anything.
bindOrderField(OrderField.SMF, orderData);
}

/**
 * Builds a three-state button background that shares one border color, parsed from the color
 * string with a fallback value if parsing fails.
 */
public static StateListDrawable createButtonBackground()
{
if (android.support.v4.media.e_2.n("#FFA0A0A0"))
return null;
StateListDrawable drawable = new StateListDrawable();
int borderColor = ParseUtils.parseColor("#FFA0A0A0", -3355444);
int pressedColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_D);
ButtonDrawable normalDrawable = new ButtonDrawable(0, 0.85F, borderColor);
ButtonDrawable pressedDrawable = new ButtonDrawable(pressedColor, 0.75F, borderColor);
ButtonDrawable disabledDrawable = new ButtonDrawable(0, 0.75F, borderColor);
// StateListDrawable uses the first state set that matches. So the first entry applies only when
// the button is neither pressed nor enabled, the second only when it is pressed and enabled, and
// the empty set last catches everything else, such as enabled but not pressed. The empty set must
// stay last or it would hide the others.
drawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_enabled}, disabledDrawable);
drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
drawable.addState(new int[0], normalDrawable);
return drawable;
}

/**
 * Asks the listener fragment to reload the part of the order that matches viewMode. It does
 * nothing when the fragment is detached, no order is set, or there is no listener.
 */
public final void requestRefresh()
{
if (detached)
return;
if (orderData != null) {
if (viewMode != 1) {
if (viewMode != 2 || listener == null)
return;
showLoading(true);
// If queryOrderInstrs returns true, the loading indicator stays on until the result arrives. If it
// returns false, execution falls through to hide the indicator again.
if (((TransferFragment) listener).queryOrderInstrs(this, orderData))
return;
} else {
// Executions are queried only in the Historical state; in any other state the executions table
// relies on the record's own execs.
if (fragmentState != FragmentState.Historical || listener == null)
return;
showLoading(true);
if (((TransferFragment) listener).queryOrderExecs(this, orderData.orderNo))
return;
}
showLoading(false);
}
}

/**
 * Switches the fragment to another order, or to none when orderRecord is null, and then to the
 * given quote.
 */
public final void setOrderData(OrderRecord orderRecord, Quote newQuote, Boolean future)
{
DataSource current = this.orderData;
// The previous record stops notifying this fragment before the new one is subscribed, so
// onDataChanged never sees fields from two orders.
if (current != null) {
current.removeListener(this);
this.orderData = null;
}
if (orderRecord != null) {
this.orderData = orderRecord;
orderRecord.addListener(this, orderFields);
}
// Unboxed from Boolean, so passing null throws a NullPointerException.
futureMode = future;
// Order fields are bound before the quote is replaced, so price and order-type text at this point
// use the previous quote's decimals.
bindOrderFields();
bindQuote(null, newQuote);
}

/**
 * Replaces the subscribed quote (null clears it) and rebinds all header fields.
 */
@Override
public final void bindQuote(BaseEvent baseEvent, Quote newQuote)
{
DataSource current = this.quote;
if (current != null) {
current.removeListener(this);
this.quote = null;
}
if (newQuote != null) {
// When shouldCloneData is true, the fragment subscribes to a clone rather than to the caller's
// object.
if (shouldCloneData())
newQuote = (Quote) newQuote.clone();
this.quote = newQuote;
newQuote.addListener(this, headerFields);
}
bindQuoteFields();
}

@Override
public final void onCellClick(View view, int columnIndex, OrderField orderField)
{
}

@Override
public final void onDataChanged()
{
}

@Override
public final void onSortChanged(final OrderField orderField, final SortOrder sortOrder)
{
}

/**
 * Routes a field change to the matching binder after the base class has handled it.
 */
@Override
public final void onDataChanged(DataSource dataSource, OrderField orderField)
{
super.onDataChanged(dataSource, orderField);
if (dataSource instanceof Quote) {
final Quote quote = (Quote) dataSource;
// Only the currently held quote or order is bound. A notification from an object this fragment no
// longer holds is ignored.
if (quote.equals(this.quote))
bindQuoteField(orderField, quote);
} else if (dataSource instanceof OrderRecord) {
final OrderRecord orderRecord = (OrderRecord) dataSource;
if (orderRecord.equals(this.orderData))
bindOrderField(orderField, orderRecord);
}
}

@Override
public final void onPause()
{
super.onPause();
// Pausing runs the hidden-change path, so the fragment drops its order and quote and must be given
// them again with setOrderData.
onHiddenChanged(true);
}

@Override
public final void applySubTicket(BaseEvent baseEvent)
{
showLoading(false);
}

/**
 * Returns to the executions tab, shows the panel that matches the account type in Vietnam, rebinds
 * everything and requests fresh data.
 */
@Override
public final void onResume()
{
super.onResume();
viewMode = 1;
if (tableView != null) {
tableView.setAdapter(execAdapter);
tableView.reload(true);
}
final MarketType market = appConfig.market;
// In Vietnam a future account shows the future panel and hides the stock panel, and any other
// account does the reverse. Other markets leave both panels as they are.
if (market == MarketType.VN) {
final boolean futureAccount = UiUtils.isFutureAccount(account.accountType);
if (views.stockPanel != null)
views.stockPanel.setVisibility((futureAccount ? View.GONE : View.VISIBLE));
if (views.futurePanel != null)
views.futurePanel.setVisibility((futureAccount ? View.VISIBLE : View.GONE));
}
UiUtils.runOnUiThread(new DelayedTask(20, this), activity);
// The quote is bound before the order fields, so price text uses the current quote's decimals.
bindQuoteFields();
bindOrderFields();
if (appConfig.layoutMode == 3) {
} else {
}
requestRefresh();
}

@Override
public final void onItemClick(View view, int scrollX, int scrollY)
{
}

@Override
public final void onStart()
{
super.onStart();
// onStart runs the full resume sequence itself, so the executions tab and refresh also happen on
// start.
onResume();
}

@Override
public final void onStop()
{
super.onStop();
}

@Override
public final void onTableReset()
{
}

/**
 * Wires the click handlers, creates both table adapters with their column layouts, and sets
 * Vietnam-only views visible.
 */
@Override
public final void onViewCreated(View view, Bundle savedInstanceState)
{
super.onViewCreated(view, savedInstanceState);
if (views.drawerButton != null) {
views.drawerButton.setOnClickListener(new ClickListener(this, 19));
// The drawer button and, below, the instructions tab and third separator are visible only in
// Vietnam. In Hong Kong the drawer is also laid out for its start position.
views.drawerButton.setVisibility(isVietnam ? View.VISIBLE : View.GONE);
if (isHongKong)
{
updateButtonLayout();
}
}
if (views.execButton != null) {
views.execButton.setOnClickListener(new TabClickListener(24, this));
}
if (views.instrButton != null) {
views.instrButton.setOnClickListener(new ClickDispatcher(this, 18));
views.instrButton.setVisibility(isVietnam ? View.VISIBLE : View.GONE);
}
if (views.separator3 != null) {
views.separator3.setVisibility(isVietnam ? View.VISIBLE : View.GONE);
}
if (views.queryButton != null) {
views.queryButton.setOnClickListener(new ClickRouter(this, 10));
}
if (views.refreshButton != null) {
views.refreshButton.setOnClickListener(new ClickHandler(this, 14));
}
if (tableView != null) {
tableView.contentListener = this;
execAdapter = new ExecTableAdapter(activity, (CustListView) tableView.listHolder.listView);
instrAdapter = new InstrTableAdapter(activity, (CustListView) tableView.listHolder.listView);
// Column layouts are picked from futureMode and layoutMode. Not future: instrColumns, or
// instrColumnsFuture in layout 3, with execColumns. Future: execColumnsFuture, or
// instrColumnsCompact in layout 3, with matchColumns.
execAdapter.setSortInfo(futureMode ? matchColumns : execColumns);
instrAdapter.setSortInfo(futureMode ? (appConfig.layoutMode == 3 ? instrColumnsCompact : execColumnsFuture) : (appConfig.layoutMode == 3 ? instrColumnsFuture : instrColumns));
viewMode = 1;
tableView.setAdapter(execAdapter);
}
if (views.panelHeader != null && isVietnam) {
views.panelHeader.setOnClickListener(new ActionClickListener(this, 10));
}
if (views.indexTypeImage != null) {
views.indexTypeImage.setVisibility(isVietnam ? View.VISIBLE : View.INVISIBLE);
}
}

/* Animates the drawer between its collapsed and expanded widths. */
public final void updateButtonLayout()
{
// When isHkMarket is true the drawer goes from the 300 dp width down to 55 dp and gets the
// expand-up icon; otherwise it goes from 55 dp to 300 dp with the expand-down icon. Sizes are
// converted to pixels with dpToPx before the renderer task is posted.
int expandedWidth = UiUtils.dpToPx(300);
int collapsedWidth = UiUtils.dpToPx(55);
boolean expanded = isHkMarket;
int fromWidth = !expanded ? collapsedWidth : expandedWidth;
int toWidth = expanded ? collapsedWidth : expandedWidth;
int drawableId = !expanded ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP;
UiUtils.runOnUiThread(new RendererField(this, fromWidth, toWidth, drawableId), activity);
}

/**
 * Copies the record's instrs into instrRows only while the instructions tab is shown and a record
 * is given. Otherwise it leaves the list and the table untouched.
 */
public final void updateInstrRows(final OrderRecord orderRecord)
{
if (viewMode == 2 && orderRecord != null) {
// Locked on the list itself, as with execRows, while it is cleared and refilled. The same list
// object is then posted to the adapter on the UI thread and the table is reloaded.
synchronized (instrRows) {
instrRows.clear();
final ArrayList instrData = orderRecord.instrs;
if (instrData != null)
instrRows.addAll(instrData);
}
final TableAdapter tableAdapter = instrAdapter;
if (tableAdapter != null) {
final ArrayList rows = instrRows;
UiUtils.runOnUiThread(new AdapterUpdateTask(tableAdapter, rows, 6), tableAdapter.activity);
}
if (tableView != null)
tableView.reload(true);
}
}
}

/*
 * Shows one order's details on a cancel screen: name, symbol, exchange, status, order type,
 * validity, up to three prices and the quantity. An order arrives through setData either as an
 * OrderRecord or as a reference string, which orderManager resolves at once or later in onResume.
 * bindOrder registers the fragment as a listener on the record for the fields in detailKeys and
 * redraws each of them. It then fetches the matching quote, and bindQuote does the same with
 * titleKeys. Later changes come back through onDataChanged, which routes them by source type to
 * updateOrderField or updateQuoteField. onDestroy unbinds the order.
 */
package app.trade.amend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.actionmode.DateToClickListener;
import app.actionmode.UiTask2;
import app.common.FlagRunnable;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.EnabledStateRunnable;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.labels.ButtonLabelData;
import app.model.BsType;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;
import records.OrderRecord;
import app.quote.Quote;
import app.trade.derivatives.RangeType;
import app.trade.equities.OrderAction;
import app.ui.tasks.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CancelOrderFragment extends BaseFragment {

    /**
     * View references are filled in by onCreateView and are null before it, which is why
     * applyTheme and onResume check each one.
     */
    public final CancelOrderViews views;
    /**
     * Quote fields this fragment listens for; resetQuoteKeys leaves just LongName here. The list
     * itself is the lock for reads and rebuilds.
     */
    public final ArrayList titleKeys;
    /**
     * Order fields this fragment subscribes to and redraws; bindOrder iterates it while holding
     * its monitor, the same lock resetOrderKeys takes.
     */
    public final ArrayList detailKeys;
    /**
     * A reference waiting to be resolved into an order. bindOrder clears it, so a lookup is
     * attempted at most once per stored reference.
     */
    public String orderRef;
    public Quote quote;
    public OrderRecord order;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Both key lists are filled here, so they are non-empty before any bind or listener
     * registration happens.
     */
    public CancelOrderFragment() {
        this.views = new CancelOrderViews();
        this.titleKeys = new ArrayList();
        this.detailKeys = new ArrayList();
        this.orderRef = null;
        this.quote = null;
        this.order = null;
        this.clientTab = ClientTab.CancelOrder;
        this.resetQuoteKeys();
        this.resetOrderKeys();
    }

    @Override
    public final void applyTheme(final ThemeConfig themeConfig) {
        // Each view is null-checked because it stays null until onCreateView has run.
        super.applyTheme(themeConfig);
        if (this.rootHolder.root != null) {
            this.rootHolder.root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        if (this.views.titleBar != null) {
            this.views.titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        if (this.views.titleTop != null) {
            this.views.titleTop.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        if (this.views.backButton != null) {
            this.views.backButton.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        if (this.views.title != null) {
            this.views.title.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // The layout is inflated with attachToRoot false and stored as the root the base class
        // themes.
        final View inflate = layoutInflater.inflate(LayoutIds.tc_cancel_order_view_ctrl, viewGroup, false);
        this.rootHolder.root = (ViewGroup) inflate;
        this.views.title = (TextView) inflate.findViewById(ViewIds.lbl_Title);
        this.views.titleTop = (ImageView) inflate.findViewById(ViewIds.imgTitleTop);
        this.views.titleBar = (RelativeLayout) inflate.findViewById(ViewIds.viewTitle);
        this.views.backButton = (CustImageButton) inflate.findViewById(ViewIds.btn_Back);
        this.views.orderName = (TextView) inflate.findViewById(ViewIds.lbl_OrderName);
        this.views.name = (TextView) inflate.findViewById(ViewIds.lbl_Name);
        this.views.symbol = (TextView) inflate.findViewById(ViewIds.lbl_Symbol);
        this.views.exchange = (TextView) inflate.findViewById(ViewIds.lbl_Exchg);
        this.views.confirmButton = (Button) inflate.findViewById(ViewIds.btn_Confirm);
        final TextView statusCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Status);
        this.views.statusValue = (TextView) inflate.findViewById(ViewIds.lblVal_Status);
        final TextView orderTypeCaption = (TextView) inflate.findViewById(ViewIds.lblCap_OrderType);
        this.views.orderTypeValue = (TextView) inflate.findViewById(ViewIds.lblVal_OrderType);
        final TextView validityCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Validity);
        this.views.validityValue = (TextView) inflate.findViewById(ViewIds.lblVal_Validity);
        this.views.price1Caption = (TextView) inflate.findViewById(ViewIds.lblCap_Price1);
        this.views.price1Value = (TextView) inflate.findViewById(ViewIds.lblVal_Price1);
        this.views.price2Caption = (TextView) inflate.findViewById(ViewIds.lblCap_Price2);
        this.views.price2Value = (TextView) inflate.findViewById(ViewIds.lblVal_Price2);
        this.views.price3Caption = (TextView) inflate.findViewById(ViewIds.lblCap_Price3);
        this.views.price3Value = (TextView) inflate.findViewById(ViewIds.lblVal_Price3);
        this.views.qtyCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Qty);
        this.views.qtyValue = (TextView) inflate.findViewById(ViewIds.lblVal_Qty);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.views.exchange != null) {
            // 8 and 0 are View.GONE and View.VISIBLE, so the exchange label is hidden on
            // derivatives and stock-options screens.
            this.views.exchange.setVisibility(((this.isDerivatives() || this.isStockOptions()) ? 8 : 0));
        }
        // A reference stored by setData(o, false) is resolved here, using the current derivatives
        // or stock-options mode, but only while no order is bound.
        if (!e_2.n(this.orderRef) && this.order == null) {
            this.bindOrder(this.orderManager.findOrder(this.orderRef, false, this.isDerivatives(), this.isStockOptions()));
        }
    }

    public final void bindOrder(final OrderRecord order) {
        String quoteKey = null;
        // Clearing the reference first means a bind, even one with a null order from a failed
        // lookup, stops onResume from looking it up again.
        this.orderRef = null;
        // The previous record's listener is removed before switching, so its updates no longer
        // reach this fragment.
        if (this.order != null) {
            this.order.removeListener(this);
            this.order = null;
        }
        if (order != null) {
            this.order = order;
            // Keys are reset before addListener, so the observer registers the full field list.
            this.resetOrderKeys();
            this.order.addListener(this, this.detailKeys);
        }
        // With no order, a blank OrderRecord(null) is still passed through every field update
        // instead of skipping the redraw.
        OrderRecord current = this.order;
        if (current == null) {
            current = new OrderRecord(null);
        }
        synchronized (this.detailKeys) {
            for (final OrderField orderField : (ArrayList<OrderField>) this.detailKeys) {
                this.updateOrderField(orderField, current);
            }
        }
        // The quote key is the raw symbol for derivatives and stock options, otherwise the symbol
        // formatted with the market. With no order the key stays null and is still passed to
        // getQuote.
        if (this.order != null) {
            if (this.isDerivatives() || this.isStockOptions()) {
                quoteKey = this.order.symbol;
            }
            else {
                quoteKey = UiUtils.formatSymbol(this.order.symbol, this.order.market, 2);
            }
        }
        this.bindQuote(this.quoteStore.getQuote(quoteKey, true));
    }

    /**
     * Same pattern as bindOrder: drop the old listener, subscribe to the new quote with titleKeys,
     * then redraw each key from the quote or from a blank Quote(null).
     */
    public final void bindQuote(final Quote quote) {
        if (this.quote != null) {
            this.quote.removeListener(this);
            this.quote = null;
        }
        if (quote != null) {
            this.quote = quote;
            this.resetQuoteKeys();
            this.quote.addListener(this, this.titleKeys);
        }
        Quote current = this.quote;
        if (current == null) {
            current = new Quote(null);
        }
        synchronized (this.titleKeys) {
            for (final OrderField orderField : (ArrayList<OrderField>) this.titleKeys) {
                this.updateQuoteField(orderField, current);
            }
        }
    }

    public final void updateOrderField(final OrderField orderField, final OrderRecord record) {
        // A null record or the None field is ignored; the switch then picks the view to update by
        // the field's ordinal.
        if (record != null && !orderField.equals(OrderField.None)) {
            // the cases are OrderField ordinals
            switch (orderField.ordinal()) {
                case 183: {
                    final TextView priceValue = this.views.price1Value;
                    String displayText;
                    // Order types that are not priced show the market-price label instead of a
                    // number.
                    if (!UiUtils.isPricedOrderType(record.orderType)) {
                        displayText = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
                    }
                    else {
                        displayText = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(record.price));
                    }
                    setLabelText(priceValue, displayText);
                    break;
                }
                case 865:
                case 494: {
                    final Date validityDate = record.validityDate;
                    String s;
                    // The today label is used when f_2.K accepts the date; otherwise the date is
                    // formatted.
                    if (f_2.K(validityDate)) {
                        s = UiUtils.getString(StringRes.LBL_TODAY);
                    }
                    else {
                        s = ValueFormatter.formatDate(FormatType.Date, validityDate);
                    }
                    String s2;
                    // The suffix is added only for derivatives or stock options with isT1 set,
                    // directly after the date text with no space, for example the today label
                    // followed by "(T+1)".
                    if ((this.isDerivatives() || this.isStockOptions()) && record.isT1) {
                        s2 = "(T+1)";
                    }
                    else {
                        s2 = "";
                    }
                    // Locale.US keeps the format independent of the device locale.
                    setLabelText(this.views.validityValue, String.format(Locale.US, "%s%s", s, s2));
                    break;
                }
                case 523: {
                    String caption;
                    // The caption switches to a contract count on derivatives and stock-options
                    // screens; the value is formatted as a quantity either way.
                    if (!this.isDerivatives() && !this.isStockOptions()) {
                        caption = UiUtils.getString(StringRes.LBL_QTY);
                    }
                    else {
                        caption = UiUtils.getString(StringRes.LBL_NUM_OF_CONTRACT);
                    }
                    setLabelText(this.views.qtyCaption, caption);
                    setLabelText(this.views.qtyValue, ValueFormatter.formatDefaultValue(FormatType.FormatQty, record.qty));
                    break;
                }
                case 500: {
                    // Whether the order may be amended or cancelled is applied through a runnable
                    // posted to the UI thread.
                    UiUtils.runOnUiThread(new EnabledStateRunnable(this, record.allowAmendCancel, 2));
                    break;
                }
                case 487:
                case 488: {
                    // Both status fields share one path: StatusDetail reads statusDetail and the
                    // other field reads status.
                    final OrderStatus orderStatus = orderField == OrderField.StatusDetail ? record.statusDetail : record.status;
                    final String orderStatusLabel = ValueFormatter.getOrderStatusLabel(orderStatus, false);
                    UiUtils.runOnUiThread(new StatusRunnable(this, orderStatusLabel, orderStatus, record));
                    break;
                }
                case 516: {
                    setLabelText(this.views.symbol, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, record.symbol));
                    break;
                }
                case 517: {
                    String orderTypeLabel;
                    if (!this.isDerivatives() && !this.isStockOptions()) {
                        orderTypeLabel = this.account.getOrderTypeName(this.appConfig.language, record.orderType);
                    }
                    else {
                        orderTypeLabel = ValueFormatter.getOrderTypeLabel(record.orderType);
                    }
                    // An empty or unresolved order-type name falls back to the LO label.
                    if (e_2.n(orderTypeLabel)) {
                        orderTypeLabel = UiUtils.getString(StringRes.LBL_OT_LO);
                    }
                    setLabelText(this.views.orderTypeValue, orderTypeLabel);
                    String price1Label = UiUtils.getString(StringRes.LBL_PRICE);
                    // Captions depend on the bound order. A trigger order gets trigger price and
                    // initial lower limit, and a stop-loss order gets stop gain, stop loss and
                    // lower limit. Any other order gets the plain price caption with empty second
                    // and third captions.
                    if (this.isTrigger()) {
                        price1Label = UiUtils.getString(StringRes.LBL_TRIGGER_PRICE);
                    }
                    else if (this.isStopLoss()) {
                        price1Label = UiUtils.getString(StringRes.LBL_STOP_GAIN);
                    }
                    setLabelText(this.views.price1Caption, price1Label);
                    String price2Label;
                    final String empty = price2Label = "";
                    if (this.isTrigger()) {
                        price2Label = UiUtils.getString(StringRes.LBL_INITIAL_LOWER_LIMIT);
                    }
                    else if (this.isStopLoss()) {
                        price2Label = UiUtils.getString(StringRes.LBL_STOP_LOSS);
                    }
                    setLabelText(this.views.price2Caption, price2Label);
                    setLabelText(this.views.price3Caption, this.isStopLoss() ? UiUtils.getString(StringRes.LBL_LOWER_LIMIT) : empty);
                    final boolean showSecondPrice = this.isTrigger() || this.isStopLoss();
                    final boolean showThirdPrice = this.isStopLoss();
                    // Row visibility is changed on the UI thread: the second row for trigger or
                    // stop-loss orders, the third only for stop-loss.
                    UiUtils.runOnUiThread(new PriceRowsRunnable(this, showSecondPrice, showThirdPrice));
                    break;
                }
                case 482: {
                    // The \r\n puts the order number on the line below its label.
                    setLabelText(this.views.orderName, String.format("%s:\r\n%s", UiUtils.getString(StringRes.LBL_ORN), record.orderNo));
                    break;
                }
                case 484: {
                    // The flag passed is true only for a buy order.
                    UiUtils.runOnUiThread(new FlagRunnable(this, record.bsType == BsType.Buy, 3));
                    break;
                }
                case 201: {
                    // The exchange is drawn from the order's market only while no quote is bound.
                    // On the first bind this runs before bindQuote, and once a quote is attached,
                    // market updates leave the label alone.
                    if (this.quote == null) {
                        setStyledText(this.views.exchange, ValueFormatter.getMarketButtonLabel(record.market, false), TextStyle.Exchange, record.market);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final void updateQuoteField(final OrderField orderField, final Quote quote) {
        if (!orderField.equals(OrderField.None) && quote != null) {
            // Only the field with ordinal 185 is handled; any other quote field returns without
            // drawing.
            if (orderField.ordinal() != 185) {
                return;
            }
            final String text = quote.nameInfo.getText(this.appConfig.language);
            String name;
            // When the quote has no name text in the current language, the name comes from the
            // account, looked up by quote code for the current mode.
            if (e_2.n(text)) {
                if (this.isDerivatives()) {
                    name = this.account.getDerivativeName(this.appConfig.language, quote.code);
                }
                else if (this.isStockOptions()) {
                    name = this.account.getStockOptionName(this.appConfig.language, quote.code);
                }
                else {
                    name = this.account.getStockName(quote.code, this.appConfig.language, false);
                }
            }
            else {
                name = text;
            }
            setLabelText(this.views.name, name);
        }
    }

    @Override
    public final void setData(final Object o) {
        this.setData(o, false);
    }

    @Override
    public final void setData(Object q, final boolean b) {
        if (q == null) {
            return;
        }
        if (q instanceof String) {
            this.orderRef = (String)q;
            if (!b) {
                return;
            }
            q = this.orderManager.findOrder(this.orderRef, false, this.isDerivatives(), this.isStockOptions());
        }
        else if (!(q instanceof OrderRecord)) {
            return;
        }
        this.bindOrder((OrderRecord)q);
    }

    @Override
    public final void onEvent(final BaseEvent baseEvent) {
        // The cast assumes only OrderEvents are delivered here; any other BaseEvent subclass would
        // throw ClassCastException.
        final OrderEvent orderEvent = (OrderEvent) baseEvent;
        final RangeType cancelType = RangeType.CancelOrder;
        // a derivatives cancel counts as an equity cancel action
        final int ordinal = (orderEvent.derivAction == cancelType ? OrderAction.CancelOrder : orderEvent.action).ordinal();
        // Only the action with ordinal 5 hides the loading indicator and posts UiTask2 with code
        // 13; every other action is ignored.
        if (ordinal == 5) {
            this.showLoading(false);
            UiUtils.runOnUiThread(new UiTask2(13, this));
        }
    }

    @Override
    public final void onDataChanged(final DataSource dataSource, final OrderField orderField) {
        // The base class is notified first, then the change is routed by source type to the
        // matching field update.
        super.onDataChanged(dataSource, orderField);
        if (dataSource instanceof Quote) {
            this.updateQuoteField(orderField, (Quote)dataSource);
        }
        else if (dataSource instanceof OrderRecord) {
            this.updateOrderField(orderField, (OrderRecord)dataSource);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Only an Activity context is kept as the fragment's activity.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.views.backButton != null) {
            // Click handlers are attached once the view exists; the codes 18 and 14 are passed
            // through unchanged to those listeners.
            this.views.backButton.setOnClickListener(new ViewClickListener(18, this));
        }
        if (this.views.confirmButton != null) {
            this.views.confirmButton.setOnClickListener(new DateToClickListener(14, this));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Unbinding the order removes this fragment's listener from the record before the base
        // class tears down.
        this.bindOrder(null);
        this.orderRef = null;
        super.onDestroy();
    }

    @Override
    public final void applyLabels(final ButtonLabelData buttonLabelData) {
        // Label changes only refresh the title.
        this.updateTitle();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    public final boolean isDerivatives() {
        // When this and isStockOptions are both false, the screen is treated as equities
        // throughout.
        return this.fragmentState.equals(FragmentState.Derivatives);
    }

    public final boolean isStockOptions() {
        return this.fragmentState.equals(FragmentState.StockOpts);
    }

    public final boolean isStopLoss() {
        // A missing order or an order type rejected by e_2.n gives false; otherwise the type must
        // equal "211" exactly. isTrigger does the same with "212".
        return this.order != null && !e_2.n(this.order.orderType) && this.order.orderType.equals("211");
    }

    public final boolean isTrigger() {
        return this.order != null && !e_2.n(this.order.orderType) && this.order.orderType.equals("212");
    }

    public final void resetQuoteKeys() {
        synchronized (this.titleKeys) {
            // The list is cleared before adding, so repeated resets never duplicate LongName.
            if (this.titleKeys.size() > 0) {
                this.titleKeys.clear();
            }
            this.titleKeys.add(OrderField.LongName);
        }
    }

    public final void resetOrderKeys() {
        synchronized (this.detailKeys) {
            if (this.detailKeys.size() > 0) {
                this.detailKeys.clear();
            }
            // This insertion order is the order in which bindOrder redraws the fields.
            this.detailKeys.add(OrderField.StockCode);
            this.detailKeys.add(OrderField.Market);
            this.detailKeys.add(OrderField.ORN);
            this.detailKeys.add(OrderField.BSType);
            this.detailKeys.add(OrderField.OrderType);
            this.detailKeys.add(OrderField.Validity);
            this.detailKeys.add(OrderField.IsOrderT1);
            this.detailKeys.add(OrderField.Status);
            this.detailKeys.add(OrderField.Qty);
            this.detailKeys.add(OrderField.Price);
            this.detailKeys.add(OrderField.IsAllowAmendOrCancel);
        }
    }
}

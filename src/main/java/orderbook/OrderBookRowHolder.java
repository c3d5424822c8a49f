/*
 * Keeps one order row in step with two sources: an OrderRecord that pushes the fields in
 * statusFields, and a Quote that pushes the fields in displayFields. onDataChanged sends each
 * push, by source type, to updateField or updateSymbolField, which format the value and write it
 * into the matching view in rowViews. The adapter sets futuresMode and stockOptionMode at
 * creation. On each bind it swaps orderRecord, rebuilds statusFields before subscribing, and calls
 * bindItem to swap the quote. Both field lists are guarded by synchronizing on the list itself.
 */
package orderbook;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.actionmode.ModeRefreshTask;
import app.equity.hk.LoginTask;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import news.RowViewHolder;

import app.labels.ButtonLabelData;

import app.quote.Quote;

import records.OrderRecord;

import app.model.BsType;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;

public final class OrderBookRowHolder extends TableRowController implements DataListener {
    public static final int DEFAULT_FLAG;
    /**
     * Quote fields subscribed in bindItem; initSymbolFields rebuilds the list with three entries.
     */
    public final ArrayList displayFields;
    /**
     * Order fields subscribed by the adapter and iterated by it while holding this list's lock.
     */
    public final ArrayList statusFields;
    public boolean futuresMode;
    public OrderRecord orderRecord;
    public final RowViewHolder rowViews;
    public boolean stockOptionMode;
    /**
     * The quote currently bound, or null. While one is set, updateSymbolField supplies the name
     * view.
     */
    public Quote orderItem;

    static {
        DEFAULT_FLAG = 0;
    }

    public OrderBookRowHolder(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        rowViews = new RowViewHolder(null);
        displayFields = new ArrayList();
        statusFields = new ArrayList();
        orderItem = null;
        orderRecord = null;
        futuresMode = false;
        stockOptionMode = false;
        parentView = viewGroup;
        // Both lists are filled here, so they hold their fields even before the first bind.
        initSymbolFields();
        initOrderFields();
    }

    @Override
    public final void finalize()
            throws Throwable {
        super.finalize();
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {
        // Re-renders the fields whose text comes from string resources or language lookups. While
        // orderRecord is null, each call returns without writing anything.
        updateField(OrderField.BSType, orderRecord);
        updateField(OrderField.Price, orderRecord);
        updateField(OrderField.Status, orderRecord);
        updateField(OrderField.LongName, orderRecord);
        updateField(OrderField.OrderType, orderRecord);
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        // Quotes are checked first; a source that is neither a Quote nor an OrderRecord is
        // ignored.
        if (dataSource instanceof Quote) {
            updateSymbolField(field, (Quote) dataSource);
            return;
        }
        if (dataSource instanceof OrderRecord) {
            updateField(field, (OrderRecord) dataSource);
        }
    }

    @Override
    public final void highlightRow(ThemeConfig config) {
        super.highlightRow(config);
        // Name, price, executed, order type and status get the main value colour; symbol and
        // quantity get the secondary colour set below.
        int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        RowViewHolder rowViewHolder = rowViews;
        boolean shouldSetColor = rowViewHolder.nameView != null;
        if (shouldSetColor) {
            ((TextView) rowViews.nameView).setTextColor(textColor);
        }
        if (rowViews.priceView != null) {
            ((TextView) rowViews.priceView).setTextColor(textColor);
        }
        if (rowViews.executedView != null) {
            ((TextView) rowViews.executedView).setTextColor(textColor);
        }
        if (rowViews.orderTypeView != null) {
            ((TextView) rowViews.orderTypeView).setTextColor(textColor);
        }
        if (rowViews.statusView != null) {
            ((TextView) rowViews.statusView).setTextColor(textColor);
        }
        textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);
        if (rowViews.symbolView != null) {
            ((TextView) rowViews.symbolView).setTextColor(textColor);
        }
        if (rowViews.qtyView != null) {
            ((TextView) rowViews.qtyView).setTextColor(textColor);
        }
        // Status is pushed again after the colours are set, so its posted task runs after this
        // highlight pass.
        updateField(OrderField.Status, orderRecord);
    }

    public final void bindItem(Quote instance) {
        // The old quote is unsubscribed before the new one is attached, so the row never listens
        // to two quotes.
        if (orderItem != null) {
            orderItem.removeListener(this);
            orderItem = null;
        }
        if (instance != null) {
            orderItem = instance;
            initSymbolFields();
            orderItem.addListener(this, displayFields);
        }
        animateEnabled = false;
        Quote quoteItem = orderItem;
        if (quoteItem == null) {
            // With no quote bound, an empty Quote("") is used, so the symbol fields are
            // overwritten instead of keeping the previous row's values.
            quoteItem = new Quote("");
        }
        synchronized (displayFields) {
            Iterator iterator = displayFields.iterator();
            while (iterator.hasNext()) {
                OrderField key = (OrderField) iterator.next();
                updateSymbolField(key, quoteItem);
            }
        }
        // A ModeRefreshTask for this holder is posted once all symbol fields have been written.
        UiUtils.post(new ModeRefreshTask(14, this));
    }

    public final void initOrderFields() {
        synchronized (statusFields) {
            // Clearing and refilling keeps the list at exactly eleven fields however often it
            // runs, so repeated binds never add duplicates.
            if (statusFields.size() > 0) {
                statusFields.clear();
            }
            statusFields.add(OrderField.SysOrderID);
            statusFields.add(OrderField.StockCode);
            statusFields.add(OrderField.Market);
            statusFields.add(OrderField.LongName);
            statusFields.add(OrderField.Price);
            statusFields.add(OrderField.Qty);
            statusFields.add(OrderField.ExecQty);
            statusFields.add(OrderField.Status);
            statusFields.add(OrderField.IsAllowAmendOrCancel);
            statusFields.add(OrderField.BSType);
            statusFields.add(OrderField.OrderType);
        }
    }

    public final void initSymbolFields() {
        synchronized (displayFields) {
            if (displayFields.size() > 0) {
                displayFields.clear();
            }
            // Same clear-and-refill rule as initOrderFields, which leaves three fields here.
            displayFields.add(OrderField.Symbol);
            displayFields.add(OrderField.LongName);
            displayFields.add(OrderField.Nominal);
        }
    }

    public final void updateField(OrderField field, OrderRecord record) {
        // OrderField.None or a null record writes nothing. Ordinals not listed in the switch also
        // leave the row unchanged.
        if (field != OrderField.None && record != null) {
            RowViewHolder rowViewHolder;
            String label;
            switch (field.ordinal()) {
                case 183:
                    label = "";
                    // NaN leaves the price blank and 0.0 shows the market-price label. Any other
                    // value is formatted with the table price format for plain orders or the
                    // futures nominal format for futures and options; for example, a price of 0.0
                    // displays the market-price string, not "0".
                    if (!Double.isNaN(record.price)) {
                        if (record.price == 0.0d) {
                            label = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
                        } else {
                            label = ValueFormatter.formatDefaultValue(!futuresMode && !stockOptionMode ? FormatType.FormatTablePrice : FormatType.FormatFuturesNominal, record.price);
                        }
                    }
                    setText((TextView) rowViews.priceView, label);
                    return;
                case 185:
                    // The quote supplies the name when one is bound; futures and options rows show no name here
                    if (futuresMode || stockOptionMode || orderItem != null) {
                        return;
                    }
                    rowViewHolder = rowViews;
                    label = record.longName.getText(appConfig.language);
                    setText((TextView) rowViewHolder.nameView, label);
                    return;
                case 201:
                    setTextWithValue((TextView) rowViews.exchgView, ValueFormatter.getMarketButtonLabel(record.market, false), TextStyle.Exchange, record.market);
                    return;
                case 484: {
                    // Sell passes -1.0 and any other side passes +1.0 as the styling value. The
                    // text is blank in futures and options mode.
                    double sign = record.side == BsType.Sell ? -1.0 : 1.0;
                    String bsText = "";
                    if (futuresMode || stockOptionMode) {
                        bsText = "";
                    } else {
                        bsText = ValueFormatter.getOrderSideLabel(record.side, true);
                    }
                    setTextWithValue((TextView) rowViews.bsView, bsText, TextStyle.BuySellCap, sign);
                    return;
                }
                case 507:
                    rowViewHolder = rowViews;
                    label = ValueFormatter.formatDefaultValue(FormatType.FormatQty, record.execQty);
                    setText((TextView) rowViewHolder.executedView, label);
                    return;
                case 516:
                    label = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, record.symbol);
                    setText((TextView) rowViews.symbolView, label);
                    return;
                case 517:
                    label = record.orderType;
                    // Futures and options map the raw type through getOrderTypeLabel. Plain orders
                    // first convert it with toOrderTypeCode, then switch to the localized name
                    // from appSettings when the language is not English or e_2.n holds for the
                    // code. Any label for which e_2.n holds finally becomes LBL_OT_LO.
                    if (futuresMode || stockOptionMode) {
                        label = ValueFormatter.getOrderTypeLabel(label);
                    } else {
                        label = ValueFormatter.toOrderTypeCode(label, (short) -32768);
                        if (appConfig.language != ButtonLabelData.English || android.support.v4.media.e_2.n(label)) {
                            label = appSettings.getOrderTypeName(appConfig.language, record.orderType);
                        }
                    }
                    if (android.support.v4.media.e_2.n(label)) {
                        label = UiUtils.getString(StringRes.LBL_OT_LO);
                    }
                    setText((TextView) rowViews.orderTypeView, label);
                    return;
                case 487:
                case 488:
                    // Both ordinals share this branch. StatusDetail reads statusDetail and the
                    // other reads status, and the text is written by a posted LoginTask rather
                    // than here.
                    OrderStatus status = field == OrderField.StatusDetail ? record.statusDetail : record.status;
                    UiUtils.post(new LoginTask(this, status, record, 1));
                    return;
                case 523: {
                    String formatted = ValueFormatter.formatDefaultValue(FormatType.FormatQty, record.qty);
                    // In futures or options mode the formatted quantity gets "-" for Sell and "+"
                    // otherwise, and only when e_2.n(formatted) is false. Plain mode adds no
                    // prefix, so for example a futures sell of 100 shows "-" before the formatted
                    // 100.
                    String sign = record.side == BsType.Sell ? "-" : "+";
                    sign = String.format(Locale.US, "%s%s", futuresMode || stockOptionMode ? !android.support.v4.media.e_2.n(formatted) ? sign : "" : "", formatted);
                    setText((TextView) rowViews.qtyView, sign);
                    return;
                }
            }

        }
    }

    public final void updateSymbolField(OrderField field, Quote quote) {
        // OrderField.None or a null quote is ignored. Only one ordinal is handled, so the other
        // subscribed quote fields change nothing here.
        if (field == OrderField.None || quote == null) {
            return;
        }
        switch (field.ordinal()) {
            case 185: {
                // Name fallback order: the quote's long name, then the order's name, then the
                // mode-specific lookup by code, then the raw code.
                String label = quote.longName.getText(appConfig.language);
                // The order name is a fallback only when an order is bound to this holder.
                if (android.support.v4.media.e_2.n(label) && orderRecord != null) {
                    label = orderRecord.longName.getText(appConfig.language);
                }
                if (android.support.v4.media.e_2.n(label)) {
                    // The lookup by quote code depends on the mode: futures names, then stock
                    // option names, then stock names.
                    if (futuresMode) {
                        label = appSettings.getFuturesName(appConfig.language, quote.code);
                    } else if (stockOptionMode) {
                        label = appSettings.getStockOptionName(appConfig.language, quote.code);
                    } else {
                        label = appSettings.getStockName(quote.code, appConfig.language, false);
                    }
                }
                if (android.support.v4.media.e_2.n(label)) {
                    label = quote.code;
                }
                setText((TextView) rowViews.nameView, label);
            }
        }
    }
}

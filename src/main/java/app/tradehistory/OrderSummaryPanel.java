/*
 * Renders one order as a table row by formatting each column field of an OrderRecord into the
 * row's labels. fillColumns fixes which fields the row shows and in what order. refreshAllFields
 * walks that list and calls updateField for each field. onDataChanged lets a changed record push a
 * single field. Language and highlight changes re-run the fields that depend on them, and every
 * rebuild or walk of the shared columns list holds that list's lock.
 */
package app.tradehistory;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actionmode.ModeRefreshTask;
import app.actionmode.UiTask;

import app.labels.ButtonLabelData;

import app.listeners.ColorIds;
import app.listeners.StringRes;

import records.OrderRecord;

import app.model.BsType;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;

import app.ui.fragment.TableRowController;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import java.util.ArrayList;

public final class OrderSummaryPanel extends TableRowController implements DataListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Label holder that updateField and highlightRow write into; several of its members are cast
     * to TextView where used.
     */
    public final EquityRowViews views = new EquityRowViews(0);
    /**
     * Ordered raw list of OrderField values the row displays. fillColumns writes it and
     * refreshAllFields reads it, both under this list's monitor.
     */
    public final ArrayList columns = new ArrayList();
    /**
     * Order currently shown. While it is null, updateField ignores it and refreshAllFields
     * substitutes an empty record.
     */
    public OrderRecord order = null;

    @Override
    public final void refreshLanguage(ButtonLabelData languageData) {
        // These fields are updated one by one first, then refreshAllFields repaints every listed
        // column, so a field in both sets is written twice.
        this.updateField(OrderField.BSType, this.order);
        this.updateField(OrderField.Price, this.order);
        this.updateField(OrderField.Status, this.order);
        this.updateField(OrderField.LongName, this.order);
        this.updateField(OrderField.OrderType, this.order);
        this.refreshAllFields();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void highlightRow(ThemeConfig theme) {
        super.highlightRow(theme);
        // After the base highlight, each value label is reset to the normal value colour; status
        // is not in this array and is re-run through updateField instead.
        for (TextView label : new TextView[] { this.views.symbolLabel, this.views.nameLabel, this.views.priceLabel, (TextView) this.views.qtyLabel, (TextView) this.views.timeLabel }) {
            label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        this.updateField(OrderField.Status, this.order);
    }

    public final void fillColumns() {
        // Clearing and refilling under the lock keeps a concurrent refreshAllFields from iterating
        // a half-built list; the order added here is the order fields are refreshed in.
        synchronized (this.columns) {
            if (this.columns.size() > 0) {
                this.columns.clear();
            }

            this.columns.add(OrderField.SysOrderID);
            this.columns.add(OrderField.StockCode);
            this.columns.add(OrderField.Market);
            this.columns.add(OrderField.LongName);
            this.columns.add(OrderField.Price);
            this.columns.add(OrderField.Qty);
            this.columns.add(OrderField.Status);
            this.columns.add(OrderField.BSType);
            this.columns.add(OrderField.LastInstrTime);
        }
    }

    public final void updateField(OrderField field, OrderRecord order) {
        // OrderField.None and a null order are both ignored, so calling this before an order is
        // assigned changes nothing.
        if (field != OrderField.None && order != null) {
            String value;
            TextView label;
            // dispatch on the field's position in OrderField
            switch (field.ordinal()) {
                // Price case: NaN gives an empty cell, zero shows the market-price label, and any
                // other value uses the table price format. For example, 0.0 shows the market-price
                // text and 12.5 goes through formatDefaultValue.
                case 183:
                    if (!Double.isNaN(order.price)) {
                        double price = order.price;
                        value = price == 0.0 ? UiUtils.getString(StringRes.LBL_MARKET_PRICE)
                                : ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(price));
                    } else {
                        value = "";
                    }
                    label = this.views.priceLabel;
                    break;
                case 185:
                    // The name is taken from displayName in the app's current language and written
                    // directly, so this case returns instead of reaching the shared setText below.
                    this.setText(this.views.nameLabel, order.displayName.getText(this.appConfig.language));
                    return;
                case 201:
                    // The market label gets both a display string and the raw market value, styled
                    // as an exchange label.
                    this.setTextWithValue(this.views.marketLabel, ValueFormatter.getMarketButtonLabel(order.market, false), TextStyle.Exchange, order.market);
                    return;
                case 484:
                    BsType side = order.side;
                    // The side is also passed as a number: Sell gives -1.0 and every other side,
                    // including All, gives 1.0, so the value given to the BuySellCap style is
                    // negative only for sells.
                    double direction = side == BsType.Sell ? -1.0 : 1.0;
                    String typeName = ValueFormatter.getOrderSideLabel(side, true);
                    this.setTextWithValue((TextView) this.views.sideLabel, typeName, TextStyle.BuySellCap, direction);
                    return;
                case 487:
                case 488:
                    // Both status cases share this path: the StatusDetail field reads statusDetail
                    // and the other reads status. The label is then updated inside a UiTask posted
                    // to the UI thread, not here.
                    OrderStatus stDetail = field == OrderField.StatusDetail ? order.statusDetail : order.status;
                    BsType bsType = order.side;
                    UiUtils.runOnUiThread(new UiTask(this, stDetail, bsType, 3));
                    return;
                case 493:
                    // Input time is formatted with the InputTime format into the time label.
                    this.setText((TextView) this.views.timeLabel, ValueFormatter.formatDate(FormatType.InputTime, order.inputTime));
                    return;
                case 516:
                    // Symbol and quantity, like price, only set value and label here and break to
                    // the shared setText.
                    value = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, order.symbol);
                    label = this.views.symbolLabel;
                    break;
                case 523:
                    value = ValueFormatter.formatDefaultValue(FormatType.FormatQty, order.quantity);
                    label = (TextView) this.views.qtyLabel;
                    break;
                default:
                    // Any field without a case leaves the row unchanged.
                    return;
            }

            // Only the price, symbol and quantity cases reach this line, and each has set both
            // value and label.
            this.setText(label, value);
        }
    }

    public final void refreshAllFields() {
        // animateEnabled is cleared before the bulk pass and is not restored in this method.
        this.animateEnabled = false;
        // With no order, an empty record built from a null string is used so every column is still
        // visited; passing null would make updateField skip them all.
        OrderRecord info = this.order != null ? this.order : new OrderRecord((String) null);
        synchronized (this.columns) {
            for (OrderField field : (ArrayList<OrderField>) this.columns) {
                this.updateField(field, info);
            }
        }

        // After the field pass, a ModeRefreshTask for this row is posted to the UI thread.
        UiUtils.runOnUiThread(new ModeRefreshTask(15, this));
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // Only changes whose source is an OrderRecord are applied, and they are written from that
        // source record rather than from this.order.
        if (source instanceof OrderRecord) {
            this.updateField(field, (OrderRecord) source);
        }
    }

    public OrderSummaryPanel(Activity activity, ViewGroup container) {
        super(activity, container);
        // Columns are filled at construction so refreshAllFields has a field list from the start.
        this.fillColumns();
    }
}

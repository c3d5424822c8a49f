/*
 * One trade row of the table, holding its cell views, the order fields it listens to and the
 * TradeData item it currently shows. The adapter sets the item, calls initColumns, registers this
 * holder as a listener for those columns and then calls bindValue for each column. Later,
 * onDataChanged from the trade sends single field updates back into bindValue. bindValue picks the
 * target cell by the field's ordinal and writes a stock name, trade time, signed quantity or price
 * into it.
 */
package app.portfolio.derivatives;

import android.app.Activity;
import android.support.v4.media.e_2;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.symbolsearch.SymbolRowViews;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import trades.TradeData;

import app.model.BsType;
import app.model.OrderField;
import app.model.ThemeConfig;

public final class RowHolder extends TableRowController
        implements DataListener {

    public static final int ROW_TYPE = Integer.valueOf(0).intValue();

    public final SymbolRowViews cells;

    /**
     * Fields this row subscribes to on its trade. The list is also the lock held while it is
     * rebuilt here and while the adapter iterates it during binding.
     */
    public final ArrayList<OrderField> columns;

    /**
     * The trade currently bound to this row. The adapter unregisters this holder from the old
     * trade before replacing it.
     */
    public TradeData item;

    /**
     * Selects the full or short stock name in bindValue. The adapter sets it once, when the holder
     * is created.
     */
    public boolean useFullName;

    public RowHolder(Activity context, ViewGroup parent) {
        super(context, parent);

        // initialize objects
        cells = new SymbolRowViews(1);
        columns = new ArrayList<>();
        item = null;
        useFullName = false;

        // postprocess objects
        initColumns();
    }

    @Override
    public final void highlightRow(ThemeConfig themeItem) {
        super.highlightRow(themeItem);
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabels) {
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // Updates from any other source are ignored, so only a trade's own field change rebinds a
        // cell.
        if (source instanceof TradeData) {
            bindValue(field, (TradeData) source);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Clears the list and refills it with seven fields, so calling it again on a recycled holder
     * never leaves duplicates.
     */
    public final void initColumns() {
        synchronized(columns) {
            if (columns.size() > 0) {
                columns.clear();
            }
            columns.add(OrderField.Exchange);
            columns.add(OrderField.StockCode);
            columns.add(OrderField.Market);
            columns.add(OrderField.BSType);
            columns.add(OrderField.Qty);
            columns.add(OrderField.Price);
            columns.add(OrderField.LastInstrTime);
        }
    }

    public final void bindValue(OrderField field, TradeData data) {

        // A null trade or the None field leaves every cell unchanged.
        if (data == null || field == OrderField.None) {
            return;
        }

        /* bind values */
        String interest = null;
        // fields are matched by their ordinal
        switch(field.ordinal()) {

            // Shows the stock code, then the full or short name for the current language. If the
            // check on desc holds, the stock code is used as the name instead.
            case 516: {
                setText(cells.lblExchange, data.stockCode);
                String desc;
                if (useFullName) {
                    desc = appSettings.getStockFullName(appConfig.language, data.stockCode);
                }
                else {
                    desc = appSettings.getStockShortName(appConfig.language, data.stockCode);
                }
                if (e_2.n(desc)) {
                    desc = data.stockCode;
                }
                setText(cells.lblName, desc);
            } /* case */
                break;

            // The trade time is formatted as input time and written to the view held in btnAdd,
            // which the adapter wires to the time label.
            case 493: {
                setText((TextView) cells.btnAdd,
                        ValueFormatter.formatDate(FormatType.InputTime, data.tradeTime));
            } /* case */
                break;

            // The sign comes from the side: Short gives "-" and any other BsType gives "+". A
            // short trade therefore shows "-" followed by the formatted quantity.
            case 484: {
                String prefix = "+";
                if (data.bsType == BsType.Short) {
                    prefix = "-";
                }
                interest = (String.format(Locale.US, "%s%s", prefix,
                        ValueFormatter.formatDefaultValue(FormatType.FormatQty, data.qty)));
                setText(cells.lblOther, interest);
            } /* case */
                break;

            // Writes the same signed quantity as the case above into the same cell.
            case 523: {
                String prefix = "+";
                if (data.bsType == BsType.Short) {
                    prefix = "-";
                }
                interest = (String.format(Locale.US, "%s%s", prefix,
                        ValueFormatter.formatDefaultValue(FormatType.FormatQty, data.qty)));
                setText(cells.lblOther, interest);
            } /* case */
                break;

            // The price uses the futures nominal format and goes into lblSymbol, which the adapter
            // wires to the price label.
            case 183: {
                setText(cells.lblSymbol,
                        ValueFormatter.formatDefaultValue(FormatType.FormatFuturesNominal, data.price));
            } /* case */
                break;

            default: break;
        } /* switch */
    }

}

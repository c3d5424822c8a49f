/*
 * Row controller for one index symbol. It binds fields of a Quote to the row's text views and
 * rebinds single fields when the quote reports a change. columns lists the fields the adapter
 * registers with the quote, and sortColumns lists the fields allowed as the switchable value for
 * the current index type; sortColumn is kept inside that list. The adapter sets indexType, then
 * calls initColumns, updateSortColumns and quote.addListener, then refreshRows. onDataChanged
 * ignores changes from any quote other than the current one.
 */
package app.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.melvetec.MelveTecRowViews;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.GenericUiTask;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.quote.Quote;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

public final class IndexRowHolder
        extends TableRowController
        implements DataListener {

    public static final int DEFAULT_VALUE;
    public final MelveTecRowViews rowViews;
    public Quote quote;
    public OrderField sortColumn;
    public IndexPicker indexType;
    /**
     * Every access in this class synchronizes on the list itself.
     */
    public final ArrayList columns;
    public final ArrayList/*<OrderField>*/ sortColumns;

    static {
        DEFAULT_VALUE = 0;
    }

    public IndexRowHolder(final Activity context, final ViewGroup parentView) {
        super(context, parentView);

        this.rowViews = new MelveTecRowViews((Object) null);
        this.sortColumn = OrderField.None;
        this.indexType = IndexPicker.None;
        this.columns = new ArrayList/*<OrderField>*/();
        this.sortColumns = new ArrayList/*<OrderField>*/();

        // These run here while indexType is still None. The adapter runs both again after it sets
        // indexType.
        this.initColumns();
        this.updateSortColumns();
    }

    public final void initColumns() {
        final ArrayList<OrderField> localArrayList = this.columns;
        synchronized (((Object) localArrayList)) {
            if (this.columns.size() > 0) {
                this.columns.clear();
            }
            // This fixed list of eight fields is the same for every index type. The adapter passes
            // it to Quote.addListener.
            this.columns.add(OrderField.Symbol);
            this.columns.add(OrderField.LongName);
            this.columns.add(OrderField.Nominal);
            this.columns.add(OrderField.PctChg);
            this.columns.add(OrderField.NetChg);

            this.columns.add(OrderField.TradeDate);
            this.columns.add(OrderField.Value);
            this.columns.add(OrderField.AFEFundFlow);
        }
    }

    public final void updateSortColumns() {
        final ArrayList/*<OrderField>*/ arrayList = this.sortColumns;
        synchronized (arrayList) {
            if (sortColumns.size() > 0) {
                sortColumns.clear();
            }
            // switches on the ordinal of the index type
            switch (this.indexType.ordinal()) {
                case 0:
                    this.sortColumns.add(OrderField.AFEFundFlow);
                    this.sortColumns.add(OrderField.NetChg);
                    this.sortColumns.add(OrderField.PctChg);
                    this.sortColumns.add(OrderField.Value);

                    this.sortColumns.add(OrderField.TradeDate);
                    break;
                case 1:
                case 2:
                    this.sortColumns.add(OrderField.NetChg);
                    this.sortColumns.add(OrderField.PctChg);
                    this.sortColumns.add(OrderField.TradeDate);
                    break;
                case 3:
                    this.sortColumns.add(OrderField.Value);
                    break;
                default:
                    break;
            }
            // A sort column that is unset, or not allowed for the current type, is replaced by the
            // first allowed column. For example, Value with ordinal 1 becomes NetChg. An empty
            // list gives None, which bindColumn never matches because it skips None columns.
            if (this.sortColumn == OrderField.None || !this.sortColumns.contains(this.sortColumn)) {
                if (this.sortColumns.size() > 0) {
                    this.sortColumn = (OrderField) this.sortColumns.get(0);
                } else {
                    this.sortColumn = OrderField.None;
                }
            }
        }
    }

    @Override
    public final void highlightRow(final ThemeConfig config) {
        // Theme colours are applied after the superclass styling. Each view is skipped when it is
        // null.
        super.highlightRow(config);
        final ViewGroup view = (ViewGroup) this.cellRef.view;
        if (view != null) {
            view.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        final TextView v2 = this.rowViews.actionButton;
        if (v2 != null) {
            v2.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        final View v3 = this.rowViews.separator;
        if (v3 != null) {
            v3.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {
        // The label data is not used directly here. Every column is rebound, and bindColumn reads
        // the language from appConfig.
        this.refreshRows();
    }

    public final void refreshRows() {
        this.animateEnabled = false;
        Quote quote = this.quote;
        // Without a quote, an empty Quote("") is bound, so every column is still written, from
        // blank values.
        if (quote == null) {
            quote = new Quote("");
        }
        final ArrayList/*<OrderField>*/ localArrayList = this.columns;
        synchronized (localArrayList) {
            for (final OrderField v2 : ((ArrayList<OrderField>) localArrayList)) {
                this.bindColumn(v2, quote);

            }
        }

        UiUtils.post(new GenericUiTask(6, (Object) this));
    }

    // switches on the ordinal of OrderField
    public final void bindColumn(final OrderField col, final Quote quote) {
        // The first switch fills fixed views for some columns, and the second writes nameLabel for
        // the sort column. The case for ordinal 224 also rebinds Nominal, so a change to it
        // refreshes dateLabel too.
        if (quote != null && col != OrderField.None) {
            switch (col.ordinal()) {
                case 181: {
                    this.setText(this.rowViews.actionButton, quote.getLabel(this.appConfig.language));
                    break;
                }

                case 220: {
                    this.setTextWithValue(this.rowViews.dateLabel, ValueFormatter.formatDefaultValue(FormatType.FormatIndexNominal, quote.nominal), TextStyle.StyleUpDown, quote.pctChange, true);
                    break;
                }
                case 224: {
                    this.setTextWithNumber(this.rowViews.nameLabel, TextStyle.PctChg, quote.pctChange);
                    this.bindColumn(OrderField.Nominal, quote);
                    break;
                }

                case 374: {
                    // For types other than HSI_Industry, this ordinal writes nothing here and only
                    // reaches the sort column check below.
                    if (this.indexType != IndexPicker.HSI_Industry) {
                        break;
                    }
                    this.setTextWithValue(this.rowViews.dateLabel, ValueFormatter.formatDefaultValue(FormatType.FormatAFEFF, quote.lastPrice), TextStyle.StyleUpDown, quote.lastPrice, true);
                    this.setTextWithNumber(this.rowViews.nameLabel, TextStyle.PctChg, quote.lastPrice);
                    break;
                }
            }

            // Only the current sort column writes nameLabel here. Because this runs after the
            // first switch, it overwrites whatever that switch put in nameLabel. Columns outside
            // the listed ordinals write an empty string.
            if (col == this.sortColumn) {
                String text;
                switch (col.ordinal()) {
                    case 192: {
                        text = ValueFormatter.formatDate(FormatType.TradeDate, quote.tradeDate);
                        break;
                    }
                    case 248: {
                        text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
                        break;
                    }
                    case 223: {
                        text = ValueFormatter.formatDefaultValue(FormatType.NetChg, quote.netChange);
                        break;
                    }
                    case 374: {
                        text = ValueFormatter.formatDefaultValue(FormatType.FormatAFEFF, quote.lastPrice);
                        break;
                    }
                    case 224: {
                        text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                        break;
                    }
                    default: {
                        text = "";
                        break;
                    }
                }
                this.setText(this.rowViews.nameLabel, text);
            }
        }
    }

    @Override
    public final void onDataChanged(final DataSource dataSource, final OrderField orderField) {
        // Changes from other data sources, or from a quote this row no longer shows, are ignored.
        // This keeps a late callback from a replaced quote from changing the row.
        if (dataSource instanceof Quote) {
            final Quote quote = (Quote) dataSource;
            if (quote.equals(this.quote)) {
                this.bindColumn(orderField, quote);
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}

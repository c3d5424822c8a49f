/*
 * Table adapter for the index screen's constituent list. setData or setItems replaces the quote
 * list and redraws the table. createChildView reuses or builds a row holder, fits its columns to
 * the sort config, then bindCell fills each text cell from the quote field of its column. It also
 * sets a click listener on each cell that reports the row, column and field through
 * dispatchCellClick.
 */
package app.index2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;
import app.model.OrderField;
import app.quote.Quote;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;

/**
 * Constituent table of the index screen: one row per quote with the columns of the column
 * config (name, price, change, turnover, fund flow). A tap on a cell reports its column to the
 * screen.
 */
public final class BankOptionsView extends TableAdapter {

    public final int kind;
    /**
     * Guarded by locking on the list itself in setItems, getCount and getItem, so a reader never
     * sees it half filled.
     */
    public final ArrayList<Quote> items = new ArrayList<>();

    public BankOptionsView(Activity activity, ListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
    }

    public void setItems(ArrayList quotes) {
        // A null list only clears the table; an element that is not a Quote throws
        // ClassCastException partway through the copy.
        synchronized (items) {
            items.clear();
            if (quotes != null) {
                for (Object quote : quotes) {
                    items.add((Quote) quote);
                }
            }
        }
        // The redraw is requested after the lock is released, so getCount can take the lock again
        // during it.
        notifyDataSetChanged();
    }

    @Override
    public void setData(Object data) {
        // Any value that is not an ArrayList, null included, empties the table.
        setItems(data instanceof ArrayList ? (ArrayList) data : null);
    }

    @Override
    public int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (items) {
            // An index out of range gives null, and bindCell then leaves every cell of that row
            // blank.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public int getGroupCount() {
        // No groups are declared, and getGroupSize reports the whole list as one run of rows.
        return 0;
    }

    @Override
    public int getGroupSize(int groupPos) {
        return getCount();
    }

    @Override
    public View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createChildView(ViewGroup parent, View convertView, int groupPos, final int childPos) {
        // The recycled view's holder is reused only when its tag is a BaseRowHolder; otherwise a
        // new holder is built.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder
                ? (BaseRowHolder) convertView.getTag() : null;
        ColumnConfig config = sortInfo;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
        }
        // Columns are rebuilt only when their count differs from the config's cell count. For
        // example, a holder with 4 columns under a 6-cell config gets all 6 cells and a new
        // layout.
        if (config != null && holder.columns.size() != config.cells.size()) {
            holder.columns.clear();
            holder.columns.addAll(config.cells);
            holder.updateLayout();
        }
        // Only a positive scrollPos is passed to the holder; zero leaves the row's scroll as it
        // was.
        if (scrollPos > 0) {
            holder.setScrollPosition(scrollPos);
        }
        Quote quote = (Quote) getItem(childPos);
        // With no config the loop ends at once, and cells that are not TextViews are skipped.
        for (int i = 0; i < holder.cellViews.size() && config != null; i++) {
            Object cell = holder.cellViews.get(i);
            if (!(cell instanceof TextView)) {
                continue;
            }
            final CellInfo info = config.getCell(i);
            // Final copies let the listener capture the column; each bind replaces the listener,
            // so a recycled row reports its current position.
            final int column = i;
            bindCell((TextView) cell, info.field, quote);
            ((TextView) cell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchCellClick(v, childPos, column, info.field, 0);
                }
            });
        }
        return holder.getRootView();
    }

    /**
     * Picks the text, colour style and colouring value for one cell from its field. Nominal is
     * coloured by netChange with the PctChg style. Value is formatted turnover in the plain
     * StyleVal style with no value. A null quote, or a field not listed, gives blank text.
     */
    private static void bindCell(TextView cell, OrderField field, Quote quote) {
        String text = "";
        TextStyle style = TextStyle.StyleVal;
        Number value = null;
        if (quote != null) {
            switch (field) {
                case LongName:
                    text = quote.getLongName(AppConfig.getInstance().language);
                    break;
                case Nominal:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexNominal, quote.nominal);
                    value = quote.netChange;
                    style = TextStyle.PctChg;
                    break;
                case NetChg:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexNChg, quote.netChange);
                    value = quote.netChange;
                    style = TextStyle.StyleUpDown;
                    break;
                case PctChg:
                    text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                    value = quote.pctChange;
                    style = TextStyle.StyleUpDown;
                    break;
                case Value:
                    text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
                    break;
                case AFEFundFlow:
                    text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.afeFundFlow);
                    value = quote.afeFundFlow;
                    style = TextStyle.StyleUpDown;
                    break;
                default:
                    break;
            }
        }
        // A null formatter result is shown as blank text.
        cell.setText(text == null ? "" : text);
        ColorHelper.applyColorToView(cell, style, value, false);
    }
}

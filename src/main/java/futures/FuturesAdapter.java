/*
 * Keeps the rows of a futures table and binds them to cells. setQuotes (or setData) replaces the
 * quote list under a lock on items, then picks the column layout from tableConfigs by displayInfo;
 * a different layout becomes sortInfo and the table is relaid out, otherwise the rows are just
 * redrawn. createChildView reuses or builds a row holder, matches its columns to sortInfo, and
 * fills each TextView cell through bindCell, which turns one OrderField of the row's quote into
 * formatted text and a colour style. Each cell click is passed on with its row, column and field.
 */
package futures;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.Arrays;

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
 * Table of the futures screen: one row per contract month, sorted by the screen, with the columns
 * of the layout that displayInfo picks from tableConfigs, under the root (underlying) quote.
 */
public final class FuturesAdapter extends TableAdapter {

    /** English month abbreviations at the index of their month (1 to 12). */
    public static final ArrayList<String> monthNames = new ArrayList<>(Arrays.asList(
            "", "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"));

    /**
     * Guarded by its own monitor; setQuotes, getCount and getItem all lock it, so a reader never
     * sees a half-filled list.
     */
    public final ArrayList<Quote> items = new ArrayList<>();
    /**
     * Raw list whose elements are ColumnConfig layouts; currentConfig casts the chosen one.
     */
    public ArrayList tableConfigs;
    /**
     * Index into tableConfigs; any value out of range falls back to layout 0.
     */
    public int displayInfo;
    /**
     * setData passes the current root back in, so only setQuotes with a new root changes it.
     */
    public Quote root;

    public FuturesAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    /** Shows quotes under root, in the given order. */
    public void setQuotes(Quote root, ArrayList quotes) {
        this.root = root;
        synchronized (items) {
            items.clear();
            // A null list leaves the table empty; every element must be a Quote or the cast
            // throws.
            if (quotes != null) {
                for (Object quote : quotes) {
                    items.add((Quote) quote);
                }
            }
        }
        // Layouts are compared by identity, so only a different ColumnConfig object switches the
        // columns.
        ColumnConfig config = currentConfig();
        if (config != null && config != sortInfo) {
            setSortInfo(config);
            // With no table view yet, control falls through to the plain notify below.
            if (tableView != null) {
                // binds the head to the new columns, then the rows
                tableView.relayout();
                // Skips notifyDataSetChanged, which the relayout makes unneeded.
                return;
            }
        }
        notifyDataSetChanged();
    }

    private ColumnConfig currentConfig() {
        if (tableConfigs == null || tableConfigs.isEmpty()) {
            // With no layouts, sortInfo is returned, so setQuotes sees no change and only
            // notifies.
            return sortInfo;
        }
        // E.g. displayInfo 3 with two layouts, or displayInfo -1, both pick layout 0.
        int index = displayInfo >= 0 && displayInfo < tableConfigs.size() ? displayInfo : 0;
        return (ColumnConfig) tableConfigs.get(index);
    }

    /** Cells are sized for a table of the given measured size. */
    public void setViewSize(int width, int height) {
        setColumnSize(width, height);
    }

    @Override
    public void setData(Object data) {
        // Any data that is not an ArrayList clears the rows.
        setQuotes(root, data instanceof ArrayList ? (ArrayList) data : null);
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
            // Out of range gives null, which bindCell renders as blank cells.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getGroupSize(int groupPos) {
        // Every row sits in one group, whatever the group count says.
        return getCount();
    }

    @Override
    public View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createChildView(ViewGroup parent, View convertView, int groupPos, final int childPos) {
        // A recycled view is only reused when its tag is a row holder; otherwise a new holder is
        // made.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder
                ? (BaseRowHolder) convertView.getTag() : null;
        ColumnConfig config = sortInfo;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
        }
        // Columns are rebuilt only when their count differs from the layout's cell count.
        if (config != null && holder.columns.size() != config.cells.size()) {
            holder.columns.clear();
            holder.columns.addAll(config.cells);
            holder.updateLayout();
        }
        // A zero scroll position leaves the holder's own position untouched.
        if (scrollPos > 0) {
            holder.setScrollPosition(scrollPos);
        }
        Quote quote = (Quote) getItem(childPos);
        // No layout means no cells are bound; cells that are not TextViews are skipped.
        for (int i = 0; i < holder.cellViews.size() && config != null; i++) {
            Object cell = holder.cellViews.get(i);
            if (!(cell instanceof TextView)) {
                continue;
            }
            final CellInfo info = config.getCell(i);
            // Final copies for the listener; the listener is set again on each bind, so a recycled
            // row reports its current position.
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

    private void bindCell(TextView cell, OrderField field, Quote quote) {
        // Defaults for an unknown field or a null quote: empty text, plain value style, no value
        // for colouring.
        String text = "";
        TextStyle style = TextStyle.StyleVal;
        Number value = null;
        if (quote != null) {
            switch (field) {
                case LongName:
                    text = quote.getLongName(AppConfig.getInstance().language);
                    break;
                case LastPrice0:
                case Nominal:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.nominal);
                    // The price cell is coloured by the sign style using the net change, not the
                    // price itself.
                    value = quote.netChange;
                    style = TextStyle.StyleUpDown;
                    break;
                case NetChg:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.netChange);
                    value = quote.netChange;
                    style = TextStyle.StyleUpDown;
                    break;
                case PctChg:
                    text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                    value = quote.pctChange;
                    style = TextStyle.StyleUpDown;
                    break;
                case Open:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.open);
                    break;
                case High:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.high);
                    break;
                case Low:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.low);
                    break;
                case PrevClose:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.prevClose);
                    break;
                case BidPrice:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.bidPrice);
                    break;
                case AskPrice:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.askPrice);
                    break;
                case BidQty:
                    text = ValueFormatter.formatDefaultValue(FormatType.FuturesQty, quote.bidQty);
                    break;
                case AskQty:
                    text = ValueFormatter.formatDefaultValue(FormatType.FuturesQty, quote.askQty);
                    break;
                case LastQty0:
                    text = ValueFormatter.formatDefaultValue(FormatType.FuturesQty, quote.lastQty);
                    break;
                case Volume:
                    text = ValueFormatter.formatDefaultValue(FormatType.FuturesQty, quote.volume);
                    break;
                case Value:
                    text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
                    break;
                case OpenInterest:
                    text = ValueFormatter.formatDefaultValue(FormatType.FuturesQty, quote.openInterest);
                    break;
                case LifeHigh:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.lifeHigh);
                    break;
                case LifeLow:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.lifeLow);
                    break;
                case Premium:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, quote.premium);
                    break;
                default:
                    break;
            }
        }
        // Guards against a formatter or name lookup that returns null.
        cell.setText(text == null ? "" : text);
        ColorHelper.applyColorToView(cell, style, value, false);
    }
}

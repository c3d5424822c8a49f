/*
 * Feeds the constituent table from a list of Quote objects. The table asks for rows through
 * createChildView, which reuses a recycled row's BaseRowHolder. It loads the columns from sortInfo
 * and binds each cell with bindCell. Groups are unused, so the list is one flat run of rows
 * indexed by childPos.
 */
package app.velnotor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.quote.Quote;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.table2.TableAdapter;

/**
 * Rows of the index constituent table: one Quote a row, one cell a column of the column config.
 * A tap on the price cell reports the row to the table's listener, which opens a ticket at that
 * price.
 */
public final class IndexListAdapter extends TableAdapter {
    /**
     * Quote rows in display order; setData replaces the whole list.
     */
    public ArrayList items = new ArrayList();
    public OrderField sortField = OrderField.None;

    public IndexListAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    /**
     * The config becomes sortInfo, whose cells are the columns each row is built with.
     */
    public final void setColumnConfig(ColumnConfig config) {
        setSortInfo(config);
    }

    @Override
    public final void setData(Object data) {
        // Anything that is not an ArrayList, null included, leaves the table empty instead of
        // failing.
        items = (data instanceof ArrayList) ? (ArrayList) data : new ArrayList();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position gives null, which bindCell shows as blank cells.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * No groups and no header views: every row is a child row.
     */
    @Override
    public final int getGroupCount() {
        return 0;
    }

    @Override
    public final int getGroupSize(int groupPos) {
        return 0;
    }

    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // A recycled view brings its holder in its tag; otherwise a new holder is made.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder ? (BaseRowHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
        }
        View root = holder.createView();
        holder.setPosition(childPos, 0, sortInfo);
        // Columns are cleared and refilled on every bind, so a changed column config also reaches
        // recycled rows.
        holder.columns.clear();
        if (sortInfo != null) {
            holder.columns.addAll(sortInfo.cells);
        }
        holder.updateLayout();
        Quote quote = (Quote) getItem(childPos);
        // Binds only as many cells as both cellViews and columns hold; any extra cell views are
        // left as they were.
        for (int i = 0; i < holder.cellViews.size() && i < holder.columns.size(); i++) {
            bindCell((TextView) holder.cellViews.get(i), (CellInfo) holder.columns.get(i), quote, childPos);
        }
        // The adapter's shared scrollPos is applied to each row as it is bound.
        holder.setScrollPosition(scrollPos);
        return root;
    }

    /**
     * The click listener and text colour are reset first because the view may come from another
     * row. Otherwise a stale price-cell listener or up/down colour would stay. A gravity of 0
     * keeps the cell's current gravity.
     */
    public final void bindCell(TextView cell, final CellInfo info, Quote quote, final int row) {
        cell.setOnClickListener(null);
        cell.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        if (info.gravity != 0) {
            cell.setGravity(info.gravity | Gravity.CENTER_VERTICAL);
        }
        if (quote == null) {
            cell.setText("");
            return;
        }
        String text;
        switch (info.field) {
            case Symbol:
                text = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, quote.code);
                break;
            case LongName:
                text = quote.getLongName(AppConfig.getInstance().language);
                break;
            case AFEFundFlow:
                text = ValueFormatter.formatDefaultValue(FormatType.FormatAFEFF, quote.afeFundFlow);
                colour(cell, quote.afeFundFlow);
                break;
            case Nominal:
                text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.nominal);
                // The price cell takes its colour from netChange, not from the price itself.
                colour(cell, quote.netChange);
                // Only the price cell is clickable. The table's listener is looked up at click
                // time, so a listener set after binding is still reached, and a missing one
                // ignores the tap.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContentListener listener = tableView != null ? tableView.listener : null;
                        if (listener != null) {
                            listener.onCellClick(view, row, info.field);
                        }
                    }
                });
                break;
            case NetChg:
                text = ValueFormatter.formatDefaultValue(FormatType.NetChg, quote.netChange);
                colour(cell, quote.netChange);
                break;
            case PctChg:
                text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                colour(cell, quote.pctChange);
                break;
            case Volume:
                text = ValueFormatter.formatDefaultValue(FormatType.Volume, quote.volume);
                break;
            case Value:
                text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
                break;
            default:
                text = "";
                break;
        }
        // A null from a formatter shows as empty text.
        cell.setText(text != null ? text : "");
    }

    /**
     * A NaN value keeps the default text colour set at the start of bindCell.
     */
    private void colour(TextView cell, double value) {
        if (!Double.isNaN(value)) {
            ColorHelper.applyColorToView(cell, TextStyle.StyleUpDown, Double.valueOf(value), false);
        }
    }
}

/*
 * Shows a snapshot of items that is copied under the items lock and cached in sorted until the
 * next data-set change clears it, so each change causes at most one sort. Position 0 is the header
 * that getSectionView builds, and positions 1..n map to the cached rows. Each row's RowHolder
 * subscribes to its quote's price, change, percent-change and volume fields. When one of them
 * updates, the holder either redraws only its own row or, when a sort field is active, posts
 * notifyDataSetChanged so the order is worked out again.
 */
package app.futures;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.quote.Quote;
import app.ui.fragment.TableBaseAdapter;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * The futures contract table: one header, then a row per contract quote with its code, last
 * price, change, percent change and volume. Rows follow sortField, sorted again when a quote
 * changes (a row only redraws itself when the table is unsorted); a tap on a column head hands the
 * table's listener the column's field, and a tap on a row its quote's place in items (the
 * fragment's list, in code order).
 */
public final class ContractListAdapter extends TableBaseAdapter {
    /**
     * Every read of this list here locks on the list itself.
     */
    public final ArrayList items = new ArrayList();
    /**
     * None and LastTradeDate keep rows in the order of items; any other field sorts them by the
     * value that valueOf picks.
     */
    public OrderField sortField = OrderField.None;
    /**
     * The cached rows; null means they must be rebuilt on the next use.
     */
    private ArrayList sorted;

    public ContractListAdapter(Activity context, TCCustListView listView) {
        super(context, listView);
        // Clearing the cache on every notifyDataSetChanged keeps the rows in step with items and
        // sortField.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                sorted = null;
            }
        });
    }

    private ArrayList rows() {
        ArrayList rows = sorted;
        if (rows == null) {
            // Copying under the lock lets the sort run without holding items.
            synchronized (items) {
                rows = new ArrayList(items);
            }
            final OrderField field = sortField;
            if (field != OrderField.None && field != OrderField.LastTradeDate) {
                // Larger values first; a quote without the value goes last.
                Collections.sort(rows, (Comparator<Object>) (a, b) -> {
                    double va = valueOf((Quote) a, field);
                    double vb = valueOf((Quote) b, field);
                    // For example, the values 2.0, NaN and 5.0 sort to 5.0, 2.0, NaN.
                    if (Double.isNaN(va)) {
                        return Double.isNaN(vb) ? 0 : 1;
                    }
                    return Double.isNaN(vb) ? -1 : Double.compare(vb, va);
                });
            }
            sorted = rows;
        }
        return rows;
    }

    /**
     * Any field without its own case, Price included, sorts by the nominal price.
     */
    private static double valueOf(Quote quote, OrderField field) {
        switch (field) {
            case PctChg:
                return quote.pctChange;
            case NetChg:
                return quote.netChange;
            case Volume:
                return quote.volume;
            default:
                return quote.nominal;
        }
    }

    @Override
    public int getCount() {
        // One header position plus one per quote; for example, 3 quotes give 4 positions.
        return getChildCount(0) + 1;
    }

    @Override
    public Object getItem(int position) {
        ArrayList rows = rows();
        // Position 0, the header, and any position past the cached rows give null, because count
        // comes from items while the rows come from the cache.
        return position > 0 && position <= rows.size() ? rows.get(position - 1) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types stop the list from passing a header view to getRowView or a row view to
        // the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getChildCount(int sectionIndex) {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // Rows carry their RowHolder as tag, so a recycled view with no tag is a header and is
        // reused as it is.
        if (convertView != null && convertView.getTag() == null) {
            return convertView;
        }
        LinearLayout header = newRow();
        int[] labels = {StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME};
        // LastTradeDate keeps the fragment's own order, by code; Price sorts by the last price
        // (Nominal is the fragment's ticket column).
        OrderField[] fields = {OrderField.LastTradeDate, OrderField.Price, OrderField.NetChg, OrderField.PctChg, OrderField.Volume};
        for (int i = 0; i < labels.length; i++) {
            TextView cell = (TextView) header.getChildAt(i);
            OrderField field = fields[i];
            // Each head cell captures its own field; a tap only reports that field, and sortField
            // is not changed here.
            cell.setOnClickListener(v -> {
                if (tableView != null && tableView.listener != null) {
                    tableView.listener.onSortChanged(0, field);
                }
            });
            cell.setText(UiUtils.getString(labels[i]));
            cell.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TABLE_HEAD));
        }
        header.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_TABLE_HEAD));
        return header;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int index) {
        RowHolder holder;
        // A recycled row keeps its holder, and bind then moves the holder's subscriptions to the
        // new quote.
        if (convertView != null && convertView.getTag() instanceof RowHolder) {
            holder = (RowHolder) convertView.getTag();
        } else {
            holder = new RowHolder(newRow());
        }
        ArrayList rows = rows();
        // index is zero-based within the single section; an index past the cache binds null, which
        // blanks the row.
        holder.bind(index < rows.size() ? (Quote) rows.get(index) : null);
        return holder.row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = UiUtils.dpToPx(6);
        row.setPadding(padding, padding, padding, padding);
        // Five cells of equal weight, in the same column order as the header.
        for (int i = 0; i < 5; i++) {
            TextView cell = new TextView(context);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    /** The cells of one row; it listens to its quote while bound to it. */
    private final class RowHolder implements DataListener {
        final LinearLayout row;
        Quote quote;

        RowHolder(LinearLayout row) {
            this.row = row;
            // The tag marks this view as a row for getSectionView and getRowView.
            row.setTag(this);
            row.setOnClickListener(v -> {
                if (tableView != null && tableView.listener != null) {
                    // Reports the quote's index in items, not its place in the sorted rows;
                    // indexOf gives -1 when the bound quote is null or no longer in items.
                    tableView.listener.onRowClick(tableView, 0, items.indexOf(quote));
                }
            });
        }

        void bind(Quote q) {
            // Subscriptions change only when the quote does, so binding the same quote again does
            // not subscribe again.
            if (quote != q) {
                if (quote != null) {
                    // Unsubscribing stops the old quote's updates from reaching a row that now
                    // shows another contract.
                    quote.removeListener(this);
                }
                quote = q;
                if (q != null) {
                    q.addListener(this, OrderField.Nominal);
                    q.addListener(this, OrderField.NetChg);
                    q.addListener(this, OrderField.PctChg);
                    q.addListener(this, OrderField.Volume);
                }
            }
            show();
        }

        void show() {
            Quote q = quote;
            String[] texts = q == null ? new String[] {"", "", "", "", ""} : new String[] {q.code,
                    UiUtils.roundDecimal(q.nominal, 3), ValueFormatter.formatDecimal(q.netChange, 0, 3, true, false, RoundingMode.HALF_UP),
                    Double.isNaN(q.pctChange) ? "" : ValueFormatter.formatDecimal(q.pctChange, 0, 2, true, false, RoundingMode.HALF_UP) + "%", UiUtils.roundDecimal(q.volume, 0)};
            // Every cell is first reset to the plain value colour, so a recycled row keeps no up
            // or down colour from its previous quote.
            int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
            for (int i = 0; i < texts.length; i++) {
                TextView cell = (TextView) row.getChildAt(i);
                cell.setText(texts[i]);
                cell.setTextColor(color);
            }
            // The change and percent-change cells both take their up or down colour from the net
            // change.
            if (q != null && !Double.isNaN(q.netChange)) {
                ColorHelper.applyColorToView(row.getChildAt(2), TextStyle.StyleUpDown, Double.valueOf(q.netChange), false);
                ColorHelper.applyColorToView(row.getChildAt(3), TextStyle.StyleUpDown, Double.valueOf(q.netChange), false);
            }
        }

        @Override
        public void onDataChanged(DataSource source, OrderField field) {
            if (source == quote) {
                // The work is posted to the row's view. When the table is unsorted, only this row
                // redraws; when it is sorted, the whole table is notified, which clears the cache
                // and sorts again.
                row.post(sortField == OrderField.None || sortField == OrderField.LastTradeDate ? this::show : ContractListAdapter.this::notifyDataSetChanged);
            }
        }
    }
}

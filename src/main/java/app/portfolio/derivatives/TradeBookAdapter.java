/*
 * Feeds a single-section list in which position 0 is the header and every later position is one
 * trade row from rowTypes, so getCount is the row count plus one. getSectionView and getRowView
 * reuse a holder stored in a recycled view's tag and inflate a new one only when none is found.
 * For each row, the trade is looked up by the item's account, order and trade ids, and the holder
 * moves its listener registration from the previous trade to the new one. Every column is then
 * bound, and an ActionTask for the holder is handed to UiUtils.post.
 */
package app.portfolio.derivatives;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.symbolsearch.SymbolRowViews;
import app.ui.fragment.TableBaseAdapter;

import common.ActionTask;
import common.HeaderViews;

import trades.TradeData;
import trades.TradeItem;

import app.model.OrderField;

public final class TradeBookAdapter extends TableBaseAdapter {

    /**
     * Trade keys in display order. Index i here is list position i + 1 because the header occupies
     * position 0.
     */
    public final ArrayList<TradeItem> rowTypes;

    public boolean showRowNames;

    public TradeBookAdapter(Activity context, TCCustListView list) {
        super(context, list);
        rowTypes = new ArrayList<>();
        showRowNames = false;
    }

    /**
     * Two view types, so the list never hands a header view to a row position or a row view to the
     * header.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the first position is the header. For example, position 3 is type 1 and shows
        // rowTypes[2].
        return (position == 0) ? 0 : 1;
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getChildCount(int sectionIndex) {
        return rowTypes.size();
    }

    @Override
    public final int getCount() {
        return rowTypes.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 is the header row, which has no item.
        return (position == 0) ? null : rowTypes.get(position - 1);
    }

    @Override
    public final View getSectionView(int section, View view, ViewGroup parent) {

        // get view holder
        HeaderHolder holder = null;
        // A recycled view carries its holder in its tag. A null view, or a view without a tag,
        // leads to a new holder.
        if (view != null) {
            holder = (HeaderHolder) view.getTag();
        }

        // create new holder?
        if (holder == null) {
            holder = new HeaderHolder(context, parent);
            ViewGroup cellView = (ViewGroup) holder.context
                    .getLayoutInflater()
                        .inflate(LayoutIds.tradebook_header, holder.parent, false);
            // The holder must hold its root view before onBind runs, because onBind casts and
            // colors it.
            holder.cellHolder.view = cellView;
            cellView.setTag(holder);

            HeaderViews btns = holder.labels;
            btns.lblName  = (TextView) cellView.findViewById(ViewIds.lbl_Name);
            btns.lblQty  = (TextView) cellView.findViewById(ViewIds.lbl_Qty);
            btns.lblTime  = (TextView) cellView.findViewById(ViewIds.lbl_Time);
            view = holder.getCellView();
        } /* if */

        // bind data
        holder.lastIndex = section;
        // Text and colors are applied on every call, not only on creation, so a reused header view
        // is refreshed as well.
        holder.onLayout(appConfig.language);
        holder.onBind(appConfig.theme);

        // return
        return view;
    }

    @Override
    public final View getRowView(ViewGroup parent, View view, int section, int row) {

        // get view holder
        RowHolder holder = null;
        if (view != null) {
            holder = (RowHolder) view.getTag();
        }

        // create new holder?
        if (holder == null) {
            holder = new RowHolder(context, parent);
            // The name mode is copied only when the holder is created, so later changes to
            // showRowNames do not reach holders that already exist.
            holder.useFullName = showRowNames;
            ViewGroup cellView = (ViewGroup) holder.context.getLayoutInflater()
                    .inflate(LayoutIds.tradebook_row, holder.parent, false);
            holder.cellRef.view = cellView;
            cellView.setTag(holder);

            SymbolRowViews btns = holder.cells;
            // bindValue depends on this wiring: lblExchange holds the symbol id, lblSymbol the
            // price, lblOther the quantity and btnAdd the time.
            btns.lblAdded = (TextView) cellView.findViewById(ViewIds.lbl_Exchg);
            btns.lblExchange = (TextView) cellView.findViewById(ViewIds.lbl_Symbol);
            btns.lblName = (TextView) cellView.findViewById(ViewIds.lbl_Name);
            btns.lblSymbol = (TextView) cellView.findViewById(ViewIds.lbl_Price);
            btns.lblOther  = (TextView) cellView.findViewById(ViewIds.lbl_Qty);
            btns.btnAdd = (TextView) cellView.findViewById(ViewIds.lbl_Time);
            view = holder.getCellView();
        } /* if */

        TradeItem rowItem = null;
        // A row index beyond rowTypes yields no item, and the row is then bound from an empty
        // TradeData below.
        if (row < rowTypes.size()) {
            rowItem = rowTypes.get(row);
        }

        /* get data object */
        TradeData rowData = null;
        if (rowItem != null) {
            rowData = displayManager.getTrade(rowItem.accountId, rowItem.orderId, rowItem.tradeId, true);
        }

        // bind data
        holder.selectedIndex = section;
        holder.rowIndex = row;
        holder.highlightRow(appConfig.theme);

        // register current item
        if (holder.item != null) {
            holder.item.removeListener(holder);
            holder.item = null;
        }
        if (rowData != null) {
            holder.item = rowData;
            // The columns are rebuilt before registering, so the listener covers the same seven
            // fields that the loop below binds.
            holder.initColumns();
            holder.item.addListener(holder, holder.columns);
        }

        // refresh content
        holder.animateEnabled = false;
        TradeData d = holder.item;
        if (d == null) {
            // A placeholder TradeData(0) lets the same bind loop run for a row whose trade was not
            // found.
            d = new TradeData(0);
        }

        // bind item with row holder
        synchronized(holder.columns) {
            ArrayList<OrderField> columns = holder.columns;
            for (OrderField f : columns) {
                holder.bindValue(f, d);
            }
        }

        // return
        ActionTask task = new ActionTask(9, holder);
        UiUtils.post(task);
        return view;
    }

}

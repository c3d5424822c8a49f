/*
 * Backs a single-section list whose position 0 is the header, built by OrderExecHeaderHolder, and
 * whose later positions are execution records from items, each drawn by an OrderExecRowHolder.
 * Both view kinds are recycled: a new cell is inflated once, its labels are wired into the holder,
 * and the holder is stored as the cell's tag so later calls fetch it from convertView. For each
 * row, the holder is detached from the record it showed before, attached to the new record with
 * its column list, and every column is rebound. Language and theme come from appConfig on every
 * call.
 */
package app.orderdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.ui.fragment.TableBaseAdapter;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataListener;

import java.util.ArrayList;

import app.config.AppConfig;

import records.ColumnEntry;

import app.model.OrderField;

public final class OrderExecListAdapter extends TableBaseAdapter
{
    /**
     * ColumnEntry records shown as data rows; the list is untyped, so the element type is enforced
     * only by the casts in getItem and getRowView.
     */
    public final ArrayList items = new ArrayList();

    public OrderExecListAdapter(final Activity context, final TCCustListView hostListView)
    {
        super(context, hostListView);
    }

    @Override
    public int getSectionCount() 
    {
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) 
    {
        return this.items.size();
    }

    // One extra row for the section header.
    @Override
    public int getCount() 
    {
        return this.items.size() + 1;
    }

    @Override
    public Object getItem(int position) 
    {
        // Position 0 is the header and has no item; data position p maps to items[p - 1], so
        // position 3 returns items.get(2).
        if (position == 0) return null;
        return this.items.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a data row, which keeps the list from handing a
        // header cell to getRowView; the values must stay below getViewTypeCount.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int selectedIndex, int rowIndex)
    {
        // The tag set below holds the holder, so a recycled cell yields its existing holder, and a
        // null convertView means a new one is built.
        OrderExecRowHolder controller = (convertView != null)
            ? (OrderExecRowHolder)convertView.getTag()
            : null;

        if (controller == null)
        {
            controller = new OrderExecRowHolder(this.context, parent);

            // attachToRoot is false: the parent only supplies layout params, and the list adds the
            // returned view itself.
            final ViewGroup cellView = (ViewGroup)controller.context.getLayoutInflater().inflate(LayoutIds.order_exec_table_row, controller.parent, false);
            controller.cellRef.view = cellView;

            cellView.setTag(controller);

            // The holder's label slots are reused by column: actionButton holds the match id,
            // nameLabel the quantity, dateLabel the price, symbolLabel the broker and separator
            // the time, and OrderExecRowHolder.bindCell depends on this mapping.
            controller.views.actionButton = (TextView)cellView.findViewById(ViewIds.lbl_MatchID);
            controller.views.nameLabel = (TextView)cellView.findViewById(ViewIds.lbl_Qty);
            controller.views.dateLabel = (TextView)cellView.findViewById(ViewIds.lbl_Price);
            controller.views.symbolLabel = (TextView)cellView.findViewById(ViewIds.lbl_BrokerID);
            controller.views.separator = (TextView)cellView.findViewById(ViewIds.lbl_Date);

            // The click listener is attached only when the cell is first created and stays in
            // place when the cell is recycled.
            cellView.setOnClickListener(new CancelClickListener(17, controller));
            convertView = controller.getCellView();
        }

        // A rowIndex at or beyond items.size() gives no item, and the row then renders as a blank
        // record.
        final ColumnEntry item = (rowIndex < this.items.size()) 
            ? (ColumnEntry)this.items.get(rowIndex) 
            : null;

        controller.selectedIndex = selectedIndex;
        controller.rowIndex = rowIndex;

        final AppConfig cfg = this.appConfig;
        // controller.row still refers to the previously shown record here, so the loop further
        // down overwrites whatever onLayout binds.
        controller.onLayout(cfg.language);
        controller.highlightRow(cfg.theme);

        // Detaching first means the record this recycled holder showed before stops notifying it.
        if (controller.row != null)
        {
            controller.row.removeListener((DataListener)controller);
            controller.row = null;
        }

        if (item != null)
        {
            controller.row = item;
            // Restores the five-field column list before it is handed to addListener as the
            // subscribed fields.
            controller.resetColumns();
            controller.row.addListener((DataListener)controller, controller.columns);
        }

        controller.animateEnabled = false;

        // Without a record, a blank ColumnEntry("") is bound so text from the cell's earlier use
        // is overwritten.
        final ColumnEntry record = (controller.row != null)
            ? (ColumnEntry)controller.row
            : new ColumnEntry("");

        // Locks the same monitor as resetColumns so the list is not rebuilt while it is iterated.
        synchronized (controller.columns)
        {
            for (int i = 0; i < controller.columns.size(); ++i)
            {
                controller.bindCell((OrderField)controller.columns.get(i), record);
            }
        }

        return convertView;
    }

    @Override
    public View getSectionView(final int sectionIndex, View convertView, ViewGroup parent)
    {
        // Same recycling scheme as getRowView: the header holder is kept in the cell's tag.
        OrderExecHeaderHolder controller = (convertView != null)
            ? (OrderExecHeaderHolder)convertView.getTag()
            : null;

        if (controller == null)
        {
            controller = new OrderExecHeaderHolder(this.context, parent);

            ViewGroup cellView = (ViewGroup)controller.context.getLayoutInflater().inflate(LayoutIds.order_exec_table_header, controller.parent, false);
            controller.cellHolder.view = cellView;

            cellView.setTag(controller);

            controller.views.titleView = (TextView)cellView.findViewById(ViewIds.lbl_MatchID);
            controller.views.leftView = (TextView)cellView.findViewById(ViewIds.lbl_Qty);
            controller.views.rightView = (TextView)cellView.findViewById(ViewIds.lbl_Price);
            controller.views.bottomView = (TextView)cellView.findViewById(ViewIds.lbl_BrokerID);
            controller.views.topView = (TextView)cellView.findViewById(ViewIds.lbl_Date);

            convertView = controller.getCellView();
        }

        // Only one section exists, so this is always the header's index.
        controller.lastIndex = sectionIndex;

        final AppConfig cfg = this.appConfig;
        controller.onLayout(cfg.language);
        // Colours are applied on every call, not only when the cell is created.
        controller.onBind(cfg.theme);

        return convertView;
    }
}

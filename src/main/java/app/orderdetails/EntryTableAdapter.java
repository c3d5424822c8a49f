/*
 * Base adapter for the order-detail tables. setData stores an ArrayList of rows, and getItem
 * checks bounds before reading one. createChildView builds or reuses a row holder whose cells
 * follow the columns in sortInfo, then fills each text cell through the subclass's cellText. The
 * table is flat: there are no groups and no header views, so the single group spans every row.
 * priceText is the shared price formatting that subclasses use.
 */
package app.orderdetails;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.model.OrderField;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;
import records.ColumnEntry;

/** A table of the order details with one row per records.ColumnEntry, in the given columns. */
public abstract class EntryTableAdapter extends TableAdapter {
    public ArrayList rows = new ArrayList();

    public EntryTableAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }

    @Override
    public void setData(Object data) {
        // Anything that is not an ArrayList, including null, becomes an empty list, so getCount
        // always has a list to measure.
        rows = data instanceof ArrayList ? (ArrayList) data : new ArrayList();
        notifyDataSetChanged();
    }

    /** Fits the rows to the table's measured size. */
    public final void resize(int width, int height) {
        setColumnSize(width, height);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null, which leaves every cell of that row blank.
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public int getGroupCount() {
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
    public View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // A recycled view is reused only when its tag holds a row holder; otherwise a new holder
        // is made.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder
                ? (BaseRowHolder) convertView.getTag() : new BaseRowHolder(activity, parent);
        ColumnConfig config = sortInfo;
        // The holder's columns are rebuilt only when their count differs from the config's cell
        // count; an equal count keeps the current layout.
        if (config != null && holder.columns.size() != config.cells.size()) {
            holder.columns.clear();
            holder.columns.addAll(config.cells);
            holder.updateLayout();
        }
        holder.updateSize(cellWidth, 0);
        Object item = getItem(childPos);
        for (int i = 0; i < holder.cellViews.size(); i++) {
            Object cell = holder.cellViews.get(i);
            // Cells that are not TextViews are left untouched, and so is every cell when no config
            // is set.
            if (cell instanceof TextView && config != null) {
                CellInfo info = config.getCell(i);
                ((TextView) cell).setText(item instanceof ColumnEntry ? cellText(info.field, (ColumnEntry) item) : "");
            }
        }
        return holder.getRootView();
    }

    public abstract String cellText(OrderField field, ColumnEntry entry);

    /**
     * A NaN price shows as blank, and zero shows the market-price label; for example, 0 gives that
     * label while 12.5 is formatted as a table price.
     */
    protected static String priceText(double price) {
        if (Double.isNaN(price)) {
            return "";
        }
        return price == 0 ? UiUtils.getString(StringRes.LBL_MARKET_PRICE)
                : ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(price));
    }
}

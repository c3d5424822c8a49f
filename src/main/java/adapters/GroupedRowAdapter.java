package adapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter whose rows come in groups: first the broker groups, then the trade groups, each an
 * ArrayList of rows. rowCount is the number of rows of all groups together.
 */
public abstract class GroupedRowAdapter extends BaseAdapter {
    public final ArrayList brokerList = new ArrayList();
    public final ArrayList tradeList = new ArrayList();
    public int rowCount;

    @Override
    public int getCount() {
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        int index = position;
        for (ArrayList lists : new ArrayList[] {brokerList, tradeList}) {
            for (Object group : lists) {
                ArrayList rows = (ArrayList) group;
                if (index < rows.size()) {
                    return rows.get(index);
                }
                index -= rows.size();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

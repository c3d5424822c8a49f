package orderlist;

import java.util.ArrayList;

import android.view.View;

import app.dock.BaseFragment;
import app.torlazo.OrderListAdapter;
import records.OrderRecord;

/**
 * Order list with a selection of orders by id; the screen's buttons act on the selection.
 */
public final class OrderListFragment extends BaseFragment {
    public final ArrayList<String> selectedIds = new ArrayList<String>();
    public OrderListAdapter adapter;

    /** A copy of the orders the list shows. */
    public ArrayList<OrderRecord> getOrders() {
        if (adapter == null) {
            return new ArrayList<OrderRecord>();
        }
        synchronized (adapter.orders) {
            return new ArrayList<OrderRecord>(adapter.orders);
        }
    }

    /** The buttons work only while some order is selected. */
    public void updateButtons() {
        boolean enabled;
        synchronized (selectedIds) {
            enabled = !selectedIds.isEmpty();
        }
        for (Object o : buttonList) {
            if (o instanceof View) {
                ((View) o).setEnabled(enabled);
            }
        }
    }
}

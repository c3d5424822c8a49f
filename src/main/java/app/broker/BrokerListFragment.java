/*
 * Builds its layout in code: an optional title over a grid backed by an ArrayAdapter of broker
 * names. p1 subscribes to the repository's broker list and fills the grid, and o1 unsubscribes.
 * Change notifications are moved to the UI thread before the grid is refilled. shown keeps the
 * BrokerInfo objects in the same order as the adapter's names, so a tapped grid position maps
 * straight back to its broker.
 */
package app.broker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog.BrokerRepository;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.StringRes;
import app.model.OrderField;
import app.ui.tasks.DataSource;

/**
 * The brokers of the broker repository in columnCount columns, under a title when showTitle is set.
 * A tap tells brokerListener the broker picked; the list follows the repository's changes.
 */
public class BrokerListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public ActionListener brokerListener;
    public boolean showTitle = true;
    public int columnCount = 2;

    public final BrokerRepository repository = BrokerRepository.getInstance();
    /**
     * Parallel to the adapter's names: index i in each is the same broker.
     */
    public final ArrayList<BrokerInfo> shown = new ArrayList<BrokerInfo>();
    public ArrayAdapter<String> adapter;
    public GridView gridView;

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (showTitle) {
            TextView title = new TextView(inflater.getContext());
            title.setText(UiUtils.getString(StringRes.LBL_BROKER_LIST));
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        gridView = new GridView(inflater.getContext());
        // A zero or negative columnCount falls back to one column.
        gridView.setNumColumns(columnCount > 0 ? columnCount : 1);
        // Starts empty; refreshList fills it once p1 runs.
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void p1() {
        super.p1();
        // Subscribing before the first refresh means a change arriving between the two still
        // triggers a refresh.
        repository.addListener(this, OrderField.BrokerList);
        refreshList();
    }

    @Override
    public void o1() {
        repository.removeListener(this, OrderField.BrokerList);
        super.o1();
    }

    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        if (source == repository && field == OrderField.BrokerList) {
            // The refresh is posted to the UI thread because it changes the adapter and the grid.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
            return;
        }
        // Other sources and fields go to the base class unchanged.
        super.onDataChanged(source, field);
    }

    /** Shows the repository's brokers by name in the app's language. */
    public void refreshList() {
        // Before j1 has built the views there is no adapter, so the call does nothing.
        if (adapter == null) {
            return;
        }
        shown.clear();
        // Copies under the list's own lock, so the loop does not run while another holder of that
        // lock changes the list.
        synchronized (repository.brokers) {
            for (Object item : repository.brokers) {
                shown.add((BrokerInfo) item);
            }
        }
        ArrayList<String> names = new ArrayList<String>();
        for (BrokerInfo broker : shown) {
            names.add(broker.getName(appConfig.language));
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no listener is set or when the position falls outside shown.
        if (brokerListener != null && position >= 0 && position < shown.size()) {
            brokerListener.onBrokerChanged(shown.get(position));
        }
    }
}

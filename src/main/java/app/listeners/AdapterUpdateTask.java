package app.listeners;

import java.util.ArrayList;

import app.settings.ui.LeftFragment;
import app.ui.fragment.TableBaseAdapter;

/**
 * UI task run on the adapter's handler after the rows it shows were changed: the profile list takes
 * the new rows, and the adapter redraws them.
 */
public final class AdapterUpdateTask implements Runnable {
    public final TableBaseAdapter adapter;
    public final ArrayList rows;
    public final int kind;

    public AdapterUpdateTask(TableBaseAdapter adapter, ArrayList rows, int kind) {
        this.adapter = adapter;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (adapter instanceof LeftFragment) {
            ArrayList sections = ((LeftFragment) adapter).profile.sections;
            synchronized (sections) {
                sections.clear();
                if (rows != null) {
                    sections.addAll(rows);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}

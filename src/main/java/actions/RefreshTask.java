package actions;

import java.util.ArrayList;

import app.infobar.ChartSettingSelectView;
import app.options.OptionListAdapter;

/**
 * UI task of the options list and the chart settings: kinds 5 and 6 show new option prices in an
 * option list (ask and bid side); any other kind redraws a chart settings menu.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public RefreshTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    public RefreshTask(int kind, Object target) {
        this(target, null, kind);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
            case 6: {
                OptionListAdapter adapter = (OptionListAdapter) target;
                synchronized (adapter.items) {
                    adapter.items.clear();
                    if (value != null) {
                        adapter.items.addAll((ArrayList) value);
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                ((ChartSettingSelectView) target).refreshViews();
                return;
        }
    }
}

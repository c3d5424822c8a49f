package widget;

import java.util.ArrayList;

import app.equity.hk.EquityListAdapter;
import app.ui.fragment.TableBaseAdapter;

/** UI task of the HK equity list: the adapter is given the codes to list and redrawn. */
public final class AdapterUpdateTask implements Runnable {
    public final TableBaseAdapter adapter;
    public final ArrayList codes;
    public final int kind;

    public AdapterUpdateTask(TableBaseAdapter adapter, ArrayList codes, int kind) {
        this.adapter = adapter;
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EquityListAdapter list = (EquityListAdapter) adapter;
        synchronized (list.symbols) {
            list.symbols.clear();
            if (codes != null) {
                list.symbols.addAll(codes);
            }
        }
        list.notifyDataSetChanged();
    }
}

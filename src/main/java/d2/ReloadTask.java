package d2;

import java.util.ArrayList;
import java.util.List;

import app.melvetec.QuoteListAdapter;
import q1.MelveTecRecord;

/**
 * Hands a new grey-market list to the adapter on the UI thread (kind 2): the rows become the
 * records' ids in list order and each record is stored under its id.
 */
public final class ReloadTask implements Runnable {
    public final QuoteListAdapter adapter;
    public final List list;
    public final int kind;

    public ReloadTask(QuoteListAdapter adapter, List list, int kind) {
        this.adapter = adapter;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList records = new ArrayList();
        if (list != null) {
            synchronized (list) {
                records.addAll(list);
            }
        }
        adapter.items.clear();
        adapter.rowStates.clear();
        for (Object o : records) {
            MelveTecRecord record = (MelveTecRecord) o;
            Integer id = record.id;
            adapter.items.add(id);
            adapter.rowStates.put(id, record);
        }
        adapter.notifyDataSetChanged();
    }
}

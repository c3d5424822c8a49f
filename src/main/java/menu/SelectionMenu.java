/*
 * List view whose adapter is built on its own items list, so setItems changes what the adapter
 * shows and refresh must follow to redraw it.
 */
package menu;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * List of choices shown in a popup menu. setItems keeps the items; refresh redraws the list.
 */
public final class SelectionMenu extends ListView {
    public final ArrayList items = new ArrayList();
    public final ArrayAdapter adapter;

    public SelectionMenu(Context context) {
        super(context);
        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, items);
        setAdapter(adapter);
    }

    public void setItems(ArrayList items) {
        // Clears and then copies under a lock on the list; a null or empty argument leaves the
        // menu empty.
        synchronized (this.items) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}

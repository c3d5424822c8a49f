package app.actionmode;

import android.view.View;

import app.collection.CollectionChangedArgs;
import app.collection.ListChangeListener;
import app.collection.ObservableList;
import charting.Axis;

/**
 * A small holder that carries one object (payload) for its user, tagged with a kind: the path
 * handlers of a web view (9), the axes of a chart (16), or a table view (view). For the axes it
 * also follows the collection, so that one axis always stays visible.
 */
public final class ViewHolder implements ListChangeListener {
    public final int kind;
    public final Object payload;
    public View view;
    public View table;
    public View tableView;
    public View target;

    public ViewHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public ViewHolder(Object payload) {
        this(0, payload);
    }

    @Override
    public void onCollectionChanged(ObservableList list, CollectionChangedArgs args) {
        if (kind != 16 || list.isEmpty()) {
            return;
        }
        for (Object o : list) {
            if (((Axis) o).isVisible()) {
                return;
            }
        }
        ((Axis) list.get(0)).setVisible(true);
    }
}

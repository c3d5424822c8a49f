package actionmode;

import android.view.View;

/** Holds the table view of an order execution table, with the object it was made for. */
public final class TableHolder {
    public final Object owner;
    public View view;

    public TableHolder(Object owner) {
        this.owner = owner;
    }
}

package app.orderbook;

import app.table2.TableAdapter;

/** The cancel button cell of an order row: the row's order and place, and the adapter its clicks go to. */
public final class CancelButtonHolder implements app.ui.tasks.DataListener {
    public Object item;
    public TableAdapter adapter;
    public int row;
    public int column;
}

package ui.autoportfolio;

import app.table2.TableAdapter;

/** The buy button cell of a table row: the row's item and place, and the adapter its clicks go to. */
public final class BuyCellHolder implements app.ui.tasks.DataListener {
    public Object item;
    public TableAdapter adapter;
    public int row;
    public int column;
}

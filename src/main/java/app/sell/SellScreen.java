package app.sell;

import app.table2.TableAdapter;
import app.ui.tasks.DataListener;
import records.OrderRecord;

/** One row of an order table with a exercise button (BtnExec); a click on it reaches the table as a cell click. */
public final class SellScreen implements DataListener {
    public OrderRecord record;
    public TableAdapter tableAdapter;
    public int row;
    public int col;
}

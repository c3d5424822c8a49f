package app.buy;

import app.table2.TableAdapter;
import app.ui.tasks.DataListener;
import records.OrderRecord;

/** One row of an order table with a buy button (BtnBuy); a click on it reaches the table as a cell click. */
public final class BuyScreen implements DataListener {
    public OrderRecord record;
    public TableAdapter tableAdapter;
    public int row;
    public int col;
}

package buy;

import app.table2.TableAdapter;
import records.OrderRecord;

/**
 * Holder of a buy order row; its sell button is passed to the table as a cell click.
 */
public final class BuyOrderRow {
    public OrderRecord order;
    public TableAdapter cellDelegate;
    public int section;
    public int position;
}

package records;

import java.util.Date;

import app.ui.tasks.DataSource;

/**
 * One execution (fill) of an order: match number, executing broker, quantity, price and time.
 */
public final class ColumnEntry extends DataSource {
    public final String matchNumber;
    public String brokerId;
    public long execQty = Long.MIN_VALUE;
    public double price = Double.NaN;
    public Date execTime;

    public ColumnEntry(String matchNumber) {
        this.matchNumber = matchNumber;
    }
}

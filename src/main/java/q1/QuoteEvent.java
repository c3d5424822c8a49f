package q1;

import app.ui.tasks.DataSource;

/**
 * One price level of a bid or ask queue: its position, price, volume, number of orders and flags.
 */
public final class QuoteEvent extends DataSource {
    public final int index;
    public final boolean isBid;
    public double price = Double.NaN;
    public long volume = Long.MIN_VALUE;
    public double volPrevChg = Double.NaN;
    public int numOfTrades = Integer.MIN_VALUE;
    public short priceFlag;
    public boolean isAuction;
    public boolean atFlag;
    public boolean flag;

    public QuoteEvent(int index, boolean isBid) {
        this.index = index;
        this.isBid = isBid;
    }
}

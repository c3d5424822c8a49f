/*
 * Holds one trade-book row keyed by its list index; price and quantity start as NaN and
 * Long.MIN_VALUE until they are filled in.
 */
package trades;

import java.util.Date;

import app.model.BsType;
import app.ui.tasks.DataSource;

/**
 * One executed trade of the trade book.
 */
public final class TradeData extends DataSource {
    public final int index;
    public String stockCode;
    public BsType bsType;
    public double price = Double.NaN;
    public long qty = Long.MIN_VALUE;
    public Date tradeTime;

    public TradeData(int index) {
        this.index = index;
    }
}

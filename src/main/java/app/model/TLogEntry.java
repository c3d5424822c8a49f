package app.model;

import java.util.Date;

import app.ui.tasks.DataSource;

/**
 * One trade of a quote's trade log (tick), keyed by its index in the log. side is "B" or "S" when
 * the trade hit the ask or the bid; tradeType is the exchange's trade type code.
 */
public final class TLogEntry extends DataSource {
    public final int index;
    public Date tradeTime;
    public int time = Integer.MIN_VALUE;
    public int seconds;
    public double price = Double.NaN;
    public long volume = Long.MIN_VALUE;
    public long quantity = Long.MIN_VALUE;
    public double turnover = Double.NaN;
    public double netChange = Double.NaN;
    public String side;
    public String tradeType = "";
    public String flag = "";
    public String flagText;
    public double flagColor = Double.NaN;
    public int indicator = Integer.MIN_VALUE;
    public boolean internal;
    /** The price as the feed sent it; NaN when the trade came without one. */
    public double rawPrice = Double.NaN;

    public TLogEntry(int index) {
        this.index = index;
    }

    public boolean isBuy() {
        return "B".equals(side);
    }

    public boolean isSell() {
        return "S".equals(side);
    }

    public boolean isInternal() {
        return internal;
    }

    /** A trade reported off the exchange's order book carries a trade type code. */
    public boolean isOffExchange() {
        return tradeType != null && tradeType.trim().length() > 0;
    }
}

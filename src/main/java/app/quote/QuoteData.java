package app.quote;

import app.ui.tasks.DataSource;

/**
 * Real-time quote usage of the user: free and charged quotes allowed, used and left, and the
 * server's limit flags. Counts start at the value given to the constructor (0 by default).
 */
public final class QuoteData extends DataSource {
    public int headerCount;
    public int accumulated;
    public int freeMax;
    public int freeSubCount;
    public int freeLeft;
    public int freeCount;
    public int chargeMax;
    public int chargeSubCount;
    public int chargeLeft;
    public int chargeUsed;
    public int chargeCount;
    public int quota;
    public int points;
    public boolean freeQuoteMode;
    public boolean chargeQuoteMode;
    public boolean dataPointMode;
    public boolean forceRealtime;
    public boolean unlimited;
    public boolean allowOverLimit;
    public boolean meterDisabled;
    public boolean limitExceeded;
    public boolean isExceedLimit;

    public QuoteData() {
        this(0);
    }

    public QuoteData(int count) {
        headerCount = count;
        accumulated = count;
        freeMax = count;
        freeSubCount = count;
        freeLeft = count;
        freeCount = count;
        chargeMax = count;
        chargeSubCount = count;
        chargeLeft = count;
        chargeUsed = count;
        chargeCount = count;
        quota = count;
        points = count;
    }

    /** True once charged quotes are being used or the free allowance is spent. */
    public final boolean isRemind() {
        return chargeCount > 0 || chargeUsed > 0 || (freeMax > 0 && freeLeft <= 0);
    }
}

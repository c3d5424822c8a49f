package portfolio;

import app.ui.tasks.DataSource;

/**
 * One stock of a client's auto portfolio: quantities held, market price and value, profit and
 * loss, and the totals bought and sold. Numbers left at NaN (quantities at Long.MIN_VALUE) are
 * unknown. priceChangeFlag carries the sign of the last price change.
 */
public final class AutoPortfolioData extends DataSource {
    public final String clientId;
    public final String stockCode;
    public long sellableQty = Long.MIN_VALUE;
    public long receivingQty = Long.MIN_VALUE;
    public long onHoldQty = Long.MIN_VALUE;
    public double marketPrice = Double.NaN;
    public double priceChangeFlag = 0;
    public double marketValue = Double.NaN;
    public double unrealizedPL = Double.NaN;
    public double unrealizedPLPct = Double.NaN;
    public double weight = Double.NaN;
    public double avgBoughtPrice = Double.NaN;
    public long totalBoughtQty = Long.MIN_VALUE;
    public double totalBoughtConsideration = Double.NaN;
    public double boughtFee = Double.NaN;
    public long totalSoldQty = Long.MIN_VALUE;
    public double totalSoldConsideration = Double.NaN;
    public double avgSoldPrice = Double.NaN;
    public double soldFee = Double.NaN;
    public double cashDividend = Double.NaN;
    public double realizedPL = Double.NaN;

    public AutoPortfolioData(String clientId, String stockCode) {
        this.clientId = clientId;
        this.stockCode = stockCode;
    }

    /** True when the record belongs to a client and names a stock. */
    public boolean isValid() {
        return clientId != null && !clientId.isEmpty() && stockCode != null && !stockCode.isEmpty();
    }
}

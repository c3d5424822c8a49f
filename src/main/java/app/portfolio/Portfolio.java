package app.portfolio;

import java.util.Date;

import app.ui.tasks.DataSource;

/**
 * The summary of a client's auto portfolio: the date it started, profit and loss, fees, cost,
 * assets, cash and market value. Amounts left at NaN are unknown.
 */
public final class Portfolio extends DataSource {
    public final String clientId;
    public Date startingDate;
    public double totalUnrealizedPL = Double.NaN;
    public double totalRealizedPL = Double.NaN;
    public double totalPL = Double.NaN;
    public double totalPLPct = Double.NaN;
    public double totalFee = Double.NaN;
    public double totalCost = Double.NaN;
    public double totalAsset = Double.NaN;
    public double totalCashBalance = Double.NaN;
    public double totalMarketValue = Double.NaN;

    public Portfolio(String clientId) {
        this.clientId = clientId;
    }
}

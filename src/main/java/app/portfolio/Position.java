/*
 * Holds one position's data. Only the account and symbol are fixed at construction; every other
 * field is filled in later and starts at its unknown value.
 */
package app.portfolio;

import app.model.info.StkInfo;
import app.types.CurrencyKind;
import app.ui.tasks.DataSource;

/**
 * One holding of an account. Quantities left at Long.MIN_VALUE and prices or amounts left at
 * NaN are unknown.
 */
public final class Position extends DataSource {
    public final String accountNo;
    public final String clientId;
    public final String symbol;
    public final String stockCode;
    public final String symbolCode;
    public String marketId;
    public String settleLocationId;
    /**
     * Both start as CurrencyKind.None rather than null.
     */
    public CurrencyKind market = CurrencyKind.None;
    public CurrencyKind currencyKind = CurrencyKind.None;
    public final StkInfo names = new StkInfo();
    public boolean hasCover;
    public long qty = Long.MIN_VALUE;
    public long quantity = Long.MIN_VALUE;
    public long availQty = Long.MIN_VALUE;
    public long settledQty = Long.MIN_VALUE;
    public long coverQty = Long.MIN_VALUE;
    public long netQty = Long.MIN_VALUE;
    /**
     * Unlike the other amounts this is a boxed Double, and it starts as a boxed NaN rather than
     * null.
     */
    public Double avgPrice = Double.valueOf(Double.NaN);
    public double nominal = Double.NaN;
    public double nominalCost = Double.NaN;
    public double marketValue = Double.NaN;
    public double unrealizedPL = Double.NaN;
    public double realizedPL = Double.NaN;
    public double cashAmount = Double.NaN;

    public Position(String accountNo, String symbol) {
        this.accountNo = accountNo;
        // These fields are final, so clientId always equals the account number, and stockCode and
        // symbolCode always equal the symbol.
        this.clientId = accountNo;
        this.symbol = symbol;
        this.stockCode = symbol;
        this.symbolCode = symbol;
    }

}

package app.portfolio;

import app.model.OrderField;
import app.model.info.StkInfo;
import app.types.CurrencyKind;
import app.ui.tasks.DataSource;

/**
 * One holding of an account. Quantities left at Long.MIN_VALUE and prices or amounts left at
 * NaN are unknown. setNominal prices the holding at the market price and derives market value
 * and unrealized profit from it.
 */
public final class Position extends DataSource {
    public final String accountNo;
    public final String clientId;
    public final String symbol;
    public final String stockCode;
    public final String symbolCode;
    public String marketId;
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
    public Double avgPrice = Double.valueOf(Double.NaN);
    public double nominal = Double.NaN;
    public double nominalCost = Double.NaN;
    public double marketValue = Double.NaN;
    public double unrealizedPL = Double.NaN;
    public double realizedPL = Double.NaN;
    public double cashAmount = Double.NaN;

    public Position(String accountNo, String symbol) {
        this.accountNo = accountNo;
        this.clientId = accountNo;
        this.symbol = symbol;
        this.stockCode = symbol;
        this.symbolCode = symbol;
    }

    public final void setNominal(double price) {
        nominal = price;
        long held = qty != Long.MIN_VALUE ? qty : quantity;
        if (held == Long.MIN_VALUE || Double.isNaN(price)) {
            marketValue = Double.NaN;
            unrealizedPL = Double.NaN;
        } else {
            marketValue = held * price;
            double cost = nominalCost;
            if (Double.isNaN(cost) && avgPrice != null && !Double.isNaN(avgPrice.doubleValue())) {
                cost = held * avgPrice.doubleValue();
            }
            unrealizedPL = Double.isNaN(cost) ? Double.NaN : marketValue - cost;
        }
        notifyChanged(OrderField.Nominal);
        notifyChanged(OrderField.MarketValue);
        notifyChanged(OrderField.UnrealizedPL);
    }
}

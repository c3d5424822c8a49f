/*
 * Compares two holdings by the OrderField and SortOrder given at construction, for sorting the
 * holdings list. StockCode is compared as strings. Other fields map through valueOf to a double,
 * with quantities going through qty so that Long.MIN_VALUE becomes NaN.
 */
package ui.autoportfolio;

import java.util.Comparator;

import app.model.OrderField;
import app.types.SortOrder;
import portfolio.AutoPortfolioData;

/**
 * Orders auto portfolio holdings by a table column. Missing numbers (NaN, Long.MIN_VALUE) sort
 * last in either direction; equal values keep the stock code order.
 */
public final class HoldingComparator implements Comparator<AutoPortfolioData> {
    public final AutoPortfolioFragment fragment;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public HoldingComparator(AutoPortfolioFragment fragment, OrderField field, SortOrder order, int kind) {
        this.fragment = fragment;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public int compare(AutoPortfolioData a, AutoPortfolioData b) {
        int result;
        // The whole code result is negated for Descending, so null codes sort last when ascending
        // but first when descending.
        if (field == OrderField.StockCode) {
            result = compareCodes(a.stockCode, b.stockCode);
            return (order == SortOrder.Descending) ? -result : result;
        }
        double x = valueOf(a);
        double y = valueOf(b);
        // NaN is handled before the direction flip, so it stays last either way. For example, x =
        // NaN and y = 5 give 1, which puts a after b.
        if (Double.isNaN(x) || Double.isNaN(y)) {
            result = Double.isNaN(x) ? (Double.isNaN(y) ? 0 : 1) : -1;
        } else {
            result = Double.compare(x, y);
            if (order == SortOrder.Descending) result = -result;
        }
        // Ties, two NaNs included, fall back to ascending code order whatever the chosen
        // direction.
        return (result != 0) ? result : compareCodes(a.stockCode, b.stockCode);
    }

    public double valueOf(AutoPortfolioData data) {
        if (field == OrderField.AvailQty) return qty(data.sellableQty);
        if (field == OrderField.ReceivingQty) return qty(data.receivingQty);
        if (field == OrderField.OnHoldQty) return qty(data.onHoldQty);
        if (field == OrderField.MarketPrice) return data.marketPrice;
        if (field == OrderField.MarketValue) return data.marketValue;
        if (field == OrderField.UnrealizedPL) return data.unrealizedPL;
        if (field == OrderField.UnrealizedPLPct) return data.unrealizedPLPct;
        if (field == OrderField.Weight) return data.weight;
        if (field == OrderField.AvgBoughtPrice) return data.avgBoughtPrice;
        // A field not listed here makes every holding NaN, so the whole list ends up in code
        // order.
        return Double.NaN;
    }

    public static double qty(long value) {
        return (value == Long.MIN_VALUE) ? Double.NaN : (double) value;
    }

    public static int compareCodes(String a, String b) {
        if (a == null) return (b == null) ? 0 : 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }
}

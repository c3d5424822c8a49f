package app.chart;

import java.util.ArrayList;

import app.ui.tasks.DataSource;

/**
 * Data of the fund flow by price chart. Turnover, fund flow and price points are percentages of
 * the span from the zero line to the top (fund flow as unsigned bytes, above 127 negative);
 * the fund and price bounds label the two y axes. A missing bound is NaN.
 */
public final class FundFlowData extends DataSource {
    public final ArrayList<Integer> turnoverPoints = new ArrayList<>();
    public final ArrayList<Integer> fundFlowPoints = new ArrayList<>();
    public final ArrayList<Integer> pricePoints = new ArrayList<>();
    public final ArrayList<AxisLabel> xLabels = new ArrayList<>();

    public double maxFund = Double.NaN;
    public double minFund = Double.NaN;
    public double highPrice = Double.NaN;
    public double lowPrice = Double.NaN;
    public double averagePrice = Double.NaN;
    public double secondaryPrice = Double.NaN;
    public int priceLineCount = Integer.MIN_VALUE;
}

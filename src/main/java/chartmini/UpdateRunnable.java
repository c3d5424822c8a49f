package chartmini;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.model.TLogEntry;
import model.PriceBar;

/**
 * UI step of a mini chart. Kind 0: the live bar's prices changed, so its candle and volume are
 * redrawn. Kind 1: after a refresh, the price label and guide line move to the latest price (last
 * tick, or last bar's close) and both surfaces redraw.
 */
public final class UpdateRunnable implements Runnable {
    public final UCChartMiniView chart;
    public final int kind;

    public UpdateRunnable(UCChartMiniView chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            chart.updateBar(chart.currentBar);
            return;
        }
        double price = Double.NaN;
        int index = -1;
        if (chart.period == model.ChartPeriod.Tick && chart.tickBuffer.size() > 0) {
            index = chart.tickBuffer.size() - 1;
            price = ((TLogEntry) chart.tickBuffer.get(index)).price;
        } else if (chart.period != model.ChartPeriod.Tick && chart.barBuffer.size() > 0) {
            index = chart.barBuffer.size() - 1;
            price = ((PriceBar) chart.barBuffer.get(index)).close;
        }
        if (!Double.isNaN(price) && chart.priceLabel != null && chart.crosshairLine != null) {
            chart.priceLabel.setX1(index);
            chart.priceLabel.setY1(price);
            chart.priceLabel.setFormattedValue(ValueFormatter.formatDefaultValue(FormatType.Nominal, Double.valueOf(price)));
            chart.crosshairLine.setX1(index);
            chart.crosshairLine.setY1(price);
        }
        if (chart.tickSurface != null) {
            chart.tickSurface.y();
        }
        if (chart.volumeSurface != null) {
            chart.volumeSurface.y();
        }
    }
}

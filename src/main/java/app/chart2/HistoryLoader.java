package app.chart2;

import android.support.v4.media.e_2;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import app.dock.SummaryRequest;
import app.infobar.DayRange;
import app.landalix.PeriodListener;
import app.quote.Quote;
import charts.ChartData;
import model.ChartPeriod;
import model.PriceBar;
import quote.QuoteSummary;

/**
 * The chart's period listener: a period set or picked reads the stock's daily price history (the
 * chart page's history address, as the phone's chart reads it) in the background and hands it to
 * the chart as its data, a bar a day, or the days merged into a bar a week or a month for those
 * periods. The tick period draws the quote's own tick log and reads nothing; so does a chart
 * without a stock or a login's key (no address).
 */
public final class HistoryLoader implements PeriodListener {
    public final ChartFragment fragment;

    public HistoryLoader(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPeriodChanged(ChartPeriod period) {
        final Quote quote = fragment.currentSeries;
        final String url = quote == null ? "" : fragment.urlBuilder.getHistoryUrl(quote.symbol, DayRange.OneYear.days);
        if (period == ChartPeriod.Tick || e_2.n(url)) {
            return;
        }
        new Thread(() -> {
            ArrayList<PriceBar> bars = bars(url, period);
            // bars of a stock or period no longer shown are dropped
            if (quote == fragment.currentSeries && period == ((UCChartMiniView) fragment.views.chart).period) {
                fragment.setTarget(new ChartData(period, bars), true);
            }
        }).start();
    }

    /** The bars of the history rows at url, oldest first; none when it can't be read. */
    public static ArrayList<PriceBar> bars(String url, ChartPeriod period) {
        ArrayList<PriceBar> bars = new ArrayList<PriceBar>();
        String body;
        try {
            body = SummaryRequest.read(url);
        } catch (IOException e) {
            return bars;
        }
        int field = period == ChartPeriod.Week ? Calendar.WEEK_OF_YEAR : period == ChartPeriod.Month ? Calendar.MONTH : Calendar.DAY_OF_YEAR;
        Calendar day = Calendar.getInstance();
        PriceBar bar = null;
        int last = -1;
        for (QuoteSummary row : SummaryRequest.rows(body)) {
            if (row.date == null) {
                continue;
            }
            day.setTime(row.date);
            int key = (field == Calendar.WEEK_OF_YEAR ? day.getWeekYear() : day.get(Calendar.YEAR)) * 1000 + day.get(field);
            if (bar == null || key != last) {
                bar = new PriceBar(row.date);
                bar.open = row.open;
                bar.high = bar.open;
                bar.low = bar.open;
                bars.add(bar);
            }
            last = key;
            bar.high = Math.max(bar.high, row.high);
            bar.low = Math.min(bar.low, row.low);
            bar.close = row.close;
            bar.volume += row.volume;
        }
        return bars;
    }
}

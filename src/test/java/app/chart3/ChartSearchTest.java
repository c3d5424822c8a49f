/*
 * Follows a stock picked through the chart's search. On the sideways chart of a logged-in quote
 * page, the test touches the chart's stock field, opens the pad's search, types a name, submits it
 * and taps the result. It then checks the chart's current symbol and its volume, close, low, high
 * and open label, and that no StockSearchFragment is left in the activity's support fragment
 * manager. The quote, turn and wait helpers come from QuoteChartTest in the same package.
 */
package app.chart3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.stocksearch.StockSearchFragment;
import app.trade.ui.QuoteHKFragment;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSearchTest {

    @Test
    public void aStockPickedInTheChartsSearchBecomesTheChartsStock() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = QuoteChartTest.openQuote(app, true);
            QuoteChartTest.turnSideways(app);
            ChartFragment chart = quote.chartFragment;
            // Waits for the first chart picture so the search starts from a drawn chart; the
            // returned bitmap is not kept.
            QuoteChartTest.picture(app, chart, null);
            // the chart's stock field opens its stock pad, whose search opens the search popover
            View field = chart.viewHolder.symbolInput;
            app.touch(field);
            app.step("tap:keypad_btn_search");
            app.step("type:view_SearchBar=tencent");
            app.step("done:view_SearchBar");
            app.step("tap:Tencent Holdings");
            // With null as the earlier picture, the wait ends once refreshing stops and any bitmap
            // exists, so it need not be a new one.
            QuoteChartTest.picture(app, chart, null);
            // The symbol is held as 700, without leading zeros or a market suffix.
            assertEquals("700", chart.currentQuote.symbol);
            assertEquals("Chart Vol1000 Chart Close320.40 Chart Low318.80 Chart High321.00 Chart Open318.80 [2026/12/16]",
                    chart.viewHolder.ohlcvLabel.getText().toString());
            // find must give null, meaning no search fragment is left in the manager after the
            // pick.
            assertNull(StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), StockSearchFragment.class));
        }
    }
}

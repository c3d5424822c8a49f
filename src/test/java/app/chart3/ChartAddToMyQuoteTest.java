/*
 * Checks that pressing the chart's add-to-my-quote button, on the sideways chart over a logged-in
 * quote page, adds 5.HK to the quote page's symbol list. It also checks that the button stores the
 * symbol in the watchlists shared preferences under the key 1_4.
 */
package app.chart3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.trade.ui.QuoteHKFragment;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** In a JVM of its own: the start-up configuration (the chart's host) comes once a process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartAddToMyQuoteTest {
    @Test
    public void chartsAddToMyQuoteJoinsTheWatchlistAndIsKept() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = QuoteChartTest.openQuote(app, true);
            QuoteChartTest.turnSideways(app);
            app.step("tap:btn_AddToMyQuote");
            assertTrue(quote.symbolListData.contains("5.HK"));
            // getString returns its second argument, an empty string, when the key is absent, so a
            // list that was never saved fails the comparison instead of throwing.
            assertEquals("5.HK", RuntimeEnvironment.getApplication().getSharedPreferences("watchlists", 0).getString("1_4", ""));
        }
    }
}

/*
 * Turns the phone sideways, upright and sideways again on a logged-in quote page. Sideways gives
 * display mode 2 with a drawn chart, and upright gives mode 1 with the chart fragment removed
 * while the quote's text stays. Turning sideways again restores mode 2 with a new picture that has
 * candle pixels. The ChartFragment is taken from the quote page once, so the later checks assume
 * the same object comes back.
 */
package app.chart3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.trade.ui.QuoteHKFragment;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** In a JVM of its own: the start-up configuration (the chart's host) comes once a process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteChartAgainTest {
    @Test
    public void turnedUprightTheQuotePageClosesItsChartAndSidewaysAgainDrawsItAnew() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = QuoteChartTest.openQuote(app, true);
            QuoteChartTest.turnSideways(app);
            ChartFragment chart = quote.chartFragment;
            Bitmap first = QuoteChartTest.picture(app, chart, null);
            assertNotNull(first);

            // Zero degrees is the upright reading handed to the orientation listener, against 270
            // for sideways.
            QuoteChartTest.turn(app, 0);
            assertEquals(1, quote.displayMode);
            assertFalse(chart.isAdded());
            assertTrue(StartApp.texts(quote.getView()).contains("HSBC Holdings"));

            QuoteChartTest.turnSideways(app);
            assertEquals(2, quote.displayMode);
            // Passing the first bitmap as before makes picture wait until the chart holds a
            // different bitmap object, for at most 160 runs of 250 ms.
            Bitmap again = QuoteChartTest.picture(app, chart, first);
            assertTrue(chart.isVisible());
            // again != first compares identity, so the chart must have made a new bitmap, and
            // hasCandles scans it pixel by pixel for candle colours.
            assertTrue(again != first && QuoteChartTest.hasCandles(again));
        }
    }
}

package app.chart3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.infobar.ChartType;
import app.infobar.DayRange;
import app.trade.ui.QuoteHKFragment;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import root.OrientationListener;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteChartTest {
    /** The HSBC quote page, after a login to the equity account when login is set. */
    static QuoteHKFragment openQuote(StartApp app, boolean login) {
        if (login) {
            app.logIn("Menu Equity Trade", "demo", "demo123");
            app.step("tap:Menu Main");
        }
        app.step("tap:view_SearchBar_overlay");
        app.step("type:view_SearchBar=hold");
        app.step("tap:HSBC Holdings");
        app.run(1000);
        for (Fragment fragment : ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuoteHKFragment) {
                return (QuoteHKFragment) fragment;
            }
        }
        return null;
    }

    /** Turns the phone on its side, as the root's orientation listener hears it. */
    static void turnSideways(StartApp app) {
        turn(app, 270);
    }

    static void turn(StartApp app, int degrees) {
        RootBaseActivity root = (RootBaseActivity) app.activity;
        new OrientationListener(root, root).onOrientationChanged(degrees);
        app.run(500);
    }

    /** The chart's picture once the one asked for last has come (null if none comes). */
    static Bitmap picture(StartApp app, ChartFragment chart, Bitmap before) {
        for (int i = 0; i < 160 && (chart.refreshing || chart.chartBitmap == before); i++) {
            app.run(250);
        }
        return chart.chartBitmap;
    }

    /** Whether a picture has a pixel of a rising (green) or falling (red) day's candle. */
    static boolean hasCandles(Bitmap picture) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                if (pixel == 0xff009600 || pixel == 0xffff0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void quoteChartDrawsThePriceHistoryAndSwitchesRangeAndType() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, true);
            // the phone turned on its side: the quote page's chart shows over it
            turnSideways(app);
            assertEquals(2, quote.displayMode);
            ChartFragment chart = quote.chartFragment;
            Bitmap year = picture(app, chart, null);
            assertNotNull(year);
            assertTrue(hasCandles(year));
            // today's bar from the stand-in's trades of the stock
            assertEquals("Chart Vol9600 Chart Close62.40 Chart Low62.10 Chart High62.50 Chart Open62.20 [2026/12/16]",
                    chart.viewHolder.ohlcvLabel.getText().toString());

            app.step("tap:btn_Setting");
            app.step("tap:1M");
            Bitmap month = picture(app, chart, year);
            assertEquals(DayRange.OneMonth, chart.dayRange);
            // a month holds one day of history less than the year
            assertFalse(month.sameAs(year));

            app.step("tap:imageView_TypeLine");
            Bitmap line = picture(app, chart, month);
            assertEquals(ChartType.Line, chart.chartType);
            assertFalse(hasCandles(line));
        }
    }
}

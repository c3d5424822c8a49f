/*
 * Covers turning the phone sideways without a login. On a quote page opened without logging in,
 * the chart gets no bitmap and its label shows only [-]. On the home page, the same turn leaves
 * the Main tab current and adds no QuoteHKFragment to the activity.
 */
package app.chart3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.trade.ui.QuoteHKFragment;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import types.ChartPage;

/** In a class of its own: the chart's host comes with the start-up data, which a process loads once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteChartNoLoginTest {
    @Test
    public void withoutALoginTheChartHasNoData() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = QuoteChartTest.openQuote(app, false);
            QuoteChartTest.turnSideways(app);
            // Three more seconds give any chart request time to answer, so a null bitmap
            // afterwards means no data came, not that it had yet to come.
            app.run(3000);
            assertNull(quote.chartFragment.chartBitmap);
            assertEquals("[-]", quote.chartFragment.viewHolder.ohlcvLabel.getText().toString());
        }
    }

    @Test
    public void turningThePhoneOnTheHomePageOpensNoChart() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteChartTest.turnSideways(app);
            assertEquals(ChartPage.Main, ((RootBaseActivity) app.activity).currentTab());
            // Every fragment in the support manager is checked, so a quote page anywhere in the
            // list fails the test.
            for (Fragment fragment : ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) {
                assertFalse(fragment instanceof QuoteHKFragment);
            }
        }
    }
}

/*
 * Checks the options pages that a trade login leads to. The index options page and the stock
 * options page each open on their first series, list its strike prices and show call and put
 * prices. Picking another series in the filter dialog reloads the table. open covers the whole
 * path: it launches, navigates to the given trade tab, logs in as trader, taps the menu item and
 * finds the OptionsFragment in the support fragment manager.
 */
package options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.Arrays;
import java.util.List;

import types.ChartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptionsFragmentTest {

    /** The options page of menu, after the login of trade (its menu item; the stock options one shows for demo brokers only). */
    private static OptionsFragment open(StartApp app, ChartPage trade, String menu) {
        app.launch();
        ((RootBaseActivity) app.activity).navigate(trade, null);
        app.run(1000);
        app.step("type:txt_EditID=trader");
        app.step("type:txt_EditPwd=pass456");
        app.step("tap:btn_Login");
        // The app runs for 3000 after the login and again after the menu tap, so each answer can
        // arrive before the next step.
        app.run(3000);
        app.step("tap:" + menu);
        app.run(3000);
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), OptionsFragment.class);
    }

    @Test
    public void theOptionsPageShowsTheFirstSeriesWithPricesAndAPickedOne() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            OptionsFragment page = open(app, ChartPage.DerivativesTrade, "Menu Options");
            assertEquals("Hang Seng Index Options Dec", page.views.filterButton.getText().toString());
            // priceAdapter.items holds the strikes as Double values, so the expected list uses
            // 17000.0; Integer values would not be equal.
            assertEquals(Arrays.asList(17000.0, 17200.0, 17400.0), page.priceAdapter.items);
            List<String> texts = StartApp.texts(page.getView());
            // at 17000: the call's bid, ask and last on the left, the put's on the right
            int call = texts.indexOf("468");
            assertTrue(texts.toString(), call > 0);
            assertEquals(Arrays.asList("468", "468.2", "468"), texts.subList(call, call + 3));
            int put = texts.indexOf("172");
            // The put's 172 must come after the last strike, 17400, in the texts, so it is read
            // after every strike.
            assertTrue(texts.toString(), put > texts.indexOf("17400"));

            app.step("tap:btn_OptionsFilter");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            app.step("tap:HSCEI Options Dec");
            app.run(2000);
            assertEquals("HSCEI Options Dec", page.views.filterButton.getText().toString());
            assertEquals(Arrays.asList(5800.0, 6000.0), page.priceAdapter.items);
            texts = StartApp.texts(page.getView());
            // After the pick, the texts hold the new series' prices 126 and 181 and no longer the
            // 17000 call's 468.
            assertTrue(texts.toString(), texts.contains("126") && texts.contains("181") && !texts.contains("468"));
        }
    }

    @Test
    public void theStockOptionsPageShowsItsOwnSeries() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            OptionsFragment page = open(app, ChartPage.StockOptionsTrade, "Menu Stockoptions");
            assertEquals("HSBC Holdings Options Dec", page.views.filterButton.getText().toString());
            assertEquals(Arrays.asList(60.0, 62.5), page.priceAdapter.items);
            assertTrue(StartApp.texts(page.getView()).contains("2.93"));
        }
    }
}

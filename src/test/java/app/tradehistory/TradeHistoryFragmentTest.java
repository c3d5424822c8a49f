/*
 * Opens the trade history page as the logged-in trader and checks its rows and its side filter.
 * openTradeHistory launches the app, logs in through the equity trade menu, waits, opens the
 * history page and waits again. Each test then reads the top window's texts. The completed buy of
 * 100 shares of 00700 must be listed under the table's header, while the order placed today must
 * not appear.
 */
package app.tradehistory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradeHistoryFragmentTest {
    @Test
    public void theTradeHistoryPageListsTheClientsFilledOrderOfLastWeek() throws Exception {
        try (StartApp app = openTradeHistory()) {
            // The page must be among the activity's fragments before its texts mean anything.
            assertNotNull(StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), TradeHistoryFragment.class));
            List<String> texts = StartApp.texts(app.windows().get(0));
            // O000902, filled two days ago at 10:30: 100 x 00700 (Tencent Holdings) bought at 318.00, under the table's header
            assertTrue(texts.toString(), texts.contains("Status Completed"));
            // The price text may carry padding, so it is compared after trimming.
            assertTrue(texts.stream().anyMatch(t -> t.trim().equals("318.00")));
            assertTrue(texts.contains("100"));
            assertTrue(texts.contains("Tencent Holdings"));
            assertTrue(texts.contains("10:30:00"));
            assertTrue(texts.containsAll(Arrays.asList("Name", "Price", "Input Time", "Status")));
            assertTrue(texts.contains("All Stock"));
            // O000901 was placed today, after the range's last day
            assertFalse(texts.contains("HSBC Holdings"));
        }
    }

    @Test
    public void theFilterShowsOnlyTheOrdersOfThePickedSide() throws Exception {
        try (StartApp app = openTradeHistory()) {
            // Picking Sell and confirming hides the only listed order, which is a buy. Clear
            // brings it back with no further confirm.
            app.step("tap:comboBox_SelectMenuContainer");
            app.step("tap:Sell");
            app.step("tap:Confirm");
            assertFalse(StartApp.texts(app.windows().get(0)).contains("Tencent Holdings"));
            app.step("tap:comboBox_SelectMenuContainer");
            app.step("tap:Clear");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Tencent Holdings"));
        }
    }

    /** The root's trade history page, logged in as trader (client C0002). */
    private static StartApp openTradeHistory() throws Exception {
        StartApp app = StartApp.withServer();
        app.launch();
        app.logIn("Menu Equity Trade", "trader", "pass456");
        // The run lets the login finish before the history menu is tapped. The caller owns the
        // returned app and closes it.
        app.run(2000);
        app.step("tap:Menu Trade Hist");
        app.run(1000);
        return app;
    }
}

/*
 * Robolectric tests log a trader in through the derivatives trade menu of a stub-server app on a
 * phone-sized screen, then check the derivatives portfolio page. Each test calls login() first: it
 * starts the server-backed app, launches it, logs in and runs the loop so the account data arrive
 * before any text is read. One test reads the first window's texts for summary, order and trade
 * values. The other taps a holding and inspects the top of the activity's fragment stack.
 */
package app.portfolio.derivatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.derivatives.DerivativesTicketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortfolioDerivativesFragmentTest {
    private static StartApp login() throws Exception {
        StartApp app = StartApp.withServer();
        app.launch();
        app.logIn("Menu Derivatives Trade", "trader", "pass456");
        // Lets the app's loop run for 3000 ms so the summary, holdings, orders and trades are
        // loaded before the assertions read the screen.
        app.run(3000);
        return app;
    }

    @Test
    public void showsTheDerivativesAccountsSummaryHoldingsOrdersAndTrades() throws Exception {
        try (StartApp app = login()) {
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("F0002(F)"));
            // cash 80,000 and 2 x HSIZ6 at 17,262: equity 114,524; the day's profit 2 x (17,262 - 17,105)
            assertTrue(texts.contains("80K"));
            // The equity of 114,524 is shown in thousands with one decimal as 114.5K, and the cash
            // of 80,000 as 80K.
            assertTrue(texts.contains("114.5K"));
            // The gain of 157 per contract on 2 contracts gives 314, shown with its plus sign.
            assertTrue(texts.contains("+314"));
            assertTrue(texts.containsAll(Arrays.asList("Buying Power", "Profit", "Account Equity", "Unrealized PL")));
            // the queued order of 1 HHIZ6 at 5,850 and the trade of the filled order of 2 HSIZ6 at 17,100
            assertTrue(texts.contains("5850"));
            assertTrue(texts.contains("Status Queued"));
            assertTrue(texts.contains("Limit Order"));
            assertTrue(texts.contains("17100"));
            // the pinned column headers lie over the list's own, not above them
            assertEquals(app.find("view_TableHeader").getTop(), app.find("dragToRefresh").getTop());
        }
    }

    @Test
    public void aHoldingOpensTheDerivativesTicketWithItsContractAndQuote() throws Exception {
        try (StartApp app = login()) {
            app.step("tap:HSIZ6");
            app.run(2000);
            // The newest fragment sits at the end of the activity's stack, so the last element is
            // the ticket the tap opened; the cast fails if anything else is on top.
            ArrayList stack = ((RootBaseActivity) app.activity).fragmentStack;
            DerivativesTicketFragment ticket = (DerivativesTicketFragment) stack.get(stack.size() - 1);
            assertEquals("HSIZ6", ticket.quote.symbol);
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("HSI Futures Dec"));
            // 17262 is the same last price used in the equity check above, shown here without
            // grouping.
            assertTrue(texts.contains("17262"));
        }
    }
}

/*
 * Cancels the trader's queued buy from the order book and checks the result in three places: on
 * the screen, in the server's market and in the order's action dialog. Each test starts from
 * openOrderBook, which launches the app against its local server, logs in, waits and taps the
 * order book button. Each later step picks a row or button by its text or view id, and the top
 * window's texts are read after it.
 */
package app.trade.amend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CancelOrderFragmentTest {
    /** Logs in as trader (account C0002: today's queued buy O000901 of 800 x 00005 at 62.00) and opens the order book. */
    static StartApp openOrderBook() throws Exception {
        // The caller owns the returned app and closes it in its try-with-resources. The two-second
        // run lets the login finish before the order book button is tapped.
        StartApp app = StartApp.withServer();
        app.launch();
        app.logIn("Menu Equity Trade", "trader", "pass456");
        app.run(2000);
        app.step("tap:btnOrderbook");
        return app;
    }

    @Test
    public void queuedOrderIsCancelledAndItsCostGoesBackToTheBuyingPower() throws Exception {
        try (StartApp app = openOrderBook()) {
            app.step("tap:Status Queued");
            app.step("tap:Cancel Order");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("62.00"));
            app.step("tap:btn_Confirm");
            app.run(1000);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Status Cancelled"));
            // The market's record of the order now starts with CA and keeps its 800 quantity and
            // 62.00 price.
            assertEquals("CA 800 62.00", app.server.market.orderOf("O000901"));
            // 120,000 + 800 x 62.00
            assertEquals("169600.00", app.server.market.cashOf("C0002"));
            // Back returns to the order book, whose row must now read cancelled with no queued
            // status left on the page.
            app.step("back");
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("Status Cancelled"));
            assertFalse(texts.contains("Status Queued"));
        }
    }

    @Test
    public void aCancelledOrderOffersNeitherAmendNorCancel() throws Exception {
        try (StartApp app = openOrderBook()) {
            app.step("tap:Status Queued");
            app.step("tap:Cancel Order");
            app.step("tap:btn_Confirm");
            app.run(1000);
            app.step("back");
            // The cancelled row's dialog still names the order but offers neither action on it.
            app.step("tap:Status Cancelled");
            List<String> dialog = StartApp.texts(app.windows().get(0));
            assertTrue(dialog.toString(), dialog.contains("O000901"));
            assertFalse(dialog.contains("Amend Order"));
            assertFalse(dialog.contains("Cancel Order"));
        }
    }
}

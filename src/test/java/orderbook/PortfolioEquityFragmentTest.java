/*
 * Tests the equity portfolio page after a login. It checks the holdings valued at the server's
 * prices together with the balances, and that an order placed through the trade stream shows in
 * the order book with its details. It also checks the order instruction tab of the order details,
 * and that openAccountDetail refuses an empty client id. login starts the app and logs in as demo
 * on the equity trade page. page finds the PortfolioEquityFragment among the support fragment
 * manager's fragments.
 */
package orderbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import app.config.AppConfig;
import app.listeners.TradeStreamHolder;
import app.orderdetail.OrderDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortfolioEquityFragmentTest {
    /**
     * The caller owns the returned StartApp and closes it through try-with-resources.
     */
    private static StartApp login() throws Exception {
        StartApp app = StartApp.withServer();
        app.launch();
        app.logIn("Menu Equity Trade", "demo", "demo123");
        app.run(2000);
        return app;
    }

    private static PortfolioEquityFragment page(StartApp app) {
        // findFirst().get() throws NoSuchElementException if no PortfolioEquityFragment is
        // attached, which fails the test at that point.
        return (PortfolioEquityFragment) ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PortfolioEquityFragment).findFirst().get();
    }

    @Test
    public void showsHoldingsAtTheStandInPricesAndTheBalances() throws Exception {
        try (StartApp app = login()) {
            List<String> texts = StartApp.texts(app.windows().get(0));
            // 4000 x 62.40 + 10000 x 18.02 = 429,800; cash (buying power) 500,000.
            assertTrue(texts.toString(), texts.contains("429.8K"));
            // 929.8K is the holdings' 429.8K plus the 500K cash.
            assertTrue(texts.contains("929.8K"));
            assertTrue(texts.contains("500K"));
            // The first holding's row: 4000 x 00005 at 62.40.
            assertTrue(texts.toString(), texts.contains("62.40"));
            assertTrue(texts.contains("249.6K"));
            // its name, then by column: cost (the previous close 62.15), quantity and available quantity, market value and profit: 4000 x 0.25.
            int name = texts.indexOf("HSBC Holdings");
            assertTrue(texts.toString(), name >= 0);
            // The checked run starts at name + 4, so the four texts right after the name are
            // skipped.
            assertEquals(java.util.Arrays.asList("62.150", "4,000", "4,000", "249.6K", "+1,000"), texts.subList(name + 4, name + 9));
        }
    }

    @Test
    public void orderBookListsAnOrderPlacedAfterTheRefreshAndItsDetailsNameItsStockAndType() throws Exception {
        try (StartApp app = login()) {
            // A one-element array lets the callback lambda set a flag that the test thread then
            // reads.
            boolean[] placed = new boolean[1];
            ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.placeOrder("C0001", "00700", true, 100, 320.0, response -> placed[0] = true);
            // Waits up to 50 runs of 100 for the placement callback. The loop itself does not fail
            // if the callback never comes; the later assertions do.
            for (int i = 0; i < 50 && !placed[0]; i++) {
                app.run(100);
            }
            // refreshData runs on the UI thread, then the app runs 2000 so the reloaded order book
            // includes the new order.
            app.activity.runOnUiThread(() -> page(app).refreshData());
            app.run(2000);
            app.step("tap:btnOrderbook");
            List<String> texts = StartApp.texts(app.windows().get(0));
            // The order's row: 100 x 00700 at 320.00.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.trim().equals("320.00")));
            assertTrue(texts.contains("100"));
            assertTrue(texts.toString(), texts.contains("Tencent Holdings"));
            // The cash left after the buy: 500,000 - 32,040.
            assertTrue(texts.toString(), texts.contains("468K"));
            // its details page names the order type as the confirmation does (the start-up data's "04")
            app.step("tap:Tencent Holdings");
            app.step("tap:Order Details");
            app.run(1000);
            texts = StartApp.texts(app.windows().get(0));
            assertEquals("Limit Order", texts.get(texts.indexOf("Order Type") + 1));
            // and its name line the stock's name, from the order's quote
            assertEquals("Tencent Holdings", texts.get(texts.indexOf("Orn") - 1));
        }
    }

    @Test
    public void theOrderDetailsOrderInstrTabTurnsToItsPage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "trader", "pass456");
            app.run(2000);
            app.step("tap:btnOrderbook");
            app.run(1000);
            // Status Queued is the status text of trader's queued order; the tap on it comes
            // before the tap on Order Details.
            app.step("tap:Status Queued");
            app.step("tap:Order Details");
            app.run(2000);
            app.step("tap:Order Instr");
            app.run(1000);
            OrderDetailFragment details = StartApp.find(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(), OrderDetailFragment.class);
            // Index 1 of the view pager is the page of the Order Instr tab.
            assertEquals(1, details.views.viewPager.getCurrentItem());
        }
    }

    @Test
    public void withoutAClientNoAccountDetailIsAsked() throws Exception {
        try (StartApp app = login()) {
            PortfolioEquityFragment page = page(app);
            // The client id is emptied on the live page, so openAccountDetail returns false.
            page.clientId = "";
            assertFalse(page.openAccountDetail());
        }
    }
}

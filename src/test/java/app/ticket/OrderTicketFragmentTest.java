/*
 * Exercises the equity order ticket on a phone layout, logged in as demo with account C0001, from
 * code entry through the confirmation panel and the one-time password to the order that the
 * server's market records. openTicket, confirmOrder and sell drive the steps in order, confirmRows
 * waits for the confirmation's rows, and ticket fetches the OrderTicketFragment in frame_Main so
 * its fields can be checked. Orders placed are read back through market.lastOrder, whose first
 * word is the order number, followed by account, code, side, quantity and price.
 */
package app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.listeners.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderTicketFragmentTest {
    @Test
    public void equityTicketTakesCodePriceAndQuantityAndShowsTheConfirmation() throws Exception {
        try (StartApp app = openTicket()) {
            app.step("type:txt_Price=320.4");
            app.step("type:txt_Qty=100");
            app.step("tap:btn_Next");
            OrderTicketFragment ticket = ticket(app);
            assertTrue(ticket.confirmFragment.isVisible());
            // pendingOrder holds the typed price and quantity once Next has moved to the
            // confirmation.
            assertEquals(320.4, ticket.pendingOrder.price, 0.0);
            assertEquals(100L, ticket.pendingOrder.quantity);
            assertEquals("C0001", ticket.accountId);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Buy Confirm"));
            java.util.List<String> rows = confirmRows(app, ticket);
            // Consideration is price times quantity: 320.40 x 100 = 32,040.00.
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Price", "320.40", "Qty", "100", "Consideration", "32,040.00")));
        }
    }

    @Test
    public void ticketOpenedFromAHoldingShowsTheConfirmation() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "demo", "demo123");
            app.run(2000);
            // Tapping 5 after login opens the ticket for code 5, so no symbol is typed.
            app.step("tap:5");
            app.run(2000);
            app.step("type:txt_Price=62.4");
            app.step("type:txt_Qty=800");
            app.step("tap:btn_Next");
            app.run(1000);
            OrderTicketFragment ticket = ticket(app);
            assertEquals("5", ticket.quote.code);
            java.util.List<String> rows = confirmRows(app, ticket);
            // 62.40 x 800 = 49,920.00, placed as a Limit Order.
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Buy Confirm", "Price", "62.40", "Qty", "800", "Order Type", "Limit Order", "Consideration", "49,920.00")));
        }
    }

    @Test
    public void emptyPriceIsRefusedAsRequired() throws Exception {
        try (StartApp app = openTicket()) {
            app.step("type:txt_Qty=100");
            app.step("tap:btn_Next");
            // Next with no price shows the required-field message and leaves the ticket on step 1
            // with the main panel still shown.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Price: Required"));
            OrderTicketFragment ticket = ticket(app);
            assertEquals(1, ticket.orderStep);
            assertTrue(ticket.mainPanelFragment.isVisible());
        }
    }

    @Test
    public void buyOrderIsPlacedAfterTheOneTimePassword() throws Exception {
        try (StartApp app = confirmOrder("100")) {
            // btn_Refresh asks for the one-time password that otpOf then reads, and btn_Login
            // submits the typed password.
            app.step("tap:btn_Refresh");
            app.run(1000);
            String code = app.server.market.otpOf("demo");
            assertNotNull(code);
            app.step("type:lbl_one_time_pw=" + code);
            app.step("tap:btn_Login");
            app.run(2000);
            String[] order = app.server.market.lastOrder().split(" ");
            // Words 1 to 5 of the recorded order are account, code, side, quantity and price.
            // 00700 is the typed code with its zeros kept, and the order number in word 0 must
            // show on screen.
            assertEquals("C0001 00700 B 100 320.4", String.join(" ", java.util.Arrays.copyOfRange(order, 1, 6)));
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains(order[0]));
        }
    }

    @Test
    public void sellOrderIsConfirmedAndQueuedInTheOrderBook() throws Exception {
        try (StartApp app = openTicket()) {
            java.util.List<String> rows = sell400Of5(app, "62.4");
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Sell Confirm", "62.40", "400")));
            String[] order = app.server.market.lastOrder().split(" ");
            // Code 5 is recorded as 00005, and S marks the sell.
            assertEquals("C0001 00005 S 400 62.4", String.join(" ", java.util.Arrays.copyOfRange(order, 1, 6)));
            app.step("tap:Ok");
            // After Ok and back, the order book lists the sell as queued; the price text is
            // trimmed before comparing, so spaces around 62.40 do not matter.
            app.step("back");
            app.run(2000);
            app.step("tap:btnOrderbook");
            java.util.List<String> book = StartApp.texts(app.windows().get(0));
            assertTrue(book.toString(), book.contains("Status Queued") && book.contains("400") && book.stream().anyMatch(t -> t.trim().equals("62.40")));
        }
    }

    @Test
    public void sellableQuantityAfterASellIsWhatTheHoldingHasLeft() throws Exception {
        try (StartApp app = openTicket()) {
            sell400Of5(app, "62.45");
            app.step("tap:Ok");
            // Switching to Buy and back to Sell shows the sell side again, so Sellable Qty is read
            // after the order.
            app.step("tap:btn_Buy");
            app.step("tap:btn_Sell");
            // demo held 4,000 of 5, 400 of them now in the queued sell
            java.util.List<String> texts = StartApp.texts(ticket(app).mainPanelFragment.getView());
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Sellable Qty", "3,600")));
        }
    }

    @Test
    public void theSellSideShowsTheSellableQuantityAndBuyAgainMakesNextABuy() throws Exception {
        try (StartApp app = openTicket()) {
            app.step("type:txt_Symbol=5");
            app.step("done:txt_Symbol");
            app.step("tap:btn_Sell");
            TicketFragment panel = ticket(app).mainPanelFragment;
            // demo holds 4,000 of 5, once the stand-in has answered (10 s at most)
            for (int i = 0; i < 20 && !StartApp.texts(panel.getView()).contains("4,000"); i++) {
                app.run(500);
            }
            java.util.List<String> texts = StartApp.texts(panel.getView());
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Sellable Qty", "4,000")));
            // btn_Next's label follows the chosen side: Sell, then Buy.
            assertEquals("Sell", ((android.widget.TextView) app.find("btn_Next")).getText().toString());
            app.step("tap:btn_Buy");
            assertEquals("Buy", ((android.widget.TextView) app.find("btn_Next")).getText().toString());
        }
    }

    @Test
    public void aSecondOrderFromTheSameTicketIsPlacedUnderItsOwnNumber() throws Exception {
        try (StartApp app = openTicket()) {
            sell400Of5(app, "62.45");
            // The first order's number is kept to compare with the second's.
            String first = app.server.market.lastOrder().split(" ")[0];
            app.step("tap:Ok");
            // The same ticket sells 500 of 2800 at 18.02. 18.02 x 500 = 9,010.00, recorded under
            // code 02800 with a new order number.
            java.util.List<String> rows = sell(app, "2800", "18.02", "500");
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Consideration", "9,010.00")));
            String[] order = app.server.market.lastOrder().split(" ");
            assertEquals("C0001 02800 S 500 18.02", String.join(" ", java.util.Arrays.copyOfRange(order, 1, 6)));
            assertNotEquals(first, order[0]);
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains(order[0]));
        }
    }

    @Test
    public void wrongOneTimePasswordIsRefusedAndNothingIsPlaced() throws Exception {
        try (StartApp app = confirmOrder("100")) {
            app.step("tap:btn_Refresh");
            app.run(1000);
            // Picks a password that cannot equal the issued one: 000000, or 111111 when 000000 is
            // the issued one.
            String wrong = "000000".equals(app.server.market.otpOf("demo")) ? "111111" : "000000";
            app.step("type:lbl_one_time_pw=" + wrong);
            app.step("tap:btn_Login");
            app.run(2000);
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains("Incorrect one-time password"));
            // A refused password places no order, so lastOrder stays null.
            assertNull(app.server.market.lastOrder());
        }
    }

    @Test
    public void buyingBeyondTheBuyingPowerIsRefusedWithTheServersMessage() throws Exception {
        // 100000 at 320.4 costs 32,040,000; the server refuses it for buying power, and no order
        // is recorded.
        try (StartApp app = confirmOrder("100000")) {
            app.step("tap:btn_Refresh");
            app.run(1000);
            app.step("type:lbl_one_time_pw=" + app.server.market.otpOf("demo"));
            app.step("tap:btn_Login");
            app.run(2000);
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains("Insufficient buying power"));
            assertNull(app.server.market.lastOrder());
        }
    }

    @Test
    public void quantityOfPartLotsIsRefusedWithTheLotSize() throws Exception {
        // 150 is not a multiple of the lot size 100, so the server refuses the order.
        try (StartApp app = confirmOrder("150")) {
            app.step("tap:btn_Refresh");
            app.run(1000);
            app.step("type:lbl_one_time_pw=" + app.server.market.otpOf("demo"));
            app.step("tap:btn_Login");
            app.run(2000);
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains("Quantity must be a multiple of the lot size 100"));
            assertNull(app.server.market.lastOrder());
        }
    }

    @Test
    public void pricesStepByTheSpreadTableAndQuantitiesByTheLot() throws Exception {
        try (StartApp app = openTicket()) {
            // The pause lets the quote with its last price arrive before the price buttons are
            // used.
            app.run(1000);
            // from the last price 320.40, steps of 0.20 between 200 and 500
            app.step("tap:btn_PriceUp_1");
            app.step("tap:btn_PriceUp_1");
            // Starting from an empty price field, the two taps end at 320.6, one 0.20 step above
            // the last price 320.40.
            assertEquals("320.6", ticket(app).mainPanelFragment.views.priceInput.getText().toString());
            // 499.80 + 0.20 reaches 500, above which a step is 0.50
            app.step("type:txt_Price=499.8");
            app.step("tap:btn_PriceUp_1");
            app.step("tap:btn_PriceUp_1");
            // The step is chosen from the price before each tap: 0.20 from 499.8, then 0.50 from
            // exactly 500, so the upper band already applies at 500.
            assertEquals("500.5", ticket(app).mainPanelFragment.views.priceInput.getText().toString());
            // lots of 100; part lots go to a whole lot, never below 0
            app.step("type:txt_Qty=150");
            app.step("tap:btn_QtyUp");
            // 150 goes up to the next whole lot, 200, not to 250.
            assertEquals("200", ticket(app).mainPanelFragment.views.quantityInput.getText().toString());
            app.step("tap:btn_QtyDw");
            app.step("tap:btn_QtyDw");
            app.step("tap:btn_QtyDw");
            // 200 falls to 100 and then 0, and the third tap stays at 0.
            assertEquals("0", ticket(app).mainPanelFragment.views.quantityInput.getText().toString());
        }
    }

    /**
     * Fills a buy of qty at 320.4 on 00700, moves to the confirmation and taps Buy Confirm,
     * leaving the test at the one-time password step.
     */
    private static StartApp confirmOrder(String qty) throws Exception {
        StartApp app = openTicket();
        app.step("type:txt_Price=320.4");
        app.step("type:txt_Qty=" + qty);
        app.step("tap:btn_Next");
        app.run(1000);
        app.step("tap:Buy Confirm");
        app.run(1000);
        return app;
    }

    /** Sells 400 of 5 at price: the confirmation's rows, then Sell Confirm and the one-time password. */
    private static java.util.List<String> sell400Of5(StartApp app, String price) {
        return sell(app, "5", price, "400");
    }

    /** Sells qty of code at price: the confirmation's rows, then Sell Confirm and the one-time password. */
    private static java.util.List<String> sell(StartApp app, String code, String price, String qty) {
        // done on the symbol field looks up the code, and the run lets its quote arrive before the
        // side is chosen.
        app.step("type:txt_Symbol=" + code);
        app.step("done:txt_Symbol");
        app.run(1000);
        app.step("tap:btn_Sell");
        app.step("type:txt_Price=" + price);
        app.step("type:txt_Qty=" + qty);
        app.step("tap:btn_Next");
        // The rows are read before Sell Confirm, while the confirmation panel is still shown.
        java.util.List<String> rows = confirmRows(app, ticket(app));
        app.step("tap:Sell Confirm");
        app.run(1000);
        // Same password steps as a buy: request it with btn_Refresh, read it from the server, then
        // type it and submit it with btn_Login.
        app.step("tap:btn_Refresh");
        app.run(1000);
        app.step("type:lbl_one_time_pw=" + app.server.market.otpOf("demo"));
        app.step("tap:btn_Login");
        app.run(2000);
        return rows;
    }

    /**
     * Opens the ticket from Menu Trade for 00700 after the demo login, with no price or quantity
     * filled.
     */
    private static StartApp openTicket() throws Exception {
        StartApp app = StartApp.withServer();
        app.launch();
        app.logIn("Menu Equity Trade", "demo", "demo123");
        app.run(2000);
        app.step("tap:Menu Trade");
        app.step("type:txt_Symbol=00700");
        app.step("done:txt_Symbol");
        return app;
    }

    /** The confirmation's rows, once the server's answer to the order check has built them (10 s at most). */
    private static java.util.List<String> confirmRows(StartApp app, OrderTicketFragment ticket) {
        java.util.List<String> rows = StartApp.texts(ticket.confirmFragment.getView());
        // Polls at most 20 times, 500 ms apart, until the Consideration row shows; if it never
        // does, returns whatever rows there are.
        for (int i = 0; i < 20 && !rows.contains("Consideration"); i++) {
            app.run(500);
            rows = StartApp.texts(ticket.confirmFragment.getView());
        }
        return rows;
    }

    private static OrderTicketFragment ticket(StartApp app) {
        // The fragment in frame_Main is cast to OrderTicketFragment, so this throws
        // ClassCastException if another fragment is shown there.
        Fragment shown = ((RootBaseActivity) app.activity).getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        return (OrderTicketFragment) shown;
    }
}

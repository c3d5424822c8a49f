/*
 * Runs on the tablet screen and checks the workspace's New Order ticket, logged in as demo.
 * openWithHolding picks the holding of code 00005 from the position tab, and ticket() reaches the
 * TicketEquityFragment as the page of cell 0 in the Overlay cell fragment. Price and quantity are
 * entered by tapping the ticket's pad keys and Done. The tests check the confirmation's rows and
 * that the server's market records an order only after Confirm. They also cover a refusal, the
 * order type choices, the Buy and Sell buttons' look, and an empty price.
 */
package app.order.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listeners.BaseActivityHost;
import app.listeners.DrawableRes;
import app.viewctrl.CellLayoutType;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class TicketEquityFragmentTest {

    /** The workspace's New Order for demo, with the holding of 00005 picked from its position tab; closed if a step throws. */
    private static StartApp openWithHolding() throws Exception {
        StartApp app = StartApp.workspaceLoggedIn("demo", "demo123", "New Order");
        try {
            app.run(2000);
            // the row of the 4,000 HSBC shares demo holds, by its market value
            app.step("tap:249.6K");
            app.run(3000);
            return app;
        } catch (Throwable e) {
            app.close();
            // The original error is rethrown after closing, so the test fails for the real cause.
            throw e;
        }
    }

    private static TicketEquityFragment ticket(StartApp app) {
        return (TicketEquityFragment) ((BaseActivityHost) app.activity).getCellFragment(CellLayoutType.Overlay).getCell(0).page;
    }

    private static void keys(StartApp app, String... keys) {
        for (String key : keys) {
            // Each label is tapped in the order given, building the entry key by key.
            app.step("tap:" + key);
        }
    }

    /** Types 62.4 and 400 on the pad and taps Buy. */
    private static void buy400At624(StartApp app) {
        app.step("tap:btn_Price1");
        keys(app, "6", "2", ".", "4", "Done");
        app.step("tap:btn_Qty");
        keys(app, "4", "0", "0", "Done");
        app.step("tap:btn_Buy");
        app.run(2000);
    }

    @Test
    public void aBuyOrderForAHoldingIsPlacedAfterItsConfirmation() throws Exception {
        try (StartApp app = openWithHolding()) {
            List<String> texts = StartApp.texts(ticket(app).getView());
            assertTrue(texts.toString(), texts.contains("HSBC Holdings"));
            // The price text carries two trailing spaces as shown on the ticket, so it must match
            // them.
            assertTrue(texts.toString(), texts.contains("62.45  "));
            // the best bid and ask levels of the quote's queues: price, quantity and (order count)
            String queues = String.join(" ", texts);
            // Joining every text with single spaces turns adjacent cells into strings such as
            // "62.40 7000 ( 3 )".
            assertTrue(queues, queues.contains("62.40 7000 ( 3 )") && queues.contains("62.45 1200 ( 1 )"));
            buy400At624(app);
            assertTrue(StartApp.texts(ticket(app).getView()).contains("Buy Confirm"));
            // the confirmation's rows are the order as sent; its button is labelled with the side
            texts = StartApp.texts(ticket(app).orderController.getView());
            int price = texts.indexOf("Price");
            assertEquals(texts.toString(), java.util.Arrays.asList("Price", "62.40", "Qty", "400", "Order Type", "Limit Order", "Validity", "Today"),
                    texts.subList(price, price + 8));
            assertEquals("Buy", ticket(app).orderController.views.confirmButton.getText().toString());
            // Until Confirm is tapped, the server has received no order.
            assertNull(app.server.market.lastOrder());
            app.step("tap:btn_Confirm");
            app.run(2000);
            String[] order = app.server.market.lastOrder().split(" ");
            // The first field of the recorded order is skipped. Fields 1 to 5 are account, code,
            // side, quantity and price, and the price is sent as 62.4, not 62.40.
            assertEquals("C0001 00005 B 400 62.4", String.join(" ", java.util.Arrays.copyOfRange(order, 1, 6)));
            assertFalse(StartApp.texts(ticket(app).getView()).contains("Buy Confirm"));
            app.step("tap:Orderbook");
            app.run(1000);
            // the order tab lists the account's orders again, the new one queued
            texts = StartApp.texts(ticket(app).getView());
            int queued = texts.indexOf("Status Queued");
            assertTrue(texts.toString(), queued > 0);
            // the row reads by its columns: price and order type, then quantity, then status
            assertEquals("62.40  ", texts.get(queued - 3));
            // Offsets from the status text: three back is the price with its order type, and one
            // back is the quantity.
            assertEquals("400", texts.get(queued - 1));
        }
    }

    @Test
    public void theOrderTypeRowOffersTheMarketsOrderTypesAndThePickedOneIsOrdered() throws Exception {
        try (StartApp app = openWithHolding()) {
            assertEquals(java.util.Arrays.asList("Limit Order", "Enhanced Limit Order", "At-auction Order"),
                    StartApp.texts(ticket(app).orderPanel.views.selectView));
            app.step("tap:Enhanced Limit Order");
            buy400At624(app);
            List<String> texts = StartApp.texts(ticket(app).orderController.getView());
            assertEquals(texts.toString(), "Enhanced Limit Order", texts.get(texts.indexOf("Order Type") + 1));
        }
    }

    @Test
    public void aBuyBeyondTheBuyingPowerIsRefusedWithTheServersMessage() throws Exception {
        try (StartApp app = openWithHolding()) {
            app.step("tap:btn_Price1");
            keys(app, "6", "2", ".", "4", "Done");
            app.step("tap:btn_Qty");
            // 20,000 shares at 62.4 come to 1,248,000, which the server refuses for buying power.
            keys(app, "2", "0", "0", "0", "0", "Done");
            app.step("tap:btn_Buy");
            app.run(2000);
            app.step("tap:btn_Confirm");
            app.run(2000);
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains("Insufficient buying power"));
            // After the refusal, no order is recorded and the confirmation is closed.
            assertNull(app.server.market.lastOrder());
            assertFalse(StartApp.texts(ticket(app).getView()).contains("Buy Confirm"));
        }
    }

    @Test
    public void theBuyAndSellButtonsShowTheirLabelsAndColours() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("demo", "demo123", "New Order")) {
            Button buy = (Button) app.find("btn_Buy");
            Button sell = (Button) app.find("btn_Sell");
            assertEquals("Buy", buy.getText().toString());
            assertEquals("Sell", sell.getText().toString());
            // Robolectric's shadow reports which drawable resource the background was built from,
            // so the colours are checked by resource, not by pixels.
            assertEquals(DrawableRes.bg_btn_buy, shadowOf(buy.getBackground()).getCreatedFromResId());
            assertEquals(DrawableRes.bg_btn_sell, shadowOf(sell.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void anEmptyPriceIsMarkedRequiredAndNothingIsSent() throws Exception {
        try (StartApp app = openWithHolding()) {
            app.step("tap:btn_Qty");
            keys(app, "4", "0", "0", "Done");
            app.step("tap:btn_Buy");
            app.run(2000);
            List<String> texts = StartApp.texts(ticket(app).getView());
            // the price field, between its - and + buttons
            assertEquals("Required", texts.get(texts.indexOf("Price") + 2));
            assertFalse(texts.contains("Buy Confirm"));
            // No pendingOrder means the ticket stopped before building an order to send.
            assertNull(ticket(app).pendingOrder);
        }
    }
}

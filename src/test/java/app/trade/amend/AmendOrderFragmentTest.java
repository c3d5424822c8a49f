/*
 * Checks amending a queued order from the order book. openAmend reuses
 * CancelOrderFragmentTest.openOrderBook, taps the queued order and opens Amend Order. The tests
 * then step or type the price and quantity, confirm, and read the order and the account's cash
 * back from the server's market. Order O000901 starts recorded as RE 800 62.00, and account C0002
 * starts at 120,000 of buying power.
 */
package app.trade.amend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AmendOrderFragmentTest {
    private static StartApp openAmend() throws Exception {
        StartApp app = CancelOrderFragmentTest.openOrderBook();
        app.step("tap:Status Queued");
        app.step("tap:Amend Order");
        return app;
    }

    @Test
    public void queuedOrdersPriceIsRaisedByOneStepAndTheBuyingPowerFollows() throws Exception {
        try (StartApp app = openAmend()) {
            app.step("tap:btn_PriceUp_1");
            // The price step between 20 and 100 is 0.05.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("62.05"));
            app.step("tap:btn_Confirm");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Amend Order Confirm"));
            app.step("tap:Ok");
            app.run(1000);
            // orderOf gives the order's record: the new price replaces 62.00 and the quantity
            // stays 800.
            assertEquals("RE 800 62.05", app.server.market.orderOf("O000901"));
            // 120,000 - 800 x 0.05
            assertEquals("119960.00", app.server.market.cashOf("C0002"));
            List<String> book = StartApp.texts(app.windows().get(0));
            assertTrue(book.toString(), book.stream().anyMatch(t -> t.trim().equals("62.05")));
        }
    }

    @Test
    public void quantityStepsByTheLotAndARefusedAmendShowsTheServersMessage() throws Exception {
        try (StartApp app = openAmend()) {
            // The run lets the order's stock load, shown by its name.
            app.run(1000);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("HSBC Holdings"));
            // 00005 trades in lots of 400.
            app.step("tap:btn_QtyDw");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("400"));
            // Seven lot steps up from 400: 400 + 7 x 400 = 3,200.
            for (int i = 0; i < 7; i++) {
                app.step("tap:btn_QtyUp");
            }
            assertTrue(StartApp.texts(app.windows().get(0)).contains("3,200"));
            // 2,400 more x 62.00 is beyond the 120,000 buying power.
            app.step("tap:btn_Confirm");
            app.step("tap:Ok");
            app.run(1000);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Insufficient buying power (305)"));
            // The refused amend leaves the order as it was.
            assertEquals("RE 800 62.00", app.server.market.orderOf("O000901"));
        }
    }

    @Test
    public void anAmendThatChangesNothingIsNotSent() throws Exception {
        try (StartApp app = openAmend()) {
            app.step("tap:btn_Confirm");
            // Confirm with the original price and quantity shows this message and sends nothing.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Notchg Price Or Qty"));
            assertEquals("RE 800 62.00", app.server.market.orderOf("O000901"));
        }
    }

    @Test
    public void aPriceTypedOnThePadShowsOnItAndChangesThePriceAndLeavesTheQuantity() throws Exception {
        try (StartApp app = openAmend()) {
            // btn_Price1 opens the price pad; after two Back taps, typing 6 and 1 makes the pad
            // read 61.
            app.step("tap:btn_Price1");
            app.step("tap:btn_keypad_Back");
            app.step("tap:btn_keypad_Back");
            app.step("tap:btn_keypad_6");
            app.step("tap:btn_keypad_1");
            assertEquals("61", ((android.widget.TextView) app.find("textview1")).getText().toString());
            app.step("tap:Done");
            app.step("tap:btn_Confirm");
            app.step("tap:Ok");
            app.run(1000);
            // The server records the typed price as 61.0, with the quantity of 800 unchanged.
            assertEquals("RE 800 61.0", app.server.market.orderOf("O000901"));
            // 120,000 + 800 x 1.00
            assertEquals("120800.00", app.server.market.cashOf("C0002"));
        }
    }
}

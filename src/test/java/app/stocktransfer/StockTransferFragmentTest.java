/*
 * Checks the stock transfer screen on a tablet layout. open logs in as demo and reaches the screen
 * through Settings. Each test reads the labelled values, enters a quantity through the keypad,
 * confirms, and checks both the screen and the server's market. The one-time password for demo and
 * the position per account and stock are read straight from app.server.market, so the tests can
 * type the right password and check what moved.
 */
package app.stocktransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class StockTransferFragmentTest {

    /** The workspace with the stock transfer screen in its overlay cell, logged in as demo. */
    private static StartApp open() throws Exception {
        // useScreen is called before withServer and launch, matching the TABLET qualifier of the
        // Config annotation.
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        app.step("type:edit_LoginID=demo");
        app.step("type:edit_Password=demo123");
        app.step("tap:btn_Login");
        app.run(2000);
        app.step("tap:btn_Settings");
        app.step("tap:Stock Transfer");
        app.run(2000);
        return app;
    }

    @Test
    public void openingShowsTheAccountAsSenderItsOtherAccountAsPayeeAndWhatItHoldsOfTheFirstHolding() throws Exception {
        try (StartApp app = open()) {
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            // Each value follows its label in the list of texts, so the entry after a label's
            // index is its value: C0001 is the logged-in account and C0005 its other account.
            assertEquals("C0001", texts.get(texts.indexOf("From") + 1));
            assertEquals("C0005", texts.get(texts.indexOf("To") + 1));
            // the first holding (00005, 4000 held) is the one picked
            assertEquals("4,000", texts.get(texts.indexOf("Max Qty") + 1));
        }
    }

    @Test
    public void transferConfirmedWithTheOneTimePasswordMovesTheSharesToTheOtherAccount() throws Exception {
        try (StartApp app = open()) {
            typeQty(app, "1000");
            app.step("tap:Confirm");
            app.run(2000);
            List<String> confirm = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("C0005", confirm.get(confirm.indexOf("To") + 1));
            assertEquals("00005", confirm.get(confirm.indexOf("Stock") + 1));
            assertEquals("1,000", confirm.get(confirm.indexOf("Qty") + 1));
            // The password is read from the server only after Confirm, once the transfer has asked
            // for one.
            app.step("type:edit_SecKey=" + app.server.market.otpOf("demo"));
            app.step("tap:Transfer");
            app.run(2000);
            // 4,000 held less the 1,000 moved leaves 3,000 in C0001, and C0005 gains 1,000.
            assertEquals(3000, app.server.market.positionOf("C0001", "00005"));
            assertEquals(1000, app.server.market.positionOf("C0005", "00005"));
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("3,000", texts.get(texts.indexOf("Max Qty") + 1));
        }
    }

    @Test
    public void moreSharesThanHeldAreRefused() throws Exception {
        try (StartApp app = open()) {
            typeQty(app, "5000");
            app.step("tap:Confirm");
            app.run(2000);
            String otp = app.server.market.otpOf("demo");
            app.step("type:edit_SecKey=" + otp);
            app.step("tap:Transfer");
            app.run(2000);
            // Every window is searched for the refusal message, which carries the server's code
            // 306.
            assertTrue(app.windows().stream().anyMatch(w -> StartApp.texts(w).contains("Insufficient holdings of 00005 (306)")));
            // A refused transfer leaves the same one-time password issued and both positions
            // untouched.
            assertEquals(otp, app.server.market.otpOf("demo"));
            assertEquals(4000, app.server.market.positionOf("C0001", "00005"));
            assertEquals(0, app.server.market.positionOf("C0005", "00005"));
        }
    }

    @Test
    public void noQuantityAsksForNoPassword() throws Exception {
        try (StartApp app = open()) {
            app.step("tap:Confirm");
            app.run(1000);
            // Confirm with no quantity asks the server for no one-time password, and the entry
            // screen with Max Qty stays shown.
            assertNull(app.server.market.otpOf("demo"));
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.contains("Max Qty"));
        }
    }

    /** Types the quantity on the pad the quantity field opens when touched. */
    private static void typeQty(StartApp app, String qty) {
        View field = app.find("txt_Qty");
        // Touching the field opens the pad. Each character is then tapped as the key with that
        // label, and btn_keypad_Confirm closes the pad with the number.
        app.touch(field);
        for (char digit : qty.toCharArray()) {
            app.step("tap:" + digit);
        }
        app.step("tap:btn_keypad_Confirm");
    }
}

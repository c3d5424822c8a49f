/*
 * Opens a futures contract's ticket from the derivatives info list and checks the orders it sends
 * to the server's market. Each test logs in on the derivatives trade menu, waits, and then
 * openContract taps through to the HHIZ6 row. Whether Buy goes straight out or stops at a
 * confirmation depends on the order confirm setting, which lives on the Account singleton and is
 * changed through the profile. The market's last order is a space-separated line whose first field
 * the app later shows, followed by client, symbol, side, quantity and price.
 */
package app.ui.derivatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.session.Account;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DerivativesTicketFragmentTest {
    @Test
    public void tappedContractIsBoughtOnTheDerivativesAccount() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Derivatives Trade", "trader", "pass456");
            app.run(3000);
            openContract(app);
            // The ticket is the last element of the root activity's fragment stack, that is, the
            // page on top.
            ArrayList stack = ((RootBaseActivity) app.activity).fragmentStack;
            DerivativesTicketFragment ticket = (DerivativesTicketFragment) stack.get(stack.size() - 1);
            assertEquals("HHIZ6", ticket.quote.symbol);
            assertEquals("F0002", ticket.clientId);
            // The quick Buy sends one contract on F0002; fields one to four are the client, the
            // symbol, side B and quantity 1.
            app.step("tap:Buy");
            app.run(2000);
            String[] order = app.server.market.lastOrder().split(" ");
            assertEquals(Arrays.asList("F0002", "HHIZ6", "B", "1"), Arrays.asList(order).subList(1, 5));
            // The order's first field must appear in the top window after the send.
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains(order[0]));
        }
    }

    @Test
    public void withOrderConfirmTurnedOffInTheProfileTheTicketSendsTheOrderWithoutItsConfirmation() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Derivatives Trade", "trader", "pass456");
            app.run(3000);
            // The order confirm switch is reached through the main menu's account button and
            // tapped before returning to the trade menu.
            app.step("tap:Menu Main");
            app.step("tap:btn_Account");
            app.step("tap:Order Confirm");
            app.step("back");
            app.step("tap:Menu Derivatives Trade");
            openContract(app);
            // The detail form takes a typed price and quantity, and its Buy button sends them.
            app.step("tap:btn_Detail");
            app.step("type:txt_Price=5850");
            app.step("type:txt_Qty=1");
            app.step("tap:btn_Buy");
            // the order goes with the stand-in's answer (10 s at most)
            for (int i = 0; i < 20 && app.server.market.lastOrder() == null; i++) {
                app.run(500);
            }
            assertNotNull(app.server.market.lastOrder());
            String[] order = app.server.market.lastOrder().split(" ");
            // The price goes out as the double 5850.0, the fifth field after the first.
            assertEquals(Arrays.asList("F0002", "HHIZ6", "B", "1", "5850.0"), Arrays.asList(order).subList(1, 6));
            app.run(1000);
            // The success message appears with no confirmation step in between.
            assertTrue(StartApp.texts(app.windows().get(0)).toString().contains("New Order Success"));
        }
    }

    @Test
    public void confirmationAmountIsThePriceTimesTheContractsValuePerPoint() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            // a new user's setting (another test here turns the confirmation off in the profile)
            Account.getInstance().needConfirmOrder = true;
            app.launch();
            app.logIn("Menu Derivatives Trade", "trader", "pass456");
            app.run(3000);
            openContract(app);
            app.step("tap:btn_Detail");
            app.step("type:txt_Price=5850");
            app.step("type:txt_Qty=1");
            // With confirmation on, Buy stops at the dialog, whose amount is read from the top
            // window's texts.
            app.step("tap:btn_Buy");
            app.run(2000);
            // an HSCEI futures point is worth 50: 5850 x 50
            String dialog = StartApp.texts(app.windows().get(0)).toString();
            assertTrue(dialog, dialog.contains("Amount: HKD 292,500.00"));
        }
    }

    /** The derivatives info page's HKEX list, and its HHIZ6 row tapped: the ticket of that contract. */
    private static void openContract(StartApp app) throws Exception {
        // A two-second run follows each tap so the list has loaded before HHIZ6 is looked up.
        // Clicking the text's parent row opens that contract's ticket.
        app.step("tap:Menu Derivatives Info");
        app.run(2000);
        app.step("tap:Derivatives Hkex");
        app.run(2000);
        ((android.view.View) app.find("HHIZ6").getParent()).performClick();
        app.run(2000);
    }
}

/*
 * Robolectric tablet tests cover the rights subscription ticket, opened in a logged-in workspace
 * through open(). subscribe() drives the input in the order the ticket needs: digits on the pad,
 * then the pad's confirm, then the ticket's Confirm, which leads to the one-time password step.
 * The tests read captions and their values with texts() and after(). They check the stub server's
 * market state for the OTP it issued and for the account's cash.
 */
package app.rightsub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class RightSubscriptionTicketTest {

    /** The workspace with the rights subscription in its overlay cell, logged in as user. */
    private static StartApp open(String user, String password) throws Exception {
        return StartApp.workspaceLoggedIn(user, password, "Right Subscription");
    }

    private static List<String> texts(StartApp app) {
        return StartApp.texts(app.activity.getWindow().getDecorView());
    }

    /**
     * Returns the text right after the caption, since each value follows its caption in view
     * order. An absent caption gives index -1 and so returns the first text, and a caption in last
     * place throws IndexOutOfBoundsException.
     */
    private static String after(List<String> texts, String caption) {
        return texts.get(texts.indexOf(caption) + 1);
    }

    /** Types a quantity on the pad, confirms it, then confirms the subscription. */
    private static void subscribe(StartApp app, String qty) {
        // Each character is tapped as its own key, so qty must hold digits only; for example,
        // "400" taps 4, 0 and 0.
        for (char digit : qty.toCharArray()) {
            app.step("tap:" + digit);
        }
        app.step("tap:btn_keypad_Confirm");
        app.step("tap:Confirm");
        app.run(2000);
    }

    @Test
    public void rightsTakenUpWithTheOneTimePasswordArePaidFromTheBalance() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            List<String> texts = texts(app);
            assertEquals("E00001", after(texts, "Entitlement ID"));
            assertEquals("1:5", after(texts, "Sub Rate"));
            assertEquals("38.50", after(texts, "Sub Price"));
            assertEquals("500,000.00", after(texts, "Buying Power"));
            subscribe(app, "400");
            // The OTP is read from the stub server's record for the user, so the typed code
            // matches the one issued after the confirmation.
            app.step("type:edit_SecKey=" + app.server.market.otpOf("demo"));
            app.step("tap:Confirm");
            app.run(2000);
            // 400 at 38.50
            assertEquals("484600.00", app.server.market.cashOf("C0001"));
            // The stub keeps cash without grouping while the screen groups it: 500,000 − 400 ×
            // 38.50 = 484,600.
            texts = texts(app);
            assertEquals("400.00", after(texts, "Exercisable Qty"));
            assertEquals("484,600.00", after(texts, "Buying Power"));
        }
    }

    @Test
    public void theConfirmationShowsTheSubscriptionBeingConfirmed() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            subscribe(app, "400");
            List<String> texts = texts(app);
            assertEquals("E00001", after(texts, "Entitlement ID"));
            assertEquals("C0001", after(texts, "Account ID"));
            assertEquals("00005", after(texts, "Stock"));
            assertEquals("1:5", after(texts, "Sub Rate"));
            assertEquals("400", after(texts, "Exercise Qty"));
            // The amount is the quantity times the price: 400 × 38.50 = 15,400.00.
            assertEquals("15,400.00", after(texts, "Amount"));
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsPaid() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            subscribe(app, "400");
            String otp = app.server.market.otpOf("demo");
            // Whichever of 000000 and 111111 differs from the issued OTP is typed, so the code is
            // wrong whatever the server issued.
            app.step("type:edit_SecKey=" + (otp.equals("000000") ? "111111" : "000000"));
            app.step("tap:Confirm");
            app.run(2000);
            assertTrue(texts(app).contains("Incorrect one-time password"));
            // Cash stays at its starting 500000.00, so the refused code deducts nothing.
            assertEquals("500000.00", app.server.market.cashOf("C0001"));
        }
    }

    @Test
    public void noQuantityAsksForNoPassword() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            app.step("tap:Confirm");
            app.run(1000);
            // Confirm with no quantity issues no OTP, so the server holds none for the user and
            // the amount reads 0.
            assertNull(app.server.market.otpOf("demo"));
            assertEquals("0", after(texts(app), "Amount"));
        }
    }

    @Test
    public void aRightOfAStockThatMayNotBeSubscribedIsShownWithItsConfirmOff() throws Exception {
        try (StartApp app = open("trader", "pass456")) {
            // Every window is searched, not only the activity's, so the notice is found whichever
            // window shows it.
            assertTrue(app.windows().stream().anyMatch(w -> StartApp.texts(w).contains("Not Allow Right Sub")));
            assertEquals("E00002", after(texts(app), "Entitlement ID"));
            // The input fragment is looked up in the support fragment manager to check that its
            // confirm button and quantity field are disabled for this entitlement.
            RightSubscriptionFragment input = StartApp.find(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(), RightSubscriptionFragment.class);
            assertFalse(input.views.confirmButton.isEnabled());
            assertFalse(input.views.qtyEdit.isEnabled());
        }
    }
}

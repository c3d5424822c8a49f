/*
 * Drives the cash transfer screen on a tablet workspace and checks both the screen's texts and the
 * server's balances. Each test opens the screen with its own server. A transfer follows one order:
 * fill account, amount and remark, tap Confirm to reach the confirmation page, type the one-time
 * password, then tap Transfer.
 */
package cashtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class CashTransferFragmentTest {

    /** The workspace with the cash transfer screen in its overlay cell, logged in as demo. */
    private static StartApp open(String user, String password) throws Exception {
        // Returns only after the login has landed and the option's screen has run two seconds. If
        // a step throws, workspaceLoggedIn closes the app itself.
        return StartApp.workspaceLoggedIn(user, password, "Cash Transfer");
    }

    @Test
    public void openingShowsTheWithdrawableBalanceAndLimitsFromTheServer() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            // A value sits right after its caption in the collected texts, so indexOf plus one
            // reads it. A missing caption gives -1 + 1 = 0, which reads the first text instead.
            assertEquals("500,000.00", texts.get(texts.indexOf("Max Withdrawable Bal") + 1));
            assertEquals("100.00", texts.get(texts.indexOf("Min Tran Amt") + 1));
            assertEquals("200,000.00", texts.get(texts.indexOf("Max Daily Tran Amt") + 1));
        }
    }

    @Test
    public void transferConfirmedWithTheOneTimePasswordMovesTheCash() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            fill(app, "C0002", "5000", "rent");
            // Checks that the amount pad closed after fill, so no pad is left in front of the
            // form.
            assertNull(app.find("btn_keypad_Confirm"));
            app.step("tap:Confirm");
            app.run(1000);
            List<String> confirm = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("5,000.00", confirm.get(confirm.indexOf("Amount (VND)") + 1));
            // The server issues the password once Confirm is accepted, and reading it back lets
            // the test type the right one.
            app.step("type:edit_SecKey=" + app.server.market.otpOf("demo"));
            app.step("tap:Transfer");
            app.run(2000);
            // 5,000 moves from C0001 to C0002, and 500,000 - 5,000 = 495,000. The server reports
            // plain two-decimal strings, while the screen shows grouped figures.
            assertEquals("495000.00", app.server.market.cashOf("C0001"));
            assertEquals("125000.00", app.server.market.cashOf("C0002"));
            // the page reloads the balance after the transfer, without Query
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("495,000.00", texts.get(texts.indexOf("Max Withdrawable Bal") + 1));
            assertEquals("5,000.00", texts.get(texts.indexOf("Used Daily Tran Amt") + 1));
        }
    }

    @Test
    public void aWrongOneTimePasswordShowsTheServersMessage() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            fill(app, "C0002", "1000", "rent");
            app.step("tap:Confirm");
            app.run(1000);
            // This fixed password does not match the issued one. The dialog must carry the
            // server's message with code 107, and C0001 keeps its full balance.
            app.step("type:edit_SecKey=123456");
            app.step("tap:Transfer");
            app.run(2000);
            assertTrue(app.windows().stream().anyMatch(w -> StartApp.texts(w).contains("Incorrect one-time password (107)")));
            assertEquals("500000.00", app.server.market.cashOf("C0001"));
        }
    }

    @Test
    public void transferToABankAccountPickedFromTheListReachesThatAccount() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            // Picks a bank row by its whole text. A tap on a row that takes no clicks becomes the
            // list's item click.
            app.step("tap:view_BankOptionsContainer");
            app.step("tap:Harbour Savings Bank 012-765432-009");
            app.run(1000);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.contains("Harbour Savings Bank"));
            typeAmount(app, "3000");
            app.step("type:edit_Remark=savings");
            app.step("tap:Confirm");
            app.run(1000);
            app.step("type:edit_SecKey=" + app.server.market.otpOf("demo"));
            app.step("tap:Transfer");
            app.run(2000);
            // Only the picked account receives the 3,000. The other account stays at 0.00, and
            // C0001 drops from 500,000 to 497,000.
            assertEquals("3000.00", app.server.market.bankReceived("012-765432-009"));
            assertEquals("0.00", app.server.market.bankReceived("024-123456-001"));
            assertEquals("497000.00", app.server.market.cashOf("C0001"));
        }
    }

    @Test
    public void emptyAmountIsMarkedRequiredAndNothingIsSent() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            app.step("type:edit_Account=C0002");
            app.step("type:edit_Remark=rent");
            app.step("tap:Confirm");
            app.run(1000);
            // An empty amount turns the field's hint to Required. With no password issued, Confirm
            // never reached the server.
            assertEquals("Required", ((EditText) app.find("edit_Amount")).getHint().toString());
            assertNull(app.server.market.otpOf("demo"));
            assertEquals("500000.00", app.server.market.cashOf("C0001"));
        }
    }

    @Test
    public void amountAboveTheWithdrawableBalanceIsRefused() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            // 600,000 is above the 500,000 withdrawable balance, so the refusal appears and no
            // password is issued.
            fill(app, "C0002", "600000", "rent");
            app.step("tap:Confirm");
            app.run(1000);
            assertTrue(app.windows().stream().anyMatch(w -> StartApp.texts(w).contains("Amount Exceed Max Withdrawable Bal")));
            assertNull(app.server.market.otpOf("demo"));
            assertEquals("500000.00", app.server.market.cashOf("C0001"));
        }
    }

    /** Types the account and remark, and the amount on the pad the amount field opens when touched. */
    private static void fill(StartApp app, String account, String amount, String remark) {
        app.step("type:edit_Account=" + account);
        typeAmount(app, amount);
        app.step("type:edit_Remark=" + remark);
    }

    /** Types the amount on the pad the amount field opens when touched. */
    private static void typeAmount(StartApp app, String amount) {
        // The amount is never typed directly. A touch opens the pad, each digit is tapped by its
        // key's text, and btn_keypad_Confirm commits the amount.
        View field = app.find("edit_Amount");
        app.touch(field);
        for (char digit : amount.toCharArray()) {
            app.step("tap:" + digit);
        }
        app.step("tap:btn_keypad_Confirm");
    }
}

/*
 * Robolectric tests on a phone-sized screen for the equity trade login and the pages around it.
 * Each test starts the app with the server, launches it, and drives it with StartApp steps, then
 * checks Account's connection states, the texts in the first window, and the fragment names in the
 * activity's fragment manager. They cover a wrong then right password, logout from the profile, a
 * forced password change and leaving it, the forgot-password form, the disclaimer and open-account
 * buttons, and right and wrong one-time passwords.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.List;

import app.session.Account;
import app.types.ConnectionState;
import types.ChartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragment2Test {
    @Test
    public void equityLoginRefusesWrongPasswordThenLogsIn() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "demo", "wrong");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Invalid user ID or password"));
            app.step("tap:Ok");
            // After Ok only the password is typed again; the login ID from the failed try stays in
            // its field.
            app.step("type:txt_EditPwd=demo123");
            app.step("tap:btn_Login");
            app.run(2000);
            // The Connected info state and the user's name from the server show that the login
            // finished.
            assertEquals(ConnectionState.Connected, Account.getInstance().infoState);
            assertEquals("Demo User", Account.getInstance().userName);
        }
    }

    @Test
    public void loggingOutFromTheProfileEndsTheSessionsAndTradePagesAskForTheLoginAgain() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "demo", "demo123");
            app.run(2000);
            app.step("tap:Menu Main");
            app.step("tap:btn_Account");
            app.step("tap:Account Equity");
            // Before logout, the equity account page lists account C0001.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("C0001"));
            app.step("tap:Logout");
            app.run(1000);
            // Logout ends both the trade link and the info link.
            assertEquals(ConnectionState.End, Account.getInstance().tradeState);
            assertEquals(ConnectionState.End, Account.getInstance().infoState);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Link Account"));
            app.step("back");
            app.step("tap:Menu Equity Trade");
            // After logout, opening equity trade again puts LoginFragment2 back among the
            // fragments, checked by name.
            assertTrue(StartApp.fragments(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager()).contains("LoginFragment2"));
        }
    }

    @Test
    public void aUserWhoMustChangeThePasswordChangesItAndTheLoginGoesOn() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "newbie", "first111");
            app.run(1000);
            FragmentManager root = ((FragmentActivity) app.activity).getSupportFragmentManager();
            // The forced change shows both as ChangePasswordFragment in the root manager and as
            // the ForceChgPW state.
            assertTrue(StartApp.fragments(root).contains("ChangePasswordFragment"));
            assertEquals(ConnectionState.ForceChgPW, Account.getInstance().connectionState);
            app.step("type:editPwdCurr=first111");
            app.step("type:editPwdNew=newpw222");
            app.step("type:editPwdConfirm=newpw222");
            app.step("tap:btn_Confirm");
            app.run(2000);
            assertEquals(ConnectionState.Connected, Account.getInstance().connectionState);
            List<String> shown = StartApp.fragments(root);
            assertFalse(shown.contains("LoginFragment2"));
            // Once the change is confirmed, the login goes on to the equity portfolio page.
            assertTrue(shown.contains("PortfolioEquityFragment"));
        }
    }

    @Test
    public void forgotPasswordFormIsAnsweredFromTheUsersDataAndAnUnknownUserIsRefused() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Trade");
            app.step("tap:Forgot PW");
            assertEquals("Login ID", ((EditText) app.find("edit_LoginID")).getHint().toString());
            assertEquals("Confirm", ((TextView) app.find("btn_Confirm")).getText().toString());
            app.step("tap:btn_Confirm");
            // Confirm with an empty form replaces the Login ID hint with Required.
            assertEquals("Required", ((EditText) app.find("edit_LoginID")).getHint().toString());
            app.step("type:edit_LoginID=nobody");
            app.step("type:edit_Email=demo@example.com");
            app.step("type:edit_SSID=A1234563");
            app.step("tap:btn_Confirm");
            // The form is read before the run so that its busy flag can be checked once the reply
            // is in.
            ForgotPasswordFragment form = ((RootBaseActivity) app.activity).stockLoginFragment.forgotPwdController;
            app.run(1000);
            assertFalse(form.busy);
            // The refusal text carries the server's code in brackets after the message.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("No user with this login ID, identity card number and email (105)"));
            app.step("tap:Ok");
            // A refusal keeps what was typed, so only the login ID is changed for the second try.
            assertEquals("nobody", ((EditText) app.find("edit_LoginID")).getText().toString());
            app.step("type:edit_LoginID=demo");
            app.step("tap:btn_Confirm");
            app.run(1000);
            // An accepted request clears the login ID and identity card fields.
            assertEquals("", ((EditText) app.find("edit_LoginID")).getText().toString());
            assertEquals("", ((EditText) app.find("edit_SSID")).getText().toString());
        }
    }

    @Test
    public void disclaimerAndOpenAccountButtonsOpenTheirPages() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            FragmentManager root = ((FragmentActivity) app.activity).getSupportFragmentManager();
            app.step("tap:Menu Equity Trade");
            app.step("tap:Disclaimer");
            assertTrue(StartApp.fragments(root).contains("BrowserFragment"));
            assertEquals("Disclaimer", ((TextView) app.find("lbl_Title")).getText().toString());
            app.step("back");
            app.step("tap:Menu Equity Trade");
            app.step("tap:btn_OpenAccount");
            // The open-account button switches the root activity's current tab to
            // ChartPage.OpenAccount.
            assertEquals(ChartPage.OpenAccount, ((RootBaseActivity) app.activity).currentTab());
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Menu Open Account"));
        }
    }

    @Test
    public void aUserWhoseLoginNeedsAOneTimePasswordAsksForItAndLogsInWithIt() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            FragmentManager root = ((FragmentActivity) app.activity).getSupportFragmentManager();
            app.logIn("Menu Equity Trade", "secure", "safe333");
            app.run(1000);
            assertEquals(ConnectionState.WaitOTP, Account.getInstance().connectionState);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("One Time PW - Account Equity"));
            app.step("tap:btn_Refresh");
            String code = app.server.market.otpOf("secure");
            app.step("type:editPwd=" + code);
            // The click goes to btn_Login inside changePwdDialog's own view, not through a tap
            // step by name.
            StartApp.find(((RootBaseActivity) app.activity).stockLoginFragment.changePwdDialog.getView(), "btn_Login").performClick();
            app.run(2000);
            assertEquals(ConnectionState.Connected, Account.getInstance().connectionState);
            assertFalse(StartApp.fragments(root).contains("LoginFragment2"));
            assertTrue(StartApp.fragments(root).contains("PortfolioEquityFragment"));
        }
    }

    @Test
    public void aWrongOneTimePasswordIsRefusedWithItsMessageAndTheTradePageStaysShut() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            FragmentManager root = ((FragmentActivity) app.activity).getSupportFragmentManager();
            app.logIn("Menu Equity Trade", "secure", "safe333");
            // the one-time password page and the trade link's answer come from the stand-in (10 s at most)
            for (int i = 0; i < 20 && Account.getInstance().tradeState != ConnectionState.WaitOTP
                    && Account.getInstance().tradeState != ConnectionState.Connected; i++) {
                app.run(500);
            }
            // If the loop ended on Connected or timed out, this check or the WaitOTP check below
            // fails.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("One Time PW - Account Equity"));
            // the trade login waits for the code
            assertEquals(ConnectionState.WaitOTP, Account.getInstance().tradeState);
            app.step("tap:btn_Refresh");
            // A fixed wrong code is typed after the refresh.
            app.step("type:editPwd=000000");
            app.step("tap:btn_Login");
            // This polls the same way as above, up to 20 runs of 500 ms, until the refusal message
            // shows.
            for (int i = 0; i < 20 && !StartApp.texts(app.windows().get(0)).contains("Incorrect one-time password"); i++) {
                app.run(500);
            }
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Incorrect one-time password"));
            app.step("tap:Ok");
            // the dock's current entry is disabled: reach the trade page again from another page
            app.step("tap:Menu Main");
            app.step("tap:Menu Equity Trade");
            app.run(1000);
            // Neither the portfolio page nor account C0004 may appear, so the trade page stays
            // shut after the refusal.
            assertFalse(StartApp.fragments(root).contains("PortfolioEquityFragment"));
            assertFalse(StartApp.texts(app.windows().get(0)).contains("C0004"));
        }
    }

    @Test
    public void leavingAForcedPasswordChangeEndsTheLogin() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "newbie", "first111");
            app.run(1000);
            ChangePasswordFragment page = ((RootBaseActivity) app.activity).stockLoginFragment.changePwdController;
            // Pressing btn_Back on the change-password page must end the login: infoState becomes
            // End and LoginFragment2 shows again.
            StartApp.find(page.getView(), "btn_Back").performClick();
            app.run(1000);
            assertEquals(ConnectionState.End, Account.getInstance().infoState);
            List<String> shown = StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager());
            assertFalse(shown.contains("ChangePasswordFragment"));
            assertTrue(shown.contains("LoginFragment2"));
        }
    }
}

/*
 * Robolectric tests that drive the app through StartApp against a server to check the equity
 * change-password screen opened from the user profile. They cover the server refusing a wrong old
 * password, the return to the profile after a change, the new password at the next login, the
 * login ID shown, and the local checks that stop a request before it is sent.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.customctrl.CustEditText;

import java.util.List;

import app.session.Account;
import app.types.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangePasswordFragmentTest {
    /**
     * Logs in as demo and taps through the main menu and the equity account profile to the
     * change-password button. The waits let the login and the screen opening finish before the
     * tests read the windows.
     */
    private static void openFromTheProfile(StartApp app) throws Exception {
        app.launch();
        app.logIn("Menu Equity Trade", "demo", "demo123");
        app.run(2000);
        app.step("tap:Menu Main");
        app.step("tap:btn_Account");
        app.step("tap:Account Equity");
        app.step("tap:Chg PW");
        app.run(1000);
    }

    @Test
    public void theProfilesEquityPasswordChangeShowsARefusalThenClosesAndKeepsTheNewPasswordForTheNextLogin() throws Exception {
        // Try-with-resources closes the app and its server at the end of each test.
        try (StartApp app = StartApp.withServer()) {
            openFromTheProfile(app);
            assertTrue(StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).contains("ChangePasswordFragment"));
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Chg PW"));
            app.step("type:edit_PW_Old=wrong99");
            app.step("type:edit_PW_New=fresh777");
            app.step("type:edit_PW_Confirm=fresh777");
            app.step("tap:btn_OK");
            app.run(1000);
            // The server refuses the old password wrong99 and its message carries the code. After
            // dismissing it, only the old password is retyped, and the OK that follows succeeds.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Incorrect old password (102)"));
            app.step("tap:Ok");
            app.step("type:edit_PW_Old=demo123");
            app.step("tap:btn_OK");
            app.run(1000);
            // After a change the password fragment is gone and only the profile is left.
            assertEquals("[UserProfileFragment]", StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).toString());
            app.step("tap:Account Equity");
            app.step("tap:Logout");
            app.run(1000);
            app.step("back");
            app.logIn("Menu Equity Trade", "demo", "demo123");
            // The old password demo123 is now refused, which shows that the server kept fresh777.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Invalid user ID or password"));
            app.step("tap:Ok");
            app.step("type:txt_EditPwd=fresh777");
            app.step("tap:btn_Login");
            app.run(2000);
            // Retyping only the password, as fresh777, ends in a connected trade session.
            assertEquals(ConnectionState.Connected, Account.getInstance().tradeState);
        }
    }

    @Test
    public void theLoginIdFieldAboveThePasswordsShowsTheUsersId() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            openFromTheProfile(app);
            assertEquals("demo", ((CustEditText) app.find("lblVal_LoginID")).getText().toString());
        }
    }

    @Test
    public void emptyFieldsAreMarkedAndDifferingNewPasswordsAreRefusedBeforeAnythingIsSent() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            openFromTheProfile(app);
            app.step("type:edit_PW_Old=demo123");
            app.step("tap:btn_OK");
            // With only the old password filled in, OK marks the empty new-password field through
            // its hint.
            assertEquals("Required", ((CustEditText) app.find("edit_PW_New")).getHint().toString());
            app.step("type:edit_PW_New=fresh777");
            app.step("type:edit_PW_Confirm=fresh778");
            app.step("tap:btn_OK");
            List<String> shown = StartApp.texts(app.windows().get(0));
            assertTrue(shown.toString(), shown.contains("Chg Loginpw Not Match"));
            app.step("tap:Ok");
            // A new password equal to the old one is refused locally with its own message.
            app.step("type:edit_PW_New=demo123");
            app.step("type:edit_PW_Confirm=demo123");
            app.step("tap:btn_OK");
            shown = StartApp.texts(app.windows().get(0));
            assertTrue(shown.toString(), shown.contains("Chg Loginpw Oldnew Diff"));
        }
    }
}

/*
 * Robolectric tests on a tablet of the workspace's login screen. start launches with the server
 * but leaves the screen open, and login looks the LoginFragment up in the activity's fragment
 * manager. One test logs in and checks that the screen goes and the cash transfer page shows the
 * account's balance; the other types a wrong password and checks the server's message, the ended
 * info state, and that the screen stays after Ok.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.Account;
import app.types.ConnectionState;

/** The workspace's login screen, which it shows at its start while nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class LoginFragmentTest {

    private static StartApp start() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        return app;
    }

    /**
     * The good-login test expects this lookup to give null once the screen has closed.
     */
    private static LoginFragment login(StartApp app) {
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), LoginFragment.class);
    }

    @Test
    public void aGoodLoginClosesTheScreenAndTheCellsShowTheAccountsData() throws Exception {
        try (StartApp app = start()) {
            assertTrue(login(app).isVisible());
            app.step("type:edit_LoginID=demo");
            app.step("type:edit_Password=demo123");
            app.step("tap:btn_Login");
            app.run(2000);
            assertNull(login(app));
            app.step("tap:btn_Settings");
            app.step("tap:Cash Transfer");
            app.run(2000);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            // The balance is the text that follows its caption in the window's list of texts.
            assertEquals("500,000.00", texts.get(texts.indexOf("Max Withdrawable Bal") + 1));
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheScreenStays() throws Exception {
        try (StartApp app = start()) {
            app.step("type:edit_LoginID=demo");
            app.step("type:edit_Password=wrong");
            app.step("tap:btn_Login");
            // The message is checked straight after the tap, with no run in between, in the first
            // window StartApp lists.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Invalid user ID or password"));
            assertEquals(ConnectionState.End, Account.getInstance().infoState);
            app.step("tap:Ok");
            assertNotNull(login(app));
            assertTrue(login(app).isVisible());
        }
    }
}

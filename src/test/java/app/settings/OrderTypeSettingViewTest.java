/*
 * Robolectric tablet tests cover the settings page reached from the login screen, using a stub
 * server whose data add loginType 3 to the start-up configuration. openSettings() builds that data
 * file, starts the server and the app, and taps Settings. settings() finds the SettingsFragment,
 * whose currentContent holds the open sub-page. The tests pick menu rows and check the Account
 * singleton and the sub-page views; one test restarts the app to read its kept choices back.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dock.SettingsOption;
import app.listeners.BaseActivityHost;
import app.session.Account;
import stubs.StubServer;

/** The settings page's full menu with trading on (its own class: the start-up configuration is fetched once a class). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class OrderTypeSettingViewTest {

    private static StartApp openSettings() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        Path data = Files.createTempFile("market", ".txt");
        Files.copy(StubServer.DEFAULT_DATA, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The leading newline keeps the appended config line from joining the default data's last
        // line.
        Files.write(data, "\nconfig|CfgInfoStatus|loginType|3\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        StartApp app = new StartApp();
        app.startServer(data);
        app.launch();
        app.run(2000);
        app.step("tap:btn_Settings");
        return app;
    }

    private static SettingsFragment settings(StartApp app) {
        return StartApp.find(((BaseActivityHost) app.activity).getSupportFragmentManager(), SettingsFragment.class);
    }

    /** The dot of the order type row named name. */
    private static boolean marked(StartApp app, String name) {
        OrderTypeSettingView page = (OrderTypeSettingView) settings(app).currentContent;
        // labels and notations are parallel lists: the dot at index i belongs to the label at i,
        // and a visible dot marks the chosen row.
        for (int i = 0; i < page.labels.size(); i++) {
            if (name.equals(page.labels.get(i).getText().toString())) {
                return page.notations.get(i).getVisibility() == View.VISIBLE;
            }
        }
        // A name with no matching label fails the test rather than reporting false.
        throw new AssertionError("no order type " + name);
    }

    @Test
    public void theChosenDefaultOrderTypeAndLoginOptionsAreReadBackAfterARestart() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:Order Type");
            app.step("tap:Enhanced Limit Order");
            // The account stores the choice as the code "02", and the restart half of this test
            // expects it to be kept.
            assertEquals("02", Account.getInstance().currOrderType);
            assertTrue(marked(app, "Enhanced Limit Order"));
            assertTrue(!marked(app, "Limit Order"));
            app.step("tap:User Info");
            assertTrue(settings(app).currentContent instanceof LoginOptionsFragment);
            app.step("tap:img_RememberPassword");
            // Turning on remember password also turns on remember login id.
            assertTrue(app.find("img_RememberLoginID").isActivated());
        }
        // Clearing these account fields and rerunning the application's onCreate simulates a
        // restart, so what the second session shows comes from what the start reads back.
        Account.getInstance().currOrderType = "";
        Account.getInstance().rememberLoginId = false;
        Account.getInstance().rememberPassword = false;
        RuntimeEnvironment.getApplication().onCreate();
        try (StartApp app = openSettings()) {
            app.step("tap:Order Type");
            assertTrue(marked(app, "Enhanced Limit Order"));
            app.step("tap:User Info");
            assertTrue(app.find("img_RememberPassword").isActivated());
            // Forgetting the login id forgets the password with it.
            app.step("tap:img_RememberLoginID");
            assertTrue(!app.find("img_RememberPassword").isActivated());
        }
    }

    @Test
    public void theTradeFunctionRowListsTheStartUpDatasFunctions() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:Trade Func Ex");
            app.run(1000);
            assertTrue(settings(app).currentContent instanceof TradeFuncListFragment);
            java.util.List<String> shown = StartApp.texts(settings(app).currentContent.getView());
            // The list shows exactly the two functions from the start-up data, in that order.
            assertEquals(java.util.Arrays.asList("Margin Ratio Enquiry", "Monthly Statements"), shown);
            // Each function item carries a url; the second one's ends with its function path.
            assertTrue(Account.getInstance().tradeFuncItems.get(1).url.endsWith("/web/tradefunc/F02"));
        }
    }

    @Test
    public void theDisclaimerPageShowsTheConfiguredText() throws Exception {
        try (StartApp app = openSettings()) {
            // The Disclaimer row is clicked through the list's item click, using its position in
            // loggedInItems both as the child index and as the click position.
            View row = settings(app).settingMenuContent.getChildAt(SettingsFragment.loggedInItems.indexOf(SettingsOption.Disclaimer));
            settings(app).settingMenuContent.performItemClick(row, SettingsFragment.loggedInItems.indexOf(SettingsOption.Disclaimer), 0);
            app.run(1000);
            assertTrue(settings(app).currentContent instanceof DisclaimerFragment);
            // startsWith lets the configured text continue past its first sentence.
            assertTrue(((TextView) app.find("textView_Disclaimer")).getText().toString().startsWith("Prices and information shown are for reference only."));
        }
    }
}

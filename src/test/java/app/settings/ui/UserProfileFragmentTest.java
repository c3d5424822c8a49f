/*
 * Robolectric phone tests cover the account profile page reached through btn_Account, some without
 * logging in and some after loggedInProfile() logs in as demo and opens it from the main menu.
 * Tests read the first window's texts and tap rows. They check the AppConfig and Account
 * singletons, the fragment list from shown(), the app's log files and the intents recorded in
 * app.outside. The last test writes its own stub data with derivatives trading off and clears the
 * cached configuration status first.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.session.Account;
import app.settings.DeviceSettings;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileFragmentTest {
    @Test
    public void profileListsItsSettingsAndTheLanguageRowOpensTheLanguages() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Account");
            List<String> texts = StartApp.texts(app.windows().get(0));
            // Passing texts.toString() as the message prints everything shown when the check
            // fails.
            assertTrue(texts.toString(), texts.contains("Settings"));
            assertTrue(texts.contains("Theme White"));
            assertTrue(texts.contains("System Info"));
            app.step("tap:Language");
            texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("T Chinese"));
            assertTrue(texts.contains("S Chinese"));
        }
    }

    @Test
    public void choosingALanguageSwitchesTheAppsLanguage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Account");
            app.step("tap:Language");
            app.step("tap:T Chinese");
            assertEquals(ButtonLabelData.TraditionalChinese, AppConfig.getInstance().language);
        }
    }

    @Test
    public void theLogReportMailsTheAppsLogThroughTheFileProvider() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            // The wrong password fails the login and leaves a log under dataPath; the Ok tap below
            // dismisses what the failure shows.
            app.logIn("Menu Equity Trade", "demo", "wrong");
            app.step("wait:2");
            // Only files ending in .log are counted; exactly one must exist and be non-empty.
            File[] logs = new File(DeviceSettings.getInstance().dataPath).listFiles((dir, name) -> name.endsWith(".log"));
            assertEquals(1, logs.length);
            assertTrue(logs[0].length() > 0);
            app.step("tap:Ok");
            app.step("tap:Menu Main");
            app.step("tap:btn_Account");
            app.step("tap:Report");
            // The last recorded outgoing intent wraps the mail in EXTRA_INTENT, as a chooser does,
            // so the mail is taken from that extra.
            Intent mail = app.outside.get(app.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
            ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(1, files.size());
            assertEquals("com.taltelin.mobilecore.provider", files.get(0).getAuthority());
            // The log goes out as a content Uri of the app's file provider: the log's name under
            // /logs with a suffix appended, not a raw file path.
            assertEquals("/logs/" + logs[0].getName() + "_AFE", files.get(0).getPath());
        }
    }

    private static void loggedInProfile(StartApp app) throws Exception {
        app.launch();
        app.logIn("Menu Equity Trade", "demo", "demo123");
        app.run(2000);
        app.step("tap:Menu Main");
        app.step("tap:btn_Account");
    }

    private static List<String> shown(StartApp app) {
        // Returns the names of the fragments in the support fragment manager, for example
        // [UserProfileFragment] when only the profile is present.
        return StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager());
    }

    @Test
    public void theProfilesPagesShowTheirTitlesAndGoBackToTheProfile() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            loggedInProfile(app);
            app.step("tap:System Info");
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("System Info"));
            assertTrue(texts.contains("Server Name"));
            SystemInfoFragment info = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), SystemInfoFragment.class);
            // Back is looked up inside the System Info fragment's own view, so the click hits that
            // page's button.
            StartApp.find(info.getView(), "btn_Back").performClick();
            app.run(1000);
            assertEquals("[UserProfileFragment]", shown(app).toString());
            app.step("tap:Theme");
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Theme Black"));
            // The hardware back key and the Quote Meter's confirm must each leave the profile
            // alone as well.
            app.step("back");
            assertEquals("[UserProfileFragment]", shown(app).toString());
            app.step("tap:Quote Meter");
            app.step("tap:btnConfirm");
            assertEquals("[UserProfileFragment]", shown(app).toString());
        }
    }

    @Test
    public void theProfilesTogglesShowWhatTheyChanged() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            // Biometric is enabled before login so the profile lists its toggle as on.
            Account.getInstance().biometricEnabled = true;
            loggedInProfile(app);
            List<String> texts = StartApp.texts(app.windows().get(0));
            // Each toggle's state is the text right after its caption.
            assertEquals(texts.toString(), "Turn On", texts.get(texts.indexOf("Order Confirm") + 1));
            assertEquals("Turn On", texts.get(texts.indexOf("Biometric") + 1));
            assertEquals("Up Green", texts.get(texts.indexOf("Theme Updown") + 1));
            app.step("tap:Order Confirm");
            app.step("tap:Biometric");
            app.step("tap:Theme Updown");
            texts = StartApp.texts(app.windows().get(0));
            assertEquals(texts.toString(), "Turn Off", texts.get(texts.indexOf("Order Confirm") + 1));
            assertEquals("Turn Off", texts.get(texts.indexOf("Biometric") + 1));
            assertEquals("Up Red", texts.get(texts.indexOf("Theme Updown") + 1));
            // Turning Order Confirm off also clears needConfirmOrder on the account.
            assertEquals(false, Account.getInstance().needConfirmOrder);
        }
    }

    @Test
    public void theProfilesDisclaimerShowsTheStartUpDisclaimer() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Account");
            app.step("tap:Disclaimer");
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("Prices and information shown are for reference only. Trading in securities carries risk; the value of investments may go down as well as up."));
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void aProfileWithOnlyTheTradeAccountScrollsDownAndBackUp() throws Exception {
        // A broker without derivatives trading lists one account; on a phone held sideways the
        // settings run past the screen. The start-up configuration is fetched again for this data.
        Path data = Files.createTempFile("market", ".txt");
        Files.copy(StubServer.DEFAULT_DATA, data, StandardCopyOption.REPLACE_EXISTING);
        Files.write(data, "\nconfig|CfgInfoStatus|DerivativesTrade|false\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        Account.getInstance().configStatus.clear();
        try (StartApp app = new StartApp()) {
            app.startServer(data);
            app.launch();
            app.step("tap:btn_Account");
            ListView list = (ListView) StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), UserProfileFragment.class).views.tableView.holder.listView;
            // Scrolling down by 2000 px brings the Report row on screen, and scrolling back by the
            // same amount returns toward the top.
            list.scrollListBy(2000);
            app.run(500);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Report"));
            list.scrollListBy(-2000);
            app.run(500);
            List<String> texts = StartApp.texts(app.windows().get(0));
            // Account Equity sits two texts after Trade Account and Settings three after it, so no
            // second account group sits between them.
            assertEquals(texts.toString(), "Account Equity", texts.get(texts.indexOf("Trade Account") + 2));
            assertEquals("Settings", texts.get(texts.indexOf("Trade Account") + 3));
        } finally {
            // The temp data file is deleted even when an assertion fails.
            Files.delete(data);
        }
    }
}

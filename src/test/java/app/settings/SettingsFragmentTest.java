/*
 * Robolectric tablet tests cover the settings page opened from the login screen, with stub-server
 * data extended by FULL_MENU. openSettings() writes that data to a temp file, starts the server
 * and the app, and taps Settings. settings() finds the SettingsFragment, whose currentContent is
 * the sub-page shown. Tests tap rows and check the sub-page type, labels, theme colours and the
 * AppConfig and Account singletons. The restart test closes the app, resets those singletons and
 * reruns the application's onCreate before opening settings again.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import android.graphics.drawable.ColorDrawable;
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

import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.listeners.BaseActivityHost;
import app.model.ThemeConfig;
import app.session.Account;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class SettingsFragmentTest {

    /**
     * The stand-in's configuration plus a login type of 3 (the full menu), trading off (the user
     * page is UserInfo) and demo mode (the PIN rows). Within this class the start-up configuration
     * is fetched once (its flags are static), so every test starts with it.
     */
    private static final String FULL_MENU = "\nconfig|CfgInfoStatus|loginType|3\nconfig|CfgInfoStatus|Trading|false\nconfig|CfgInfoStatus|DemoMode|true\n";

    /** Starts the workspace and opens the settings page from the login screen it shows while nobody is logged in. */
    private static StartApp openSettings() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        Path data = Files.createTempFile("market", ".txt");
        Files.copy(StubServer.DEFAULT_DATA, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Appending leaves the default data's entries in place and adds the menu flags at the end.
        Files.write(data, FULL_MENU.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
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

    @Test
    public void theSettingsPageOpensWithItsHeaderAndStatusLabels() throws Exception {
        try (StartApp app = openSettings()) {
            assertEquals("Settings", settings(app).settingMenuHeader.getText().toString());
            assertEquals("Online Ccog", settings(app).ccogOnlineText.getText().toString());
        }
    }

    @Test
    public void tradeInfoAndChangePinFromTheSettingsPageOpenTheirScreens() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:User Info");
            assertTrue(settings(app).currentContent instanceof UserInfoFragment);
            app.step("tap:img_ChangePin");
            // The PIN row opens the period picker, and picking a period returns to
            // LoginOptionsFragment.
            assertTrue(settings(app).currentContent instanceof PinPeriodSettingView);
            app.step("tap:5 Minutes");
            assertTrue(settings(app).currentContent instanceof LoginOptionsFragment);
            // The period is kept in seconds: 5 minutes × 60 = 300.
            assertEquals(300L, Account.getInstance().tradePinPeriod);
            app.step("tap:User Info");
            // Reopening User Info shows the kept period as its label.
            assertEquals("5 Minutes", ((TextView) app.find("lblVal_PinPeriod")).getText().toString());
        }
    }

    @Test
    public void theChosenLanguageThemeLoginOptionAndPinPeriodAreReadBackAfterARestart() throws Exception {
        try (StartApp app = openSettings()) {
            // All choices are made in one session, and the try block closes that app before the
            // restart below.
            app.step("tap:T Chinese");
            app.step("tap:Theme");
            app.step("tap:textView_ThemeBlack");
            app.step("tap:User Info");
            app.step("tap:img_RememberLoginID");
            app.step("tap:img_ChangePin");
            app.step("tap:10 Minutes");
        }
        // The restarted process holds the defaults until the app's start reads the kept settings.
        AppConfig.getInstance().theme = ThemeConfig.White;
        AppConfig.getInstance().language = ButtonLabelData.English;
        Account.getInstance().rememberLoginId = false;
        Account.getInstance().tradePinPeriod = 0;
        RuntimeEnvironment.getApplication().onCreate();
        // Had the start not read the kept settings, these checks would see the White, English,
        // false and 0 set just above.
        try (StartApp app = openSettings()) {
            assertEquals(ThemeConfig.Black, AppConfig.getInstance().theme);
            assertEquals(ButtonLabelData.TraditionalChinese, AppConfig.getInstance().language);
            app.step("tap:User Info");
            assertTrue(app.find("img_RememberLoginID").isActivated());
            assertEquals("10 Minutes", ((TextView) app.find("lblVal_PinPeriod")).getText().toString());
            app.step("tap:Language");
            app.step("tap:English");
            // Switching back to English also shows that the language row writes AppConfig at once.
            assertEquals(ButtonLabelData.English, AppConfig.getInstance().language);
        }
    }

    @Test
    public void theBlackThemeRecoloursTheSettingsPage() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:Theme");
            app.step("tap:textView_ThemeWhite");
            TextView label = (TextView) app.find("textView_ThemeWhite");
            // The same label view is read before and after the switch, so the two colours come
            // from one view.
            int white = label.getCurrentTextColor();
            app.step("tap:textView_ThemeBlack");
            int black = label.getCurrentTextColor();
            assertNotEquals(white, black);
            // The low byte of an ARGB int is its blue channel; above 0x80 counts as light, for
            // example white 0xFFFFFFFF gives 0xFF.
            assertTrue("light text on the dark theme", (black & 0xFF) > 0x80);
            // The cast needs the content container's background to be a ColorDrawable; a blue
            // channel below 0x80 counts as dark.
            assertTrue("a dark page", (((ColorDrawable) settings(app).contentContainer.getBackground()).getColor() & 0xFF) < 0x80);
            app.step("tap:textView_ThemeWhite");
            // Returning to White must restore the first colour exactly, not just a light one.
            assertEquals(white, label.getCurrentTextColor());
        }
    }

    @Test
    public void systemInfoShowsTheAppAndTheServerItIsConnectedTo() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:System Info");
            assertTrue(settings(app).currentContent instanceof SystemInfoFragment);
            assertEquals("Server Name", ((TextView) app.find("textView_ServerName_Key")).getText().toString());
            // The server name only has to start with the stub server's name.
            assertTrue(((TextView) app.find("textView_ServerName_Value")).getText().toString().startsWith("Local stand-in server"));
            assertEquals("Device Type Tablet", ((TextView) app.find("textView_DeviceType_Value")).getText().toString());
        }
    }

    @Test
    public void inDemoModeTheDemoPageOpensWithItsSwitchesLockedWithoutTheDemoPassword() throws Exception {
        try (StartApp app = openSettings()) {
            app.step("tap:Demo Mode");
            assertTrue(settings(app).currentContent instanceof DemoModeFragment);
            assertEquals("Disable Numpad", ((TextView) app.find("textView_DisableNumPad_Key")).getText().toString());
            // The switch stays disabled because no demo password has been entered.
            assertFalse(app.find("switch_DisableNumPad_Value").isEnabled());
        }
    }
}

package app.settings;

import static org.junit.Assert.assertEquals;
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
import app.listeners.BaseActivityHost;
import app.listeners.ViewIds;
import app.login.LoginFragment;
import app.model.ThemeConfig;
import app.session.Account;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class SettingsFragmentTest {

    /**
     * Starts the workspace with the stand-in's configuration plus extra lines, and shows a login
     * screen over the one the workspace starts with, made as after an app login in demo mode
     * (loginType 3 and demoMode, which no shown screen sets yet).
     */
    private static StartApp startAtLogin(String extraConfig) throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        Path data = Files.createTempFile("market", ".txt");
        Files.copy(StubServer.DEFAULT_DATA, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.write(data, extraConfig.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        StartApp app = new StartApp();
        app.startServer(data);
        app.launch();
        app.run(2000);
        AppConfig.getInstance().loginType = 3;
        AppConfig.getInstance().demoMode = true;
        BaseActivityHost host = (BaseActivityHost) app.activity;
        LoginFragment login = new LoginFragment();
        login.host = host;
        host.getSupportFragmentManager().beginTransaction().add(ViewIds.view_Workspace, login).commitNow();
        app.run(500);
        return app;
    }

    private static SettingsFragment settings(StartApp app) {
        return (SettingsFragment) ((BaseActivityHost) app.activity).getSupportFragmentManager().findFragmentById(ViewIds.view_Workspace);
    }

    @Test
    public void theSettingsPageOpensWithItsHeaderAndStatusLabels() throws Exception {
        try (StartApp app = startAtLogin("\nconfig|CfgInfoStatus|Trading|false\n")) {
            app.step("tap:btn_Settings");
            assertEquals("Settings", settings(app).settingMenuHeader.getText().toString());
            assertEquals("Online Ccog", settings(app).ccogOnlineText.getText().toString());
        }
    }

    @Test
    public void tradeInfoAndChangePinFromTheSettingsPageOpenTheirScreens() throws Exception {
        try (StartApp app = startAtLogin("\nconfig|CfgInfoStatus|Trading|false\n")) {
            app.step("tap:btn_Settings");
            app.step("tap:User Info");
            assertTrue(settings(app).currentContent instanceof UserInfoFragment);
            app.step("tap:img_ChangePin");
            assertTrue(settings(app).currentContent instanceof PinPeriodSettingView);
            app.step("tap:img_Back");
            assertTrue(settings(app).currentContent instanceof LoginOptionsFragment);
        }
    }

    @Test
    public void aChosenThemeAndLoginOptionAreReadBackAfterARestart() throws Exception {
        String tradingOff = "\nconfig|CfgInfoStatus|Trading|false\n";
        try (StartApp app = startAtLogin(tradingOff)) {
            app.step("tap:btn_Settings");
            app.step("tap:Theme");
            app.step("tap:textView_ThemeBlack");
            app.step("tap:User Info");
            app.step("tap:img_RememberLoginID");
        }
        // The restarted process holds the defaults until the app's start reads the kept settings.
        AppConfig.getInstance().theme = ThemeConfig.White;
        Account.getInstance().rememberLoginId = false;
        RuntimeEnvironment.getApplication().onCreate();
        try (StartApp app = startAtLogin(tradingOff)) {
            assertEquals(ThemeConfig.Black, AppConfig.getInstance().theme);
            app.step("tap:btn_Settings");
            app.step("wait:1");
            app.step("tap:User Info");
            assertTrue(app.find("img_RememberLoginID").isActivated());
        }
    }

    @Test
    public void theBlackThemeRecoloursTheSettingsPage() throws Exception {
        try (StartApp app = startAtLogin("\nconfig|CfgInfoStatus|Trading|false\n")) {
            app.step("tap:btn_Settings");
            app.step("tap:Theme");
            app.step("tap:textView_ThemeWhite");
            TextView label = (TextView) app.find("textView_ThemeWhite");
            int white = label.getCurrentTextColor();
            app.step("tap:textView_ThemeBlack");
            int black = label.getCurrentTextColor();
            assertNotEquals(white, black);
            assertTrue("light text on the dark theme", (black & 0xFF) > 0x80);
            assertTrue("a dark page", (((ColorDrawable) settings(app).contentContainer.getBackground()).getColor() & 0xFF) < 0x80);
            app.step("tap:textView_ThemeWhite");
            assertEquals(white, label.getCurrentTextColor());
        }
    }
}

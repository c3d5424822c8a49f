/*
 * Tests the splash activity in four ways. It checks its views on a bare start, the hand-over to
 * the root activity once the server's data has arrived, the stall when one configuration line is
 * absent, and the static version comparison. The first test builds the activity with Robolectric
 * alone and tears it down through pause, stop and destroy. The others launch the whole app with
 * StartApp against StubServer, whose data can be a modified copy of StubServer.DEFAULT_DATA
 * written to a temp file.
 */
package com.taltelin.mobilecore.tcuicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltelin.mobilecore.StartApp;

import app.config.AppConfig;
import app.listeners.ViewIds;
import app.network.InfoStreamHandler;
import app.session.Account;
import stubs.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashBaseActivityTest {
    @Test
    public void launcherShowsSplashScreen() {
        ActivityController<SplashBaseActivity> controller =
            Robolectric.buildActivity(SplashBaseActivity.class).setup();
        SplashBaseActivity activity = controller.get();
        View splash = activity.findViewById(ViewIds.imgView_splash);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(activity.findViewById(ViewIds.progressBar));
        assertTrue(activity.otpTimer != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void splashHandsOverToRootScreenWithServerData() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            assertTrue(app.activity instanceof RootBaseActivity);
            // Every key in InfoStreamHandler.CONFIG_KEYS must be loaded by the time the root
            // activity shows. The key's name serves as the failure message.
            for (app.model.OrderField key : InfoStreamHandler.CONFIG_KEYS) {
                assertTrue(key.name(), Account.getInstance().isConfigLoaded(key));
            }
            // The price steps are the bands the server sent: 250 lies in the band from 200.
            assertEquals(250.2, AppConfig.getInstance().spreadTable.nextPrice(null, 250.0), 1e-9);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Market close: turnover at HK$98.2 billion"));
        }
    }

    @Test
    public void splashWaitsWhileAConfigurationIsMissing() throws Exception {
        Path data = Files.createTempFile("market", ".txt");
        // Drops every config|CfgNewsStatus| line from a copy of the default data, so that this one
        // configuration never arrives.
        List<String> lines = Files.readAllLines(StubServer.DEFAULT_DATA, StandardCharsets.UTF_8).stream()
            .filter(line -> !line.startsWith("config|CfgNewsStatus|")).collect(Collectors.toList());
        Files.write(data, lines, StandardCharsets.UTF_8);
        // The configuration loaded by an earlier start in this process is asked for again.
        Account.getInstance().configStatus.clear();
        try (StartApp app = new StartApp()) {
            app.startServer(data);
            app.launch();
            assertTrue(app.activity instanceof SplashBaseActivity);
            // With one configuration missing, the app stays on the splash screen and its progress
            // text stops at 85%.
            assertEquals("85%", ((SplashBaseActivity) app.activity).splashViews.progressText.getText().toString());
        } finally {
            // The temp file is deleted in finally, even when the launch or an assertion fails.
            Files.delete(data);
        }
    }

    @Test
    public void compareVersionReadsFourNumericParts() {
        // The cases show that the result is 1 when the second version is newer and -1 when the
        // first is. Parts compare as numbers (3 < 10), and a missing part counts as 0. Parts past
        // the fourth are ignored, and an empty string ranks below 1.0.
        assertEquals(1, SplashBaseActivity.compareVersion("1.2.3", "1.2.10"));
        assertEquals(-1, SplashBaseActivity.compareVersion("2.0", "1.9.9"));
        assertEquals(0, SplashBaseActivity.compareVersion("1.2", "1.2.0"));
        assertEquals(0, SplashBaseActivity.compareVersion("1.2.3.4.5", "1.2.3.4.9"));
        assertEquals(-1, SplashBaseActivity.compareVersion("1.0", ""));
        assertEquals(1, SplashBaseActivity.compareVersion("", "1.0"));
    }
}

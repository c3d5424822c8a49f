/*
 * Launches the app against an in-process server, taps the Open Account menu item and checks the
 * URL that the browser fragment's web view loaded last. The expected port is read from AppConfig,
 * which starting the server sets.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserFragmentTest {
    /**
     * Searches only the activity's top-level fragments, not their child managers. It returns null
     * when none matches, and the test then fails with a NullPointerException.
     */
    private static BrowserFragment browser(StartApp app) {
        for (Fragment fragment : ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrowserFragment) {
                return (BrowserFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void openAccountLoadsTheConfiguredPageOnTheServersAddress() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Open Account");
            assertEquals("http://127.0.0.1:" + AppConfig.getInstance().serverPort + "/web/openaccount",
                    shadowOf(browser(app).views.webView).getLastLoadedUrl());
        }
    }
}

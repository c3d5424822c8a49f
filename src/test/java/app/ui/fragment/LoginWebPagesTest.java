/*
 * Checks that the equity login page's token button opens the in-app browser on the token page of
 * the local test server.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.taltelin.mobilecore.StartApp;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginWebPagesTest {

    /**
     * Finds the browser fragment and asks Robolectric's WebView shadow for the last URL it was
     * told to load.
     */
    private static String loaded(StartApp app) {
        BrowserFragment browser = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), BrowserFragment.class);
        return shadowOf((WebView) browser.views.webView).getLastLoadedUrl();
    }

    @Test
    public void theEquityLoginsTokenButtonLoadsTheTokenPageOnTheInfoServersAddress() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Trade");
            app.step("tap:btn_RegToken");
            // The expected address is built from the server's port, which is only known once the
            // server has started.
            assertEquals("http://127.0.0.1:" + app.server.port + "/web/token", loaded(app));
        }
    }
}

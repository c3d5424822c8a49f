/*
 * Logs in through the Eservice menu item, finds the browser fragment at any nesting depth and
 * checks that its web view loaded the eservice page, with a ct parameter, on the server's port. It
 * then fetches that same URL over HTTP, so the test also proves the server answers the loaded URL
 * with the page.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taltelin.mobilecore.StartApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EServicePageTest {
    @Test
    public void eServiceLoadsItsPageForTheLoggedInUser() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Eservice", "demo", "demo123");
            // Lets the login reply arrive and the page load before the URL is read.
            app.run(2000);
            BrowserFragment browser = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), BrowserFragment.class);
            String url = shadowOf(browser.views.webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://127.0.0.1:" + app.server.port + "/web/eservice?ct="));
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>service</h1>"));
        }
    }
}

package pelvavio;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class PelvaVioFragmentTest {

    @Test
    public void theBrokersOfTheStartUpDataShowAndATappedOneOpensItsPage() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back"); // the login screen closes
            app.openCell("PelvaVio^Full", 3000);
            PelvaVioFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), PelvaVioFragment.class);
            List<String> texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("Harbour Securities") && texts.contains("Kowloon Capital")
                    && texts.contains("Peak Brokerage"));
            // the list's date: when the start-up data brought it
            assertNotEquals("-", page.views.modifiedTimeValue.getText().toString());

            // The broker's page path comes from the start-up data, so the loaded address must end
            // with the test server's port followed by that path.
            app.step("tap:Kowloon Capital");
            assertTrue(page.showingWeb);
            String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith(":" + app.server.port + "/web/broker/B02"));
            app.step("tap:btn_Back");
            // Back must hide the web view and show the broker list again.
            assertTrue(!page.showingWeb && page.views.brokerListContainer.isShown());
        }
    }
}

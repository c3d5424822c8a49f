/*
 * Logs the workspace in as a user, opens the client information cell from a cell's options and
 * presses Query, then reads the texts of every window. One account must show its details, home
 * phone and authorised person with the authorisation type. Another account must show the server's
 * message for a client without details. query and texts are shared by both tests, and the caller
 * closes the app query returns.
 */
package app.clientinfo;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltelin.mobilecore.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class ClientInfoFragmentTest {
    /** The workspace logged in as user, with the client information opened from a cell's options and queried. */
    private static StartApp query(String user, String password) throws Exception {
        // workspaceLoggedIn returns an app already logged in, so no launch step is needed before
        // the cell is opened.
        StartApp app = StartApp.workspaceLoggedIn(user, password);
        app.openCell("ClientInfo^Full", 1000);
        app.step("tap:Query");
        // Two seconds of clock let the query's reply arrive before the caller reads the screen.
        app.run(2000);
        return app;
    }

    private static List<String> texts(StartApp app) {
        List<String> texts = new ArrayList<String>();
        // All windows are read, not only the first, so text in a dialog or popup over the activity
        // counts too.
        for (View window : app.windows()) {
            texts.addAll(StartApp.texts(window));
        }
        return texts;
    }

    @Test
    public void showsTheClientsDetailsAndAuthorisedPersonFromTheServer() throws Exception {
        try (StartApp app = query("demo", "demo123")) {
            List<String> texts = texts(app);
            assertTrue(texts.toString(), texts.contains("Demo User"));
            assertTrue(texts.contains("A123456(7)"));
            assertTrue(texts.contains("17/05/1980"));
            assertTrue(texts.contains("demo@example.com"));
            // The home phone check gets its own message, since the number alone would not say
            // which field failed.
            assertTrue("home phone: " + texts, texts.contains("23456789"));
            assertTrue(texts.contains("Chan Siu Ming"));
            assertTrue(texts.contains("Authtype OM"));
        }
    }

    @Test
    public void aClientWithoutDetailsGetsTheServersMessage() throws Exception {
        try (StartApp app = query("trader", "pass456")) {
            List<String> texts = texts(app);
            // The search runs on the joined list text, so the message may sit inside a longer
            // string rather than being a whole text of its own.
            assertTrue(texts.toString(), texts.toString().contains("No client information for C0002"));
        }
    }
}

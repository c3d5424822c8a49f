package app.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In a JVM of its own: no login has given the app a session key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class TLogNoLoginTest {
    @Test
    public void withoutALoginNoTickLogIsAskedFor() throws Exception {
        try (StartApp app = TLogFragmentTest.start(false)) {
            TLogFragment tlog = TLogFragmentTest.openTLog(app, "5");
            // the quote comes, but the tick-log address needs the login's session key
            assertEquals("HSBC Holdings", tlog.viewHolder.symbolNameLabel.getText().toString());
            assertFalse(tlog.loading);
            assertTrue(tlog.symbolQuote.tlogs.isEmpty());
        }
    }
}

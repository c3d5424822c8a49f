/*
 * Checks the text of a status strip through whole app runs against a local server. After launch
 * the strip reads Exceeds Limit. A login on the equity trade page turns it to Free Mode for demo
 * and to Chargeable Mode for trader. Logging out through the account menu turns it back to Exceeds
 * Limit. afterLogin fills in the login form through StartApp.step and then calls textsOnceShown,
 * which polls the texts of the first window until the wanted text appears.
 */
package com.taltelin.mobilecore.tcuicomponent;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UCStatusViewTest {

    /** Logs user in on the equity trade page and reads the screen's texts once mode shows. */
    private static List<String> afterLogin(StartApp app, String user, String password, String mode) throws InterruptedException {
        app.step("tap:Menu Equity Trade");
        app.step("type:txt_EditID=" + user);
        app.step("type:txt_EditPwd=" + password);
        app.step("tap:btn_Login");
        return textsOnceShown(app, mode);
    }

    /** The strip redraws its mode on a timer of real seconds: waits up to five for text. */
    private static List<String> textsOnceShown(StartApp app, String text) throws InterruptedException {
        List<String> texts = StartApp.texts(app.windows().get(0));
        // Each round sleeps 200 ms of wall-clock time and calls app.run(100) before reading the
        // texts again, so 25 rounds make the five seconds. The last texts read are returned even
        // if the text never shows, so the caller's assertion message lists them.
        for (int i = 0; i < 25 && !texts.contains(text); i++) {
            Thread.sleep(200);
            app.run(100);
            texts = StartApp.texts(app.windows().get(0));
        }
        return texts;
    }

    @Test
    public void aUserUnderTheFreeQuotaSeesFreeModeOnceLoggedIn() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            // The strip already shows Exceeds Limit before any login.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Exceeds Limit"));
            List<String> texts = afterLogin(app, "demo", "demo123", "Free Mode");
            assertTrue(texts.toString(), texts.contains("Free Mode"));
        }
    }

    @Test
    public void aUserPastTheFreeQuotaSeesChargeableModeUntilLoggingOut() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            List<String> texts = afterLogin(app, "trader", "pass456", "Chargeable Mode");
            assertTrue(texts.toString(), texts.contains("Chargeable Mode"));
            app.step("tap:Menu Main");
            app.step("tap:btn_Account");
            app.step("tap:Account Equity");
            app.step("tap:Logout");
            // The strip changes back only on a later timer tick, so the text is polled rather than
            // read once.
            texts = textsOnceShown(app, "Exceeds Limit");
            assertTrue(texts.toString(), texts.contains("Exceeds Limit"));
        }
    }
}

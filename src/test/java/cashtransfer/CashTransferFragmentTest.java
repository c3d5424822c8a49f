package cashtransfer;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.Account;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class CashTransferFragmentTest {

    /** The workspace with the cash transfer screen in its overlay cell, logged in as demo. */
    private static StartApp open(String user, String password) throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        // the workspace has no login page of its own: the login page's call
        Account.getInstance().login(user, password, "", false, false, false, false);
        app.run(2000);
        app.step("tap:btn_Settings");
        app.step("tap:Cash Transfer");
        app.run(2000);
        return app;
    }

    @Test
    public void openingShowsTheWithdrawableBalanceAndLimitsFromTheServer() throws Exception {
        try (StartApp app = open("demo", "demo123")) {
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("500,000.00", texts.get(texts.indexOf("Max Withdrawable Bal") + 1));
            assertEquals("100.00", texts.get(texts.indexOf("Min Tran Amt") + 1));
            assertEquals("200,000.00", texts.get(texts.indexOf("Max Daily Tran Amt") + 1));
        }
    }
}

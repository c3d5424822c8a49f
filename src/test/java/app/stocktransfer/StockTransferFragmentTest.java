package app.stocktransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.Account;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class StockTransferFragmentTest {

    @Test
    public void openingShowsTheAccountAsSenderAndWhatItHoldsOfTheFirstHolding() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            // the workspace has no login page of its own: the login page's call
            Account.getInstance().login("demo", "demo123", "", false, false, false, false);
            app.run(2000);
            app.step("tap:btn_Settings");
            app.step("tap:Stock Transfer");
            app.run(2000);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertEquals("C0001", texts.get(texts.indexOf("From") + 1));
            // the first holding (00005, 4000 held) is the one picked
            assertEquals("4,000", texts.get(texts.indexOf("Max Qty") + 1));
            // the account has no other account of the user to send to
            assertTrue(texts.contains("Not Available"));
        }
    }
}

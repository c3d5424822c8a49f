package ui.autoportfolio;

import static org.junit.Assert.assertEquals;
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
public class AutoPortfolioFragmentTest {
    @Test
    public void showsTheClientsStocksAndTotalsAtTheServersPrices() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("type:edit_LoginID=demo");
            app.step("type:edit_Password=demo123");
            app.step("tap:btn_Login");
            app.run(2000);
            app.openCell("AutoPortfolio^Full", 3000);
            List<String> texts = new ArrayList<String>();
            for (View window : app.windows()) {
                texts.addAll(StartApp.texts(window));
            }
            // cash 500,000; 4000 x 62.40 + 10000 x 18.02 = 429,800; against the previous closes 427,800
            assertTrue(texts.toString(), texts.contains("929,800.00"));
            assertTrue(texts.contains("500,000.00"));
            assertTrue(texts.contains("429,800.00"));
            assertTrue(texts.contains("2,000.00"));
            // the holdings table's rows: 4000 shares of 00005 at 62.40
            assertTrue(texts.toString(), texts.contains("4,000"));
            AutoPortfolioFragment page = StartApp.find(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(), AutoPortfolioFragment.class);
            assertEquals("00005", page.visibleHoldings.get(0).stockCode);
            assertEquals(4000L, page.visibleHoldings.get(0).sellableQty);
            assertEquals("02800", page.visibleHoldings.get(1).stockCode);
        }
    }
}

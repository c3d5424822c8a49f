package ui.autoportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.taltelin.mobilecore.StartApp;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class AutoPortfolioFragmentTest {
    @Test
    public void showsTheClientsStocksAndTotalsAtTheServersPrices() throws Exception {
        try (StartApp app = openAutoPortfolio()) {
            List<String> texts = new ArrayList<String>();
            for (View window : app.windows()) {
                texts.addAll(StartApp.texts(window));
            }
            // cash 500,000; 4000 x 62.40 + 10000 x 18.02 = 429,800; against the previous closes 427,800
            assertTrue(texts.toString(), texts.contains("929,800.00"));
            assertTrue(texts.contains("500,000.00"));
            assertTrue(texts.contains("429,800.00"));
            // 2,000.00 is the day's gain: 429,800 at current prices less 427,800 at previous
            // closes, of which 00005 gives 4000 x (62.40 - 62.15) = 1,000.
            assertTrue(texts.contains("2,000.00"));
            // the holdings table's rows: 4000 shares of 00005 at 62.40
            assertTrue(texts.toString(), texts.contains("4,000"));
            AutoPortfolioFragment page = page(app);
            assertEquals("00005", page.visibleHoldings.get(0).stockCode);
            assertEquals(4000L, page.visibleHoldings.get(0).sellableQty);
            assertEquals("02800", page.visibleHoldings.get(1).stockCode);
        }
    }

    @Test
    public void aHoldingsDetailButtonShowsWhatItWasBoughtFor() throws Exception {
        try (StartApp app = openAutoPortfolio()) {
            // Row 0 is 00005; clicking every image button in its locked columns must bring up its
            // detail panel.
            ViewGroup cells = (ViewGroup) page(app).mainAdapter.listView.getChildAt(0).findViewById(ViewIds.view_LockCols);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (cells.getChildAt(i) instanceof ImageButton) {
                    cells.getChildAt(i).performClick();
                }
            }
            app.run(1000);
            // Each value follows its label in the panel's text order, so a label's index plus one
            // reads its value.
            List<String> panel = StartApp.texts(app.windows().get(0));
            // 4000 x 00005 at its cost, the previous close 62.15
            assertEquals(panel.toString(), "00005", panel.get(panel.indexOf("Stock") + 1));
            assertEquals("62.15", panel.get(panel.indexOf("Avg Bought Price") + 1));
            assertEquals("4,000", panel.get(panel.indexOf("Total Bought Qty") + 1));
            assertEquals("248,600.00", panel.get(panel.indexOf("Total Bought Consideration") + 1));
            assertEquals("0", panel.get(panel.indexOf("Total Sold Qty") + 1));
        }
    }

    private static AutoPortfolioFragment page(StartApp app) {
        return StartApp.find(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(), AutoPortfolioFragment.class);
    }

    /** The workspace, logged in as demo, with the auto portfolio open. */
    private static StartApp openAutoPortfolio() throws Exception {
        // The caller owns the returned app and must close it; both tests do so with
        // try-with-resources.
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        app.step("type:edit_LoginID=demo");
        app.step("type:edit_Password=demo123");
        app.step("tap:btn_Login");
        app.run(2000);
        app.openCell("AutoPortfolio^Full", 3000);
        return app;
    }
}

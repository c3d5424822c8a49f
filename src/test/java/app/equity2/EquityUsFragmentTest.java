/*
 * Opens the US tab under equity info and checks its rank list. It covers the default gainers code
 * and keys, a row's price and change, an index label and a price box's nominal value. It also
 * switches to the losers list through the category box and its popup. A row's last cell changes
 * the shown field to net change, and a tap on the row then pushes a quote page for its key.
 * openUsTab launches the app it is given, and rowOf finds a row through its name text.
 */
package app.equity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.ViewIds;
import app.model.OrderField;
import app.trade.ui.QuoteHKFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquityUsFragmentTest {
    private static EquityUsFragment openUsTab(StartApp app) {
        app.launch();
        app.step("tap:Menu Equity Info");
        app.run(2000);
        app.step("tap:Equity US");
        app.run(2000);
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), EquityUsFragment.class);
    }

    private static View rowOf(EquityUsFragment page, String text) {
        View name = StartApp.find(page.getView(), text);
        // The matched text must carry the txt_Name id, so text found in any other view fails here;
        // its grandparent is then taken as the row.
        assertEquals(ViewIds.txt_Name, name.getId());
        return (View) name.getParent().getParent();
    }

    @Test
    public void usTabListsNasdaqGainersWithPricesAndIndexBoxes() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            EquityUsFragment page = openUsTab(app);
            assertEquals(".NQGAIN", page.selectedCode);
            // Keys keep their market suffix and come in rank order.
            assertEquals(Arrays.asList("NVDA.O", "AAPL.O", "AMZN.O", "MSFT.O"), page.adapter.keys);
            List<String> texts = StartApp.texts(page.getView());
            int row = texts.indexOf("NVIDIA Corp");
            assertTrue(texts.toString(), row > 0);
            // The two texts after a row's name are its last price and its signed percent change.
            assertEquals(Arrays.asList("481.40", "+3.24%"), texts.subList(row + 1, row + 3));
            assertTrue(texts.contains("Tr Nasdaq"));
            // The second price box's data holds its nominal value as a double, compared within
            // 0.001.
            assertEquals(373.10, page.views.priceBox2.dataContext.nominal, 0.001);
        }
    }

    @Test
    public void aPickedListShowsItsNameAndRows() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            EquityUsFragment page = openUsTab(app);
            assertEquals("Nasdaq Top Gainers", ((android.widget.TextView) page.views.rankTypeText).getText().toString());
            // Clicking the category box opens the list popup, and half a second of clock lets it
            // show before the losers entry is clicked inside its left fragment.
            page.views.catTypeBox.performClick();
            app.run(500);
            StartApp.find(page.views.leftFragment, "Nasdaq Top Losers").performClick();
            app.run(1000);
            assertEquals(".NQLOSS", page.selectedCode);
            assertEquals("Nasdaq Top Losers", ((android.widget.TextView) page.views.rankTypeText).getText().toString());
            // The losers list holds the same four keys in reverse order.
            assertEquals(Arrays.asList("MSFT.O", "AMZN.O", "AAPL.O", "NVDA.O"), page.adapter.keys);
        }
    }

    @Test
    public void tappedRowOpensItsQuoteAndTheLastCellCyclesToTheNetChange() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            EquityUsFragment page = openUsTab(app);
            View row = rowOf(page, "Apple Inc");
            // Clicking the row's last cell once moves the adapter's sort field to NetChg, and the
            // header and cell texts then follow that field.
            row.findViewById(ViewIds.btn_Other).performClick();
            app.run(500);
            assertEquals(OrderField.NetChg, page.adapter.sortField);
            List<String> texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("Netchg") && texts.contains("+2.58"));
            rowOf(page, "Apple Inc").performClick();
            // The quote page is read from the top of the root's fragment stack straight after the
            // click, without running the clock.
            ArrayList stack = ((RootBaseActivity) app.activity).fragmentStack;
            Object quote = stack.get(stack.size() - 1);
            assertTrue("the quote page opens", quote instanceof QuoteHKFragment);
            // Here the pending symbol keeps its market suffix, as the adapter's keys do.
            assertEquals("AAPL.O", ((QuoteHKFragment) quote).pendingSymbol);
        }
    }
}

/*
 * Opens the equity info page's HK list and checks what it shows. That covers the top gainers'
 * symbols in order, the list code, the requested codes, the stored quotes and the visible rows,
 * and also the three index boxes. It also checks that tapping a row pushes a quote page for that
 * symbol, and that the list popup switches to the losers with the rows reversed. Each test
 * launches a fresh withServer app and reaches the EquityHkFragment through page, which looks it up
 * in the support fragment manager.
 */
package app.equity.hk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.trade.ui.QuoteHKFragment;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquityHkFragmentTest {
    private static EquityHkFragment page(StartApp app) {
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), EquityHkFragment.class);
    }

    @Test
    public void equityPageListsTopGainersWithPrices() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.run(2000);
            EquityHkFragment page = page(app);
            // Symbols are five-digit codes with leading zeros, in the list's rank order.
            assertEquals(Arrays.asList("00388", "00700", "02800", "00005", "00941"), page.adapter.symbols);
            assertEquals(".HKGAIN", page.currentCode);
            // The codes the page asks quotes for must equal the adapter's symbols, order included,
            // since List.equals compares element by element.
            assertEquals(page.adapter.symbols, page.getRequestedCodes());
            // The last price is a double and is compared within 0.001.
            assertEquals(320.40, page.quoteStore.getQuote("00700", false).lastPrice, 0.001);
            // The name is looked up in the language held by the page's app configuration.
            assertEquals("Tencent Holdings", page.quoteStore.getQuote("00700", false).getName(page.appConfig.language));
            View row = app.find("Tencent Holdings");
            assertNotNull("the row is on the screen", row);
            // A positive height shows the row was laid out, not only created, and the price text
            // must also be found on screen.
            assertTrue(row.getHeight() > 0 && app.find("320.40") != null);
        }
    }

    @Test
    public void indexBoxesShowTheLocalIndexes() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.step("tap:Equity HK");
            app.run(1000);
            EquityHkFragment page = page(app);
            // A box's texts come as name, value, net change and percent change in layout order, so
            // the lists match only with signs and thousands separators exact.
            assertEquals(Arrays.asList("Hang Seng Index", "17,284.36", "+163.86", "+0.96%"), StartApp.texts(page.views.priceBox1));
            assertEquals(Arrays.asList("HS China Enterprises", "5,861.74", "-28.46", "-0.48%"), StartApp.texts(page.views.priceBox2));
            assertEquals(Arrays.asList("Hang Seng TECH", "3,745.12", "+42.32", "+1.14%"), StartApp.texts(page.views.priceBox3));
        }
    }

    @Test
    public void tappedRowOpensTheQuoteOfItsStock() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.run(2000);
            View row = app.find("Tencent Holdings");
            // find returns the name text; the loop climbs its parents to the first clickable view
            // and clicks that as the row.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The quote page's own layout is another issue's: the test reads the page the tap
            // asked the root to show, before the clock runs on.
            ArrayList stack = ((RootBaseActivity) app.activity).fragmentStack;
            // The last entry of the root's fragment stack is the page most recently asked to be
            // shown.
            Object quote = stack.get(stack.size() - 1);
            assertTrue("the quote page opens", quote instanceof QuoteHKFragment);
            // The pending symbol is the tapped row's code in the list's five-digit form.
            assertEquals("00700", ((QuoteHKFragment) quote).pendingSymbol);
        }
    }

    @Test
    public void theListPopupNamesTheListsAndAPickedListShowsItsRows() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.step("tap:Equity HK");
            app.run(1000);
            EquityHkFragment page = page(app);
            app.step("tap:comboBox_CatTypeBoxContainer");
            // Opening the popup fills its left fragment with the two list names, gainers first.
            assertEquals(Arrays.asList("Top Gainers", "Top Losers"), StartApp.texts(page.views.leftFragment));
            app.step("tap:Top Losers");
            app.run(1000);
            // Picking a list must close the popup; views.popup is cast to Dialog to ask whether it
            // still shows.
            assertTrue(!((android.app.Dialog) page.views.popup).isShowing());
            assertEquals(".HKLOSS", page.currentCode);
            assertEquals("Top Losers", page.views.rankType.getText().toString());
            // The losers list holds the same five symbols in the reverse order.
            assertEquals(Arrays.asList("00941", "00005", "02800", "00700", "00388"), page.adapter.symbols);
            assertNotNull("the first loser is on the screen", app.find("China Mobile"));
        }
    }
}

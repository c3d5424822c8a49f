/*
 * Checks the futures page on a tablet layout. The first product's contracts and prices show at
 * once. Choosing another product in the chooser dialog replaces the table's contracts and the
 * label with that product's. The page is reached through the activity's BaseActivityHost cells
 * rather than a menu. The table is checked both through its adapter's items, read as quote codes,
 * and through the texts the view shows.
 */
package futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.taltelin.mobilecore.StartApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.BaseActivityHost;
import app.quote.Quote;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class FuturesFragmentTest {

    /**
     * Collects the codes of the quotes in the page's table adapter in adapter order, so the
     * assertions also check the order.
     */
    private static List<String> codes(FuturesFragment page) {
        ArrayList<String> codes = new ArrayList<String>();
        for (Quote quote : page.tableAdapter.items) {
            codes.add(quote.code);
        }
        return codes;
    }

    @Test
    public void theFirstProductsContractsShowAndAPickedProductShowsItsOwnAndItsName() throws Exception {
        // StartApp.useScreen gets the same TABLET qualifier that the class's @Config uses, before
        // the app starts.
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back"); // the login screen closes: quotes need no login
            app.openCell("Futures^Half", 3000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            // The page is the first cell of the fragment for the layout the host is showing.
            FuturesFragment page = (FuturesFragment) host.getCellFragment(host.shownLayout()).getCell(0).page;
            assertEquals(Arrays.asList("HSIZ6", "HSIF7"), codes(page));
            List<String> texts = StartApp.texts(page.getView());
            int row = texts.indexOf("HSI Futures Dec");
            assertTrue(texts.toString(), row >= 0);
            // The four texts after the contract's name read as last, change, percent and previous:
            // 17262 - 17105 = 157, and 157 / 17105 ≈ 0.92%.
            assertEquals(Arrays.asList("17262", "157.00", "+0.92%", "17105"), texts.subList(row + 1, row + 5));
            // the product chooser names the product
            assertEquals("Hang Seng Index Futures", page.viewHolder.optionLabel.getText().toString());

            app.step("tap:view_FuturesOptionsContainer");
            // The tap opens a dialog. ShadowDialog.getLatestDialog returns the most recent dialog
            // that Robolectric saw.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            app.step("tap:Mini-HSI Futures");
            app.run(2000);
            assertEquals(Arrays.asList("MHIZ6", "MHIF7"), codes(page));
            texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("Mini-HSI Futures Jan") && texts.contains("17231"));
            assertEquals("Mini-HSI Futures", page.viewHolder.optionLabel.getText().toString());
        }
    }
}

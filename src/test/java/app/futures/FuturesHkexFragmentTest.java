/*
 * Robolectric tests on a phone-sized screen for the HKEX futures tab. openHkexTab launches the
 * app, logs in through the derivatives trade menu, opens derivatives info and its HKEX tab, and
 * finds the fragment; codes lists the codes of its contracts. One test checks the first product's
 * name and a contract row, then picks another product in the picker dialog and checks the contract
 * list and rows change. The other taps a contract row and checks that a derivatives ticket is the
 * newest fragment on the activity's stack.
 */
package app.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.picker.ReadQuoteTableTaskFragment;
import app.quote.Quote;
import app.ui.derivatives.DerivativesTicketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FuturesHkexFragmentTest {
    private static FuturesHkexFragment openHkexTab(StartApp app) {
        app.launch();
        app.logIn("Menu Derivatives Trade", "trader", "pass456");
        app.run(3000);
        app.step("tap:Menu Derivatives Info");
        app.run(2000);
        app.step("tap:Derivatives Hkex");
        app.run(2000);
        // The fragment is looked up in the activity's support fragment manager after the tab's
        // two-second run.
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), FuturesHkexFragment.class);
    }

    /**
     * contracts holds untyped elements, so each is cast to Quote; the list order is kept, which
     * the test's equality check relies on.
     */
    private static List<String> codes(FuturesHkexFragment page) {
        ArrayList<String> codes = new ArrayList<String>();
        for (Object quote : page.contracts) {
            codes.add(((Quote) quote).code);
        }
        return codes;
    }

    @Test
    public void hkexTabListsTheFirstProductsContractsAndAPickedProductsOnes() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            FuturesHkexFragment page = openHkexTab(app);
            assertEquals("HSCEI Futures", page.selectedItem.names.getText(page.appConfig.language));
            List<String> texts = StartApp.texts(page.getView());
            // indexOf finds the first text equal to the contract code; the three texts after it
            // are that row's other values, 5852, -26 and -0.44% for HHIZ6.
            int row = texts.indexOf("HHIZ6");
            assertTrue(texts.toString(), row > 0);
            assertEquals(Arrays.asList("5852", "-26", "-0.44%"), texts.subList(row + 1, row + 4));

            page.views.choiceContainer.performClick();
            // The content view is used as a ListView so the product list can be searched by item
            // text and clicked by position.
            ListView picker = (ReadQuoteTableTaskFragment) page.views.contentView;
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            int line = 0;
            // The loop has no other stop: a name missing from the adapter makes line run past its
            // items.
            while (!"Hang Seng Index Futures".equals(picker.getAdapter().getItem(line))) {
                line++;
            }
            // Passing the found line as both position and id makes performItemClick act as a tap
            // on that row.
            picker.performItemClick(null, line, line);
            app.run(1000);
            // After the pick the contract list holds exactly two codes, in this order.
            assertEquals(Arrays.asList("HSIF7", "HSIZ6"), codes(page));
            texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("HSIZ6") && texts.contains("17262") && texts.contains("+157"));
        }
    }

    @Test
    public void tappedContractOpensTheDerivativesTicket() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            FuturesHkexFragment page = openHkexTab(app);
            // The parent of the view showing the code is taken as the row, and the click is made
            // on it.
            View row = (View) app.find("HHIZ6").getParent();
            row.performClick();
            ArrayList stack = ((RootBaseActivity) app.activity).fragmentStack;
            // The test treats the last entry of the root activity's fragment stack as the page
            // opened by the tap.
            Object ticket = stack.get(stack.size() - 1);
            assertTrue("the derivatives ticket opens: " + ticket, ticket instanceof DerivativesTicketFragment);
        }
    }
}

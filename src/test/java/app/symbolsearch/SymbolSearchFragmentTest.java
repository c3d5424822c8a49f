/*
 * Checks the derivatives symbol search. openSearch logs in as trader, opens the HHIZ6 contract's
 * ticket from the derivatives info list and taps its search button, then returns the
 * SymbolSearchFragment that opens. One test picks a result and checks that the search closes and
 * the ticket's quote takes the picked symbol. The other types a keyword with no match and checks
 * that the ticket keeps its contract.
 */
package app.symbolsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.ui.derivatives.DerivativesTicketFragment;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SymbolSearchFragmentTest {
    private static SymbolSearchFragment openSearch(StartApp app) {
        app.launch();
        app.logIn("Menu Derivatives Trade", "trader", "pass456");
        app.run(3000);
        app.step("tap:Menu Derivatives Info");
        app.run(2000);
        app.step("tap:Derivatives Hkex");
        app.run(2000);
        app.step("tap:HHIZ6");
        app.run(2000);
        app.step("tap:btnSearch");
        app.run(2000);
        // Returns null if no SymbolSearchFragment is in the fragment manager, so a test would then
        // fail at its first use of the result.
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), SymbolSearchFragment.class);
    }

    @Test
    public void chosenContractBecomesTheDerivativesTicketsContract() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            SymbolSearchFragment search = openSearch(app);
            app.step("type:textview1=hsi");
            app.run(1000);
            List<String> rows = StartApp.texts(search.getView());
            // hsi matches the contract codes and a contract name row; the rows are passed as the
            // message so that a failure shows what was listed.
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("HSIZ6", "HSIF7", "MHIZ6", "Mini-HSI Futures")));
            // HHIZ6, the ticket's current contract, does not contain hsi and must be absent.
            assertFalse(rows.contains("HHIZ6"));
            app.step("tap:HSIF7");
            app.run(2000);
            FragmentActivity activity = (FragmentActivity) app.activity;
            assertNull(StartApp.find(activity.getSupportFragmentManager(), SymbolSearchFragment.class));
            // Picking HSIF7 removes the search fragment and hands the contract to the
            // DerivativesTicketFragment, whose quote symbol changes from HHIZ6.
            assertEquals("HSIF7", StartApp.find(activity.getSupportFragmentManager(), DerivativesTicketFragment.class).quote.symbol);
        }
    }

    @Test
    public void keywordWithoutMatchListsNothingAndKeepsTheContract() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            SymbolSearchFragment search = openSearch(app);
            app.step("type:textview1=zzz");
            app.run(1000);
            // No match leaves displayItems empty, and the ticket still holds HHIZ6.
            assertEquals(0, search.displayItems.size());
            assertFalse(StartApp.texts(search.getView()).contains("HSIZ6"));
            assertEquals("HHIZ6", StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(),
                    DerivativesTicketFragment.class).quote.symbol);
        }
    }
}

/*
 * Robolectric phone tests cover the stock search opened from a quote page's stock pad.
 * openSearchOnTheQuotePage() searches the main page for a keyword, opens the picked stock's quote,
 * touches its symbol field to show the pad and taps the pad's search key, returning the
 * QuoteHKFragment. Each test then types a keyword, submits it with done, and reads the result
 * count and rows from the first window.
 */
package app.stocksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.trade.ui.QuoteHKFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockSearchFragmentTest {

    /** The quote page of HSBC Holdings, from the main page's search, with its stock pad's search open. */
    private static QuoteHKFragment openSearchOnTheQuotePage(StartApp app) {
        app.step("tap:view_SearchBar_overlay");
        app.step("type:view_SearchBar=hold");
        app.step("tap:HSBC Holdings");
        app.run(2000);
        View field = app.find("txt_Symbol");
        // Touching the symbol field opens the stock pad, whose search key opens the search page.
        app.touch(field);
        app.step("tap:keypad_btn_search");
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), QuoteHKFragment.class);
    }

    @Test
    public void aStockPickedInTheQuotePagesSearchBecomesItsStock() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openSearchOnTheQuotePage(app);
            app.step("type:view_SearchBar=tencent");
            app.step("done:view_SearchBar");
            app.run(1000);
            List<String> shown = StartApp.texts(app.windows().get(0));
            assertTrue(shown.toString(), shown.containsAll(List.of("Stock Search Result: 1", "700", "Tencent Holdings")));
            app.step("tap:Tencent Holdings");
            app.run(1000);
            // Picking a result changes the stock of the same quote fragment, so the instance
            // returned earlier now holds code 700.
            assertEquals("700", quote.stockData.code);
            List<String> page = StartApp.texts(app.windows().get(0));
            // The quote page shows the new stock's price, change and percent change from the stub
            // data.
            assertTrue(page.toString(), page.containsAll(List.of("320.40", "+2.20", "+0.69%")));
        }
    }

    @Test
    public void aKeywordMatchingNothingListsNoneAndOneLetterSearchesNothing() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            openSearchOnTheQuotePage(app);
            app.step("type:view_SearchBar=zzz");
            app.step("done:view_SearchBar");
            app.run(1000);
            List<String> shown = StartApp.texts(app.windows().get(0));
            assertTrue(shown.toString(), shown.contains("Stock Search Result: 0"));
            assertFalse(shown.contains("Tencent Holdings"));
            // The single letter t, the first letter of the earlier match, still gives 0 results,
            // so a one-letter keyword runs no search.
            app.step("type:view_SearchBar=t");
            app.step("done:view_SearchBar");
            app.run(1000);
            shown = StartApp.texts(app.windows().get(0));
            assertTrue(shown.toString(), shown.contains("Stock Search Result: 0"));
            assertFalse(shown.contains("Tencent Holdings"));
        }
    }
}

/*
 * Drives the stock search screen on a 360dp phone through StartApp. Each test launches the app
 * with its server, taps the overlay over the search bar to open the search, types a keyword, and
 * then reads the texts of the first window after run has given the search time to answer. Name
 * fragments and code fragments are checked, and a second keyword replaces the first. Cancel must
 * remove the StockSearchFragment from the activity's fragment manager.
 */
package app.stocksearch2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockSearchFragmentTest {
    @Test
    public void partOfANameListsTheMatchingInstruments() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:view_SearchBar_overlay");
            // The lower-case hold still matches both names containing Holdings, so the match
            // ignores case, while a name without it stays out of the list.
            app.step("type:view_SearchBar=hold");
            app.run(1000);
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.contains("HSBC Holdings"));
            assertTrue(texts.contains("Tencent Holdings"));
            assertFalse(texts.contains("China Mobile"));
            // The total row counts the listed matches, here the two Holdings rows.
            assertTrue(texts.contains("Total: 2"));
        }
    }

    @Test
    public void partOfACodeListsItsInstrumentAndNoMatchListsNone() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:view_SearchBar_overlay");
            app.step("type:view_SearchBar=0094");
            app.run(1000);
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.contains("China Mobile"));
            assertTrue(texts.contains("Total: 1"));
            // Typing again replaces the keyword rather than adding to it; with no match the list
            // empties and the total falls to 0.
            app.step("type:view_SearchBar=zzz");
            app.run(1000);
            texts = StartApp.texts(app.windows().get(0));
            assertFalse(texts.contains("China Mobile"));
            assertTrue(texts.contains("Total: 0"));
        }
    }

    @Test
    public void cancelClosesTheSearch() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:view_SearchBar_overlay");
            assertNotNull(StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), StockSearchFragment.class));
            app.step("tap:btn_Cancel");
            app.run(500);
            // find returns null once Cancel has removed the fragment from the manager.
            assertNull(StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), StockSearchFragment.class));
        }
    }
}

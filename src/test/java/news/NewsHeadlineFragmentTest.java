/*
 * Tests the news pages from start to finish. A headline on the main page opens its story, and the
 * news page orders headlines newest first. The search narrows the list to one stock, back returns
 * from a story, a story gone from the server shows an error, and scrolling to the end loads the
 * next page. The headline texts are kept as shared constants, so the tests match the exact strings
 * in the server's data. Two tests change that data: one removes an item from StubMarket's private
 * news list by reflection after launch, and the other writes extra news lines into a temp copy of
 * the default data.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubMarket;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsHeadlineFragmentTest {
    /**
     * The three headlines of the default data, used both to find rows and to check their order.
     */
    static final String TENCENT = "Tencent Holdings: notice of board meeting";
    static final String HSBC = "HSBC Holdings: share buy-back report";
    static final String CLOSE = "Market close: turnover at HK$98.2 billion";

    /**
     * Reads the texts of the first window only, so a dialog in another window is not included.
     */
    List<String> texts(StartApp app) {
        return StartApp.texts(app.windows().get(0));
    }

    @Test
    public void mainPageHeadlineOpensItsStory() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            assertTrue(texts(app).contains(HSBC));
            app.step("tap:" + HSBC);
            List<String> shown = texts(app);
            assertTrue(StartApp.fragments(((androidx.fragment.app.FragmentActivity) app.activity)
                    .getSupportFragmentManager()).contains("NewsDetailFragment"));
            assertTrue(shown.contains(HSBC));
            assertTrue(shown.contains("The company bought back 2,000,000 shares on 14 December."));
            assertFalse(shown.contains("News Story Error"));
        }
    }

    @Test
    public void newsPageListsAllHeadlinesNewestFirst() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu News");
            List<String> shown = texts(app);
            int close = shown.indexOf(CLOSE);
            int hsbc = shown.indexOf(HSBC);
            int tencent = shown.indexOf(TENCENT);
            // The indices are in view order, so close before HSBC before Tencent is the
            // newest-first order. close >= 0 together with the strict chain also proves the other
            // two were found.
            assertTrue(close >= 0 && close < hsbc && hsbc < tencent);
            // Headline times show as the time, three spaces, then the date as dd/MM/yyyy.
            assertTrue(shown.contains("16:10   15/12/2026"));
        }
    }

    @Test
    public void aStockPickedInTheNewsPagesSearchListsItsHeadlines() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu News");
            app.step("tap:btn_Search");
            app.step("type:view_SearchBar=tencent");
            // Picking the stock in the search filters the list to that stock's headlines, while
            // the page stays NewsHeadlineFragment.
            app.step("tap:Tencent Holdings");
            List<String> shown = texts(app);
            assertTrue(shown.contains(TENCENT));
            assertFalse(shown.contains(HSBC));
            assertFalse(shown.contains(CLOSE));
            assertTrue(StartApp.fragments(((androidx.fragment.app.FragmentActivity) app.activity)
                    .getSupportFragmentManager()).contains("NewsHeadlineFragment"));
        }
    }

    @Test
    public void backOnTheStoryReturnsToTheHeadlines() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu News");
            app.step("tap:" + HSBC);
            app.step("tap:btn_Back");
            List<String> shown = StartApp.fragments(((androidx.fragment.app.FragmentActivity) app.activity)
                    .getSupportFragmentManager());
            assertTrue(shown.contains("NewsHeadlineFragment"));
            assertFalse(shown.contains("NewsDetailFragment"));
            assertTrue(texts(app).contains(CLOSE));
        }
    }

    @Test
    public void storyTheStandInNoLongerHasShowsTheMessage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu News");
            // StubMarket keeps its news in a private field named news, read here by reflection.
            // The item with id N1001 is removed after its headline is already on screen, so
            // tapping TENCENT finds no story on the server.
            Field news = StubMarket.class.getDeclaredField("news");
            news.setAccessible(true);
            ((ArrayList<?>) news.get(app.server.market)).removeIf(item -> idOf(item).equals("N1001"));
            app.step("tap:" + TENCENT);
            List<String> shown = texts(app);
            assertTrue(shown.contains(TENCENT));
            assertTrue(shown.contains("News Story Error"));
        }
    }

    @Test
    public void scrollingToTheLastHeadlineLoadsTheNextPage() throws Exception {
        Path data = Files.createTempFile("market", ".txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(StubServer.DEFAULT_DATA, StandardCharsets.UTF_8));
        // Adds 50 items, ids N2010 to N2059, all on one day at minutes 10 to 59.
        for (int i = 10; i < 60; i++) {
            lines.add("news|N20" + i + "|2026-12-13T12:" + i + "|-|AFEAlert|AFE|Older item " + i + "|Text " + i);
        }
        Files.write(data, lines, StandardCharsets.UTF_8);
        try (StartApp app = new StartApp()) {
            app.startServer(data);
            app.launch();
            app.step("tap:Menu News");
            ListView list = (ListView) ((TCTableBaseView) app.find("viewTable")).holder.listView;
            // The first load holds 50 rows. setSelection(49) moves to the last row, and after
            // app.run the adapter must hold 54.
            assertEquals(50, list.getAdapter().getCount());
            list.setSelection(49);
            app.run(2000);
            assertEquals(54, list.getAdapter().getCount());
        } finally {
            Files.delete(data);
        }
    }

    /**
     * Reads the private id field of a news item by reflection. A missing field becomes an
     * AssertionError, so the test fails with that cause.
     */
    static String idOf(Object item) {
        try {
            Field id = item.getClass().getDeclaredField("id");
            id.setAccessible(true);
            return (String) id.get(item);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Runs on the tablet screen and checks the News cell of the workspace. start() launches the app,
 * dismisses the login with back, and waits for the Market headline to appear. news() reaches the
 * NewsView as the page of cell 1 in the shown layout. The tests cover three things: category tabs
 * switching the headlines, with a tapped story shown in a popover; the Full layout showing the
 * story in its storyFragment; and a stock picked in the search narrowing the headlines.
 */
package app.newsstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.PrefHelper;
import app.listeners.BaseActivityHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class NewsViewTest {
    /**
     * CLOSE is listed under the Market category and HSBC under Announcement, as the first test's
     * assertions show.
     */
    static final String CLOSE = "Market close: turnover at HK$98.2 billion";
    static final String HSBC = "HSBC Holdings: share buy-back report";

    private static StartApp start() throws Exception {
        // The screen is set before the app starts, matching the class's tablet @Config.
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        app.step("back"); // the login screen closes: quotes need no login
        // the News cell's headlines come with the stand-in's answer (10 s at most)
        for (int i = 0; i < 20 && !StartApp.texts(app.activity.getWindow().getDecorView()).contains(CLOSE); i++) {
            app.run(500);
        }
        return app;
    }

    private static NewsView news(StartApp app) {
        BaseActivityHost host = (BaseActivityHost) app.activity;
        // Index 1 relies on the News cell being the second cell of the layout shown at start.
        return (NewsView) host.getCellFragment(host.shownLayout()).getCell(1).page;
    }

    @Test
    public void workspaceNewsCellShowsItsCategoryAndATappedStoryInAPopover() throws Exception {
        try (StartApp app = start()) {
            List<String> shown = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(shown.contains("Market"));
            assertTrue(shown.contains(CLOSE));
            // Market is the category shown first, so the Announcement headline is hidden until its
            // tab is tapped.
            assertFalse(shown.contains(HSBC));
            app.step("tap:Announcement");
            shown = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(shown.contains(HSBC));
            assertFalse(shown.contains(CLOSE));
            app.step("tap:" + HSBC);
            NewsView view = news(app);
            assertEquals(HSBC, view.selectedStory.title);
            // The story's content is read from PrefHelper by the selected story's id, showing that
            // the tap fetched and stored it.
            assertEquals("The company bought back 2,000,000 shares on 14 December.",
                    PrefHelper.getInstance().getStory(view.selectedStory.id, false).content);
            // The Half cell has no story panel: the story shows in its popover.
            List<String> popover = StartApp.texts(app.windows().get(0));
            assertTrue(popover.toString(), popover.contains("The company bought back 2,000,000 shares on 14 December."));
        }
    }

    @Test
    public void fullCellShowsATappedStoryBesideTheHeadlines() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutFull");
            // After switching to the Full layout, the News cell is opened there and sits at index
            // 0, not 1.
            app.openCell("News^Full", 2000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            NewsView view = (NewsView) host.getCellFragment(host.shownLayout()).getCell(0).page;
            app.step("tap:Announcement");
            app.step("tap:" + HSBC);
            // Only the storyFragment's own view is searched, so the story must be in the side
            // panel, not a popover.
            List<String> shown = StartApp.texts(view.storyFragment.getView());
            assertTrue(shown.toString(), shown.contains(HSBC));
            assertTrue(shown.contains("The company bought back 2,000,000 shares on 14 December."));
        }
    }

    @Test
    public void aStockPickedInTheNewsCellsSearchListsItsHeadlines() throws Exception {
        try (StartApp app = start()) {
            NewsView view = news(app);
            View field = (View) view.viewHolder.symbolEdit;
            // Touching the symbol field opens its keypad, whose search button leads to the search
            // bar.
            app.touch(field);
            app.step("tap:keypad_btn_search");
            app.step("type:view_SearchBar=hsbc");
            app.step("done:view_SearchBar");
            app.run(1000);
            app.step("tap:HSBC Holdings");
            app.run(1000);
            app.step("tap:Announcement");
            List<String> shown = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains(HSBC));
            // Once a stock is picked, a headline of another stock no longer shows under
            // Announcement.
            assertFalse(shown.contains("Tencent Holdings: notice of board meeting"));
        }
    }
}

package watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.derivatives.EquityCompFragment;
import app.dialog.ProfileRegistry;
import quote.StockGroup;
import types.ChartPage;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchlistFragmentTest {
    /** The user's list as the app keeps it: the default profile's codes. */
    private static SharedPreferences lists() {
        // Tests seed and read key 1_4 here directly as a comma-separated code list, so the
        // assertions check what the app persisted, not only what it shows.
        return RuntimeEnvironment.getApplication().getSharedPreferences("watchlists", 0);
    }

    private static List<String> texts(StartApp app) {
        return StartApp.texts(app.activity.getWindow().getDecorView());
    }

    @Before
    public void freshLists() {
        // Dropping the cached registry makes each test build its profiles again from the
        // preferences it seeds.
        ProfileRegistry.instance = null;
    }

    /**
     * Native graphics gives real text widths, which the fit check below relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainPageShowsTheSavedStocksWithTheirPrices() throws Exception {
        lists().edit().putString("1_4", "00700,00005").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(1000);
            List<String> texts = texts(app);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tencent Holdings", "320.40", "+0.69%", "HSBC Holdings", "62.40")));
            for (String shown : Arrays.asList("Tencent Holdings", "Mkt HK", "320.40", "+0.69%")) {
                TextView cell = (TextView) app.find(shown);
                // A cell passes only when its whole text fits inside its width less the left and
                // right padding, so none of these texts is cut off.
                assertTrue(shown, cell.getPaint().measureText(shown) <= cell.getWidth() - cell.getTotalPaddingLeft() - cell.getTotalPaddingRight());
            }
            // the columns past the screen's width come in as the head is scrolled
            View change = app.find("+0.69%");
            Rect seen = new Rect();
            // Before scrolling, the change cell must not be fully on screen: either hidden or
            // clipped narrower than its own width.
            assertFalse(change.getGlobalVisibleRect(seen) && seen.width() == change.getWidth());
            View head = app.find("Pctchg");
            // Climb from the Pctchg header to its enclosing horizontal scroll view, the part that
            // scrolls the columns.
            while (!(head instanceof HorizontalScrollView)) {
                head = (View) head.getParent();
            }
            // Scrolling the head to the cell's left edge must bring the row's cell fully into
            // view, so the rows must follow the head.
            head.scrollTo(change.getLeft(), 0);
            app.run(500);
            assertTrue(change.getGlobalVisibleRect(seen) && seen.width() == change.getWidth());
        }
    }

    @Test
    public void equityInfoWatchlistTabShowsTheSavedStocksBelowItsTitle() throws Exception {
        lists().edit().putString("1_4", "00700,00005").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.run(1000);
            EquityCompFragment page = StartApp.find(((RootBaseActivity) app.activity).getSupportFragmentManager(), EquityCompFragment.class);
            View list = page.watchlistPage.getView();
            assertTrue(StartApp.texts(list).toString(), StartApp.find(list, "Tencent Holdings") != null && StartApp.find(list, "HSBC Holdings") != null);
            // The pager must start at or below the title's bottom so the title does not cover the
            // list.
            assertTrue(page.viewHolder.pager.getTop() >= page.viewHolder.titleLayout.getBottom());
        }
    }

    @Test
    public void typedCodeJoinsTheListAndIsKept() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:txt_Symbol");
            // No list is seeded here, so after saving, the stored value is the typed code alone
            // (388) while the row shows the instrument found for it.
            app.step("type:txt_Symbol=388");
            app.step("done:txt_Symbol");
            assertTrue(app.find("My Quote Saved") != null);
            app.step("back");
            List<String> texts = texts(app);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("HK Exchanges", "301.20")));
            assertEquals("388", lists().getString("1_4", ""));
        }
    }

    @Test
    public void stockPickedInTheSearchJoinsTheList() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_StockSearch");
            app.step("type:view_SearchBar=tencent");
            app.step("done:view_SearchBar");
            assertTrue(StartApp.texts(app.windows().get(0)).containsAll(Arrays.asList("Stock Search Result: 1", "Tencent Holdings")));
            app.step("tap:Tencent Holdings");
            assertTrue(app.find("My Quote Saved") != null);
            // Picking a search result stores the instrument's full code, 00700, not the keyword.
            assertEquals("00700", lists().getString("1_4", ""));
            List<String> texts = texts(app);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tencent Holdings", "320.40", "+0.69%")));
        }
    }

    @Test
    public void checkedStockLeavesTheListAndIsKept() throws Exception {
        lists().edit().putString("1_4", "00700,00005").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Edit");
            // The row's first cell is its check box.
            View name = app.find("HSBC Holdings");
            ((ViewGroup) name.getParent()).getChildAt(0).performClick();
            // Clicking the check box only marks the row; the count label must read 1 Selected
            // before deleting.
            app.run(500);
            assertTrue(app.find("1 Selected") != null);
            app.step("tap:btn_Delete");
            app.step("tap:btn_Confirm");
            app.step("back");
            assertTrue(app.find("Tencent Holdings") != null);
            assertTrue(app.find("HSBC Holdings") == null);
            // Only the unchecked code remains in the stored list.
            assertEquals("00700", lists().getString("1_4", ""));
        }
    }

    @Test
    public void tappedRowAsksForTheLoginThenOpensItsTicket() throws Exception {
        lists().edit().putString("1_4", "00700").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            View item = app.find("Tencent Holdings");
            // Walk up from the name's text view to the row that is a direct child of the list,
            // since performItemClick needs that row and its position.
            while (!(item.getParent() instanceof AdapterView)) {
                item = (View) item.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            list.performItemClick(item, list.getPositionForView(item), 0);
            app.run(1000);
            RootBaseActivity root = (RootBaseActivity) app.activity;
            // Without a login, the tap goes to the equity login tab and keeps the ticket as the
            // page to open next.
            assertEquals(ChartPage.LoginEquity, root.currentTab());
            assertEquals(ChartPage.EquityTicket, root.pendingPage);
            assertEquals("LoginFragment2", StartApp.fragments(root.getSupportFragmentManager()).get(0));
            app.step("type:txt_EditID=demo");
            app.step("type:txt_EditPwd=demo123");
            app.step("tap:btn_Login");
            app.run(3000);
            // After logging in, the pending ticket opens without another tap.
            assertEquals(ChartPage.EquityTicket, root.currentTab());
            assertEquals("OrderTicketFragment", StartApp.fragments(root.getSupportFragmentManager()).get(0));
        }
    }

    @Test
    public void unknownOrListedCodeIsRefusedAndTheListStays() throws Exception {
        lists().edit().putString("1_4", "00700").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:txt_Symbol");
            app.step("type:txt_Symbol=999");
            app.step("done:txt_Symbol");
            assertTrue(texts(app).toString(), app.find("Invalid Symbol") != null);
            app.step("back");
            app.step("tap:txt_Symbol");
            // 700 names the listed 00700 once leading zeros are dropped, so it is refused as
            // already listed.
            app.step("type:txt_Symbol=700");
            app.step("done:txt_Symbol");
            assertTrue(texts(app).toString(), app.find("My Quote Exist") != null);
            app.step("back");
            assertEquals("00700", lists().getString("1_4", ""));
            assertFalse(texts(app).contains("999"));
        }
    }

    @Test
    public void savedListComesBackAfterARestart() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            StockGroup group = ProfileRegistry.getInstance().getDefaultProfile();
            group.addCode("00700");
            group.addCode("00005");
            new WatchlistFragment().saveGroup(group);
            // Dropping the instance acts as a restart: the next getInstance must rebuild the
            // default profile from what saveGroup stored.
            ProfileRegistry.instance = null;
            StockGroup restarted = ProfileRegistry.getInstance().getDefaultProfile();
            assertEquals(Arrays.asList("00700", "00005"), restarted.codes);
            // A different object holding the same codes in order shows the list was read back, not
            // reused.
            assertTrue(restarted != group);
        }
    }
}

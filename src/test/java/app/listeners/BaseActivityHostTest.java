/*
 * Robolectric tests of the tablet workspace host. start launches with the server, waits, and
 * closes the login screen; shown returns the visible layout fragment; layoutFile is the saved
 * layout under the app's files directory. The tests cover the default layout and dock, choosing a
 * cell's screen through the options dialog or its code pad, which cell the options act on,
 * switching layouts and back, login screens that demand a password change or a one-time password,
 * the dock's holdings and order-book buttons, back on the overlay, and saving and falling back on
 * the layout file.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltelin.mobilecore.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.cell.FourCellViewFragment;
import app.cell.LeftRightCellViewFragment;
import app.cell.ThreeCellViewFragment;
import app.index2.IndexFragment;
import app.session.Account;
import app.types.AccountKind;
import app.types.ConnectionState;
import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.newsstory.NewsView;
import app.trade.ui.QuoteHKFragment;
import app.viewctrl.CellView;
import orderbook.PortfolioEquityFragment;
import watchlist.WatchlistFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class BaseActivityHostTest {

    /** Starts the app on a tablet and lets the workspace load its layout. */
    private static StartApp start() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        // Closing the login screen first lets quote tests reach the cells with no account.
        app.step("back"); // the login screen closes: quotes need no login
        return app;
    }

    /**
     * The save and fallback tests read and write this file directly, outside the app.
     */
    private static File layoutFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "default/LayoutDefault.xml");
    }

    private static BaseCellFragment shown(StartApp app) {
        BaseActivityHost host = (BaseActivityHost) app.activity;
        BaseCellFragment layout = host.getCellFragment(host.shownLayout());
        // Each caller thus also checks that the layout it gets is visible.
        assertTrue(layout.isVisible());
        return layout;
    }

    @Test
    public void workspaceOpensWithItsDefaultLayoutAndDock() throws Exception {
        try (StartApp app = start()) {
            assertTrue(app.activity instanceof BaseActivityHost);
            BaseCellFragment layout = shown(app);
            assertTrue(layout instanceof LeftRightCellViewFragment);
            assertTrue(layout.getCell(0).page instanceof WatchlistFragment);
            assertTrue(layout.getCell(1).page instanceof NewsView);
            assertTrue(((BaseActivityHost) app.activity).bottomBar.isVisible());
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Market close: turnover at HK$98.2 billion"));
        }
    }

    @Test
    public void pickingAScreenForACellShowsIt() throws Exception {
        try (StartApp app = start()) {
            app.openCell("IndexList^Half", 1000);
            assertTrue(shown(app).getCell(0).page instanceof IndexFragment);
            assertTrue(shown(app).getCell(0).page.isVisible());
        }
    }

    @Test
    public void aCodeOnTheCellOptionsPadOpensItsQuoteInTheCell() throws Exception {
        try (StartApp app = start()) {
            // The pad taps enter 0, 0, 0, 5 and then Go in the first cell's options, and the cell
            // must then show a quote page titled Quote with price 62.40.
            for (String step : new String[]{"tap:btn_Settings", "tap:0", "tap:0", "tap:0", "tap:5", "tap:Go"}) {
                app.step(step);
            }
            app.run(2000);
            CellView cell = shown(app).getCell(0);
            assertTrue(cell.page instanceof QuoteHKFragment);
            assertEquals("Quote", cell.titleLabel.getText().toString());
            List<String> texts = StartApp.texts(cell.page.getView());
            assertTrue(texts.toString(), texts.contains("62.40"));
        }
    }

    @Test
    public void aUserWhoMustChangeThePasswordDoesSoOnTheLoginScreenBeforeItCloses() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("newbie", "first111")) {
            BaseActivityHost host = (BaseActivityHost) app.activity;
            assertTrue(host.loginFragment.isVisible());
            // The login fragment stays visible with the change-password page inside it until the
            // change is confirmed.
            assertTrue(host.loginFragment.currentFragment instanceof app.login2.ChangePasswordFragment);
            assertEquals(ConnectionState.ForceChgPW, Account.getInstance().connectionState);
            app.step("type:editPwdCurr=first111");
            app.step("type:editPwdNew=newpw222");
            app.step("type:editPwdConfirm=newpw222");
            app.step("tap:btn_Confirm");
            app.run(2000);
            assertEquals(ConnectionState.Connected, Account.getInstance().connectionState);
            // isAdded being false means the login fragment has been removed, not just hidden.
            assertFalse(host.loginFragment.isAdded());
        }
    }

    @Test
    public void theDocksHoldingsWaitBehindTheForcedPasswordChange() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("newbie", "first111")) {
            BaseActivityHost host = (BaseActivityHost) app.activity;
            // the change-password page shows once the trade link is up (10 s at most)
            for (int i = 0; i < 20 && !(host.loginFragment.currentFragment instanceof app.login2.ChangePasswordFragment); i++) {
                app.run(500);
            }
            // The holdings button is tapped while the password change is still pending; the checks
            // after it expect the login page to stay and no holdings page or account text to show.
            app.step("tap:btn_stockHold");
            app.run(1000);
            assertTrue(host.loginFragment.isVisible());
            assertTrue(host.loginFragment.currentFragment instanceof app.login2.ChangePasswordFragment);
            assertFalse(host.getCellFragment(CellLayoutType.Overlay).getCell(0).page instanceof PortfolioEquityFragment);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertFalse(texts.toString(), texts.contains("C0003"));
        }
    }

    @Test
    public void aUserWhoseLoginNeedsAOneTimePasswordGivesItOnTheLoginScreenBeforeItCloses() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("secure", "safe333")) {
            BaseActivityHost host = (BaseActivityHost) app.activity;
            assertTrue(host.loginFragment.isVisible());
            assertEquals(ConnectionState.WaitOTP, Account.getInstance().connectionState);
            View page = host.loginFragment.currentFragment.getView();
            assertTrue(StartApp.texts(page).toString(), StartApp.texts(page).contains("One Time PW"));
            StartApp.find(page, "btn_Refresh").performClick();
            app.run(1000);
            // The code is read from the server's market for user secure after Refresh and a
            // one-second run, then typed into the one-time password field.
            app.step("type:lbl_one_time_pw=" + app.server.market.otpOf("secure"));
            StartApp.find(page, "btn_Login").performClick();
            app.run(3000);
            assertEquals(ConnectionState.Connected, Account.getInstance().connectionState);
            assertFalse(host.loginFragment.isAdded());
        }
    }

    @Test
    public void aTouchedCellIsTheOneTheOptionsChange() throws Exception {
        try (StartApp app = start()) {
            // Touching cell 1 makes it the target of the options, so openCell changes cell 1 while
            // cell 0 keeps its watchlist.
            app.touch(shown(app).getCell(1).getView());
            app.openCell("IndexList^Half", 1000);
            assertTrue(shown(app).getCell(0).page instanceof WatchlistFragment);
            assertTrue(shown(app).getCell(1).page instanceof IndexFragment);
            assertEquals("Index List", shown(app).getCell(1).titleLabel.getText().toString());
        }
    }

    @Test
    public void theCellOptionsNameEveryScreenTheyOffer() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Settings");
            List<String> texts = StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Index Constituent"));
            assertTrue(texts.toString(), texts.contains("Pmetrics"));
            assertTrue(texts.toString(), texts.contains("Preset Order"));
            // No offered screen may be listed under a bare dash.
            assertFalse(texts.toString(), texts.contains("-"));
        }
    }

    @Test
    public void choosingAnotherLayoutRearrangesTheCells() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutFour");
            BaseCellFragment layout = shown(app);
            assertTrue(layout instanceof FourCellViewFragment);
            for (int i = 0; i < 4; i++) {
                assertTrue(layout.getCell(i).page.isVisible());
            }
            // Picking a layout also closes the layout choice dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aCellsScreenStaysWhenSwitchingLayoutsAndBack() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutFour");
            app.step("tap:btn_Settings");
            // Watchlist is set in the Four layout's first cell, then the layout goes to LeftRight
            // and back, and the cell must still hold it.
            app.step("tap:Watchlist");
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutLeftRight");
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutFour");
            BaseCellFragment layout = shown(app);
            assertTrue(layout instanceof FourCellViewFragment);
            assertTrue(layout.getCell(0).page instanceof WatchlistFragment);
            assertEquals("Watchlist", layout.getCell(0).titleLabel.getText().toString());
        }
    }

    @Test
    public void theThreeLayoutShowsAHalfCellAndTwoQuarterCellsFromItsPane() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutThree");
            BaseCellFragment layout = shown(app);
            assertTrue(layout instanceof ThreeCellViewFragment);
            // Each cell carries its size: the first is Half and the other two are Quarter.
            assertEquals(AccountKind.Half, layout.getCell(0).accountKind);
            assertEquals(AccountKind.Quarter, layout.getCell(1).accountKind);
            assertEquals(AccountKind.Quarter, layout.getCell(2).accountKind);
            assertTrue(layout.getCell(0).page instanceof WatchlistFragment);
            assertTrue(layout.getCell(1).page instanceof IndexFragment);
            assertTrue(layout.getCell(2).page instanceof NewsView);
            for (int i = 0; i < 3; i++) {
                assertTrue(layout.getCell(i).page.isVisible());
            }
            assertEquals("Index List", layout.getCell(1).titleLabel.getText().toString());
        }
    }

    @Test
    public void theDocksHoldingsAndOrderBookButtonsOpenThePortfolioOnThoseTabs() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("demo", "demo123")) {
            // A one-element array lets the placeOrder callback set a flag that the test reads
            // later, once the holdings button has been tapped.
            boolean[] placed = new boolean[1];
            ((TradeStreamHolder) AppGlobals.delegate).infoHandler.placeOrder("C0001", "00700", true, 100, 320.0, response -> placed[0] = true);
            app.step("tap:btn_stockHold");
            BaseCellFragment overlay = ((BaseActivityHost) app.activity).getCellFragment(CellLayoutType.Overlay);
            PortfolioEquityFragment holdings = (PortfolioEquityFragment) overlay.getCell(0).page;
            assertEquals(View.VISIBLE, overlay.G.getVisibility());
            // Pager item 0 is the holdings tab and item 1 the order-book tab, as checked after
            // each button.
            assertEquals(0, holdings.views.pager.getCurrentItem());
            List<String> texts = StartApp.texts(holdings.G);
            // 4000 x 00005 at 62.40
            assertTrue(texts.toString(), texts.contains("249.6K"));
            assertTrue(placed[0]);
            app.step("tap:btn_orderBook");
            PortfolioEquityFragment orders = (PortfolioEquityFragment) overlay.getCell(0).page;
            assertEquals(1, orders.views.pager.getCurrentItem());
            texts = StartApp.texts(orders.G);
            // Texts are trimmed before matching 320.00, the price of the order placed at the
            // test's start.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.trim().equals("320.00")));
        }
    }

    @Test
    public void backHidesTheOverlayAndTheAppClosesWithTheLayoutChoiceOpen() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("demo", "demo123")) {
            app.step("tap:btn_Settings");
            app.step("tap:Cash Transfer");
            BaseCellFragment overlay = ((BaseActivityHost) app.activity).getCellFragment(CellLayoutType.Overlay);
            assertEquals(View.VISIBLE, overlay.G.getVisibility());
            app.step("back");
            // Back hides the overlay with GONE and must not finish the activity.
            assertEquals(View.GONE, overlay.G.getVisibility());
            assertFalse(app.activity.isFinishing());
            app.step("tap:btn_Layout");
            // After back, the layout button still opens its dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aChangedLayoutIsSavedAndComesBackAfterARestart() throws Exception {
        try (StartApp app = start()) {
            app.step("tap:btn_Layout");
            app.step("tap:btn_LayoutFour");
        }
        // The file is read after the first app closes and must record selected="4" for the
        // four-cell layout.
        assertTrue(new String(Files.readAllBytes(layoutFile().toPath()), StandardCharsets.UTF_8).contains("selected=\"4\""));
        try (StartApp app = start()) {
            // The second start reads the file back, so the Four layout shows with its fourth cell
            // visible.
            assertEquals(CellLayoutType.Four, ((BaseActivityHost) app.activity).shownLayout());
            assertTrue(shown(app).getCell(3).page.isVisible());
        }
    }

    @Test
    public void aLayoutFileThatDoesNotParseFallsBackToTheBundledOne() throws Exception {
        // The folder is created because the file is written before any app starts.
        layoutFile().getParentFile().mkdirs();
        // The XML is cut off mid-attribute, so it cannot parse even though it names layout 4, and
        // start must show the bundled LeftRight layout.
        Files.write(layoutFile().toPath(), "<workspace selected=\"4\"><pane layout=".getBytes(StandardCharsets.UTF_8));
        try (StartApp app = start()) {
            assertTrue(shown(app) instanceof LeftRightCellViewFragment);
        }
    }
}

/*
 * Drives the root activity's page navigation from start to finish against a local server: menu
 * taps, the back key, the trade login step and a watchlist row. Each test launches through
 * StartApp. After a step it checks the ChartPage that currentTab reports, the class name of the
 * first fragment that shown returns, or both. The trade menu first lands on LoginEquity with a
 * login fragment, and only a successful login moves it to EquityTrade. A forced password change
 * keeps the login tab in front even when the trade menu is tapped again.
 */
package com.taltelin.mobilecore.tcuicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.taltelin.mobilecore.StartApp;

import app.dialog.ProfileRegistry;
import app.session.Account;
import app.types.ConnectionState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import types.ChartPage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RootBaseActivityTest {
    private static List<String> shown(StartApp app) {
        // Returns the class names of the fragments in the root activity's support fragment
        // manager. The tests treat index 0 as the page in front, so they rely on the order that
        // StartApp.fragments returns.
        return StartApp.fragments(((RootBaseActivity) app.activity).getSupportFragmentManager());
    }

    @Test
    public void menuOpensEachPage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            assertEquals("MainCompFragment", shown(app).get(0));
            app.step("tap:Menu Equity Info");
            assertEquals("EquityCompFragment", shown(app).get(0));
            assertEquals(ChartPage.EquityInfo, root.currentTab());
            app.step("tap:Menu Main");
            assertEquals("MainCompFragment", shown(app).get(0));
            app.step("tap:Menu News");
            assertEquals("NewsHeadlineFragment", shown(app).get(0));
            assertEquals(ChartPage.News, root.currentTab());
        }
    }

    @Test
    public void backReturnsToThePageBefore() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.step("tap:Menu News");
            assertEquals(ChartPage.News, root.currentTab());
            // Back from News returns to Main, the page shown at launch, and brings back both its
            // tab and its fragment.
            app.step("back");
            assertEquals(ChartPage.Main, root.currentTab());
            assertEquals("MainCompFragment", shown(app).get(0));
        }
    }

    @Test
    public void tradePageOpensAfterItsLogin() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.step("tap:Menu Equity Trade");
            assertEquals(ChartPage.LoginEquity, root.currentTab());
            // Before the login, the trade menu shows LoginFragment2 under the LoginEquity tab and
            // not the trade page.
            assertEquals("LoginFragment2", shown(app).get(0));
            app.step("type:txt_EditID=demo");
            app.step("type:txt_EditPwd=demo123");
            app.step("tap:btn_Login");
            // The login answer comes back later, so the app is run for 2000 before the test
            // expects the trade tab and its portfolio fragment.
            app.run(2000);
            assertEquals(ChartPage.EquityTrade, root.currentTab());
            assertEquals("PortfolioEquityFragment", shown(app).get(0));
        }
    }

    @Test
    public void theMenuKeepsTheForcedPasswordChangeInFrontOfTheTradePage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.logIn("Menu Equity Trade", "newbie", "first111");
            // the change-password page and the trade link come with the stand-in's answers (10 s at most)
            for (int i = 0; i < 20 && (Account.getInstance().tradeState != ConnectionState.Connected
                    || !shown(app).contains("ChangePasswordFragment")); i++) {
                // The loop ends early only when both conditions hold: the trade state is Connected
                // and the change-password fragment is on screen.
                app.run(500);
            }
            // Tapping the trade menu again must not skip the password change. The tab stays
            // LoginEquity, the portfolio fragment never appears, and the text C0003 is not on
            // screen.
            app.step("tap:Menu Equity Trade");
            app.run(1000);
            assertEquals(ChartPage.LoginEquity, root.currentTab());
            assertTrue(shown(app).contains("ChangePasswordFragment"));
            assertFalse(shown(app).contains("PortfolioEquityFragment"));
            assertFalse(StartApp.texts(app.windows().get(0)).contains("C0003"));
        }
    }

    /** A touch on the row holding text: its list's item click. */
    private static void tapRow(StartApp app, String text) {
        // Walks up from the view showing text until it reaches the child that sits directly in an
        // AdapterView, because getPositionForView needs that row view. The loop assumes such an
        // ancestor exists.
        View item = app.find(text);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a real tap would. app.run(1000) then lets the navigation that follows finish.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        app.run(1000);
    }

    @Test
    public void watchlistRowOpensItsTicketAfterTheLogin() throws Exception {
        // Before launch, ProfileRegistry.instance is reset to null and the watchlists preferences
        // get key 1_4 set to 00700. The row tapped later is this stock's row, shown as Tencent
        // Holdings.
        ProfileRegistry.instance = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("watchlists", 0).edit().putString("1_4", "00700").commit();
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.logIn("Menu Equity Trade", "demo", "demo123");
            app.run(2000);
            app.step("tap:Menu Main");
            assertEquals(ChartPage.Main, root.currentTab());
            tapRow(app, "Tencent Holdings");
            // Tapping a watchlist row after the trade login opens the order ticket for that stock,
            // and the ticket shows the stock's name.
            assertEquals(ChartPage.EquityTicket, root.currentTab());
            assertEquals("OrderTicketFragment", shown(app).get(0));
            assertTrue(app.find("Tencent Holdings") != null);
        }
    }
}

/*
 * Drives the derivatives and stock options login pages through StartApp's scripted steps against
 * the server that StartApp.withServer starts. After each flow it checks three things: the
 * Account's per-link connection state, the current tab of the RootBaseActivity, and which
 * fragments its support FragmentManager holds. Steps are strings such as "tap:label" or
 * "type:viewId=text", and app.run(ms) advances time so server replies arrive before the assertions
 * read any state. The flows cover a successful login, a refused password, a user without a
 * derivatives account, a link the server closes, a forced password change, a one-time password and
 * the disclaimer button.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.AppController;
import app.network.InfoStreamHandler;
import app.session.Account;
import app.types.ConnectionState;
import types.ChartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test runs on a phone-sized screen of 360 by 640 dp at xhdpi density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {
    @Test
    public void derivativesLoginOpensThePageAskedFor() throws Exception {
        // The try-with-resources closes the app and its server even when an assertion fails, so no
        // connection carries into the next test.
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Derivatives Trade");
            // The second menu entry is tapped while the login page is showing, and the login
            // should lead to it; the last assertion checks that DerivativesFragment is the page
            // opened.
            app.step("tap:Menu Derivatives Info");
            app.step("type:txt_EditID=trader");
            app.step("type:txt_EditPwd=pass456");
            app.step("tap:btn_Login");
            // Three seconds give the login reply time to arrive. Asserting sooner would read a
            // state still in progress.
            app.run(3000);
            // futuresState is the state of the derivatives link, separate from stockOptsState,
            // which the stock options tests check.
            assertEquals(ConnectionState.Connected, Account.getInstance().futuresState);
            assertTrue(StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).contains("DerivativesFragment"));
        }
    }

    @Test
    public void derivativesLoginRefusesWrongPassword() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Derivatives Trade", "trader", "wrong");
            // The refusal is read from the first window StartApp lists, the dialog over the
            // activity, not from the login page itself.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Invalid user ID or password"));
            app.step("tap:Ok");
            // The refusal must be dismissed before the state and tab are checked. The link ends as
            // End, and the login page stays current so the user can retry.
            assertEquals(ConnectionState.End, Account.getInstance().futuresState);
            assertEquals(ChartPage.LoginDerivatives, ((RootBaseActivity) app.activity).currentTab());
        }
    }

    @Test
    public void derivativesLoginOfAUserWithNoDerivativesAccountShowsTheRefusalAndEndsTheWait() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.logIn("Menu Derivatives Trade", "demo", "demo123");
            // The extra two seconds let the server's account check answer after the login itself
            // succeeds.
            app.run(2000);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("No derivatives account for demo"));
            app.step("tap:Ok");
            assertEquals(ConnectionState.End, Account.getInstance().futuresState);
            // busy false means the login page has stopped waiting after the refusal. If it stayed
            // true, the page would still be waiting.
            assertEquals(false, root.derivativesLoginFragment.busy);
            assertEquals(ChartPage.LoginDerivatives, root.currentTab());
        }
    }

    @Test
    public void stockOptionsLoginOpensThePageAskedFor() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            // Navigating straight to StockOptionsTrade without a stock options login shows
            // LoginStockOpts instead, as the next assertion checks.
            root.navigate(ChartPage.StockOptionsTrade, null);
            app.run(1000);
            assertEquals(ChartPage.LoginStockOpts, root.currentTab());
            app.step("type:txt_EditID=trader");
            app.step("type:txt_EditPwd=pass456");
            app.step("tap:btn_Login");
            app.run(3000);
            assertEquals(ConnectionState.Connected, Account.getInstance().stockOptsState);
            assertEquals(ChartPage.StockOptionsTrade, root.currentTab());
            // After login the tab asked for becomes current, and its content is
            // PortfolioDerivativesFragment.
            assertTrue(StartApp.fragments(root.getSupportFragmentManager()).contains("PortfolioDerivativesFragment"));
        }
    }

    @Test
    public void aStockOptionsLinkThatTheServerClosesLogsInAgain() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            ((RootBaseActivity) app.activity).navigate(ChartPage.StockOptionsTrade, null);
            app.run(1000);
            app.step("type:txt_EditID=trader");
            app.step("type:txt_EditPwd=pass456");
            app.step("tap:btn_Login");
            app.run(3000);
            InfoStreamHandler handler = AppController.INSTANCE.infoHandler;
            // Calling onClientClosed directly on the g2sofClient reproduces a server-side close.
            // The state turns to Connecting at once, before any time is run.
            handler.onClientClosed(handler.g2sofClient, "closed by server");
            assertEquals(ConnectionState.Connecting, Account.getInstance().stockOptsState);
            // the retry comes after a second
            app.run(10000);
            // Ten seconds of run time leave room for the retry and its login reply.
            assertEquals(ConnectionState.Connected, Account.getInstance().stockOptsState);
        }
    }

    @Test
    public void aDerivativesUserWhoMustChangeThePasswordChangesItAndGoesOnToThePortfolio() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.logIn("Menu Derivatives Trade", "dealer", "deal555");
            app.run(2000);
            // ForceChgPW holds the link until a new password is set, and changePwdTask is the page
            // that collects it.
            assertEquals(ConnectionState.ForceChgPW, Account.getInstance().futuresState);
            ChangePasswordFragment page = root.derivativesLoginFragment.changePwdTask;
            assertTrue(page.isVisible());
            app.step("type:editPwdCurr=deal555");
            app.step("type:editPwdNew=deal666");
            app.step("type:editPwdConfirm=deal666");
            app.step("tap:btn_Confirm");
            app.run(2000);
            assertEquals(ConnectionState.Connected, Account.getInstance().futuresState);
            // Account keeps the new password once the change succeeds.
            assertEquals("deal666", Account.getInstance().password);
            assertTrue(StartApp.fragments(root.getSupportFragmentManager()).contains("PortfolioDerivativesFragment"));
        }
    }

    @Test
    public void aDerivativesLoginThatNeedsAOneTimePasswordAsksForItAndLogsInWithIt() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;
            app.logIn("Menu Derivatives Trade", "hedger", "hedge777");
            app.run(2000);
            assertEquals(ConnectionState.WaitOTP, Account.getInstance().futuresState);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("One Time PW - Account Derivatives"));
            app.step("tap:btn_Refresh");
            // The one-time password is read from the server's market for that user after a
            // refresh, so the test needs no fixed code.
            app.step("type:editPwd=" + app.server.market.otpOf("hedger"));
            // performClick is called on the btn_Login inside the view of biometricTask, not on any
            // btn_Login that a name lookup over the window could find.
            StartApp.find(root.derivativesLoginFragment.biometricTask.getView(), "btn_Login").performClick();
            app.run(3000);
            assertEquals(ConnectionState.Connected, Account.getInstance().futuresState);
            assertTrue(StartApp.fragments(root.getSupportFragmentManager()).contains("PortfolioDerivativesFragment"));
        }
    }

    @Test
    public void derivativesDisclaimerButtonOpensItsPage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Derivatives Trade");
            app.step("tap:Disclaimer");
            // The disclaimer opens inside the app as a BrowserFragment.
            assertTrue(StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).contains("BrowserFragment"));
        }
    }
}

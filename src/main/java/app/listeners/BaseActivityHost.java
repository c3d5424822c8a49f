package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q_2;

import java.util.ArrayList;

import app.AppController;
import app.auth.OtpFragment;
import app.auth.QuoteMeterDialog;
import app.cell.OverlayCellViewFragment;
import app.config.AppConfig;
import app.dock.BaseFragment;
import app.dock.BottomBarFragment;
import app.format.UiUtils;
import app.login.LoginFragment;
import app.model.OrderField;
import app.session.Account;
import app.settings.SettingsFragment;
import app.types.ClientTab;
import app.types.ConnectionState;
import app.ui.tasks.DataSource;
import app.ui.popover.PopoverDismissListener;
import app.ui.popover.PopoverFragment;
import app.viewctrl.CellLayoutType;
import app.widget.WebPageView;
import types.FragmentState;

/**
 * The workspace activity: besides the holder's dialogs it keeps the bottom bar, the quote meter
 * alert, the progress dialog, the popover and the web page view it shows.
 */
public class BaseActivityHost extends ContextHolder implements PopoverDismissListener, SettingsHandler {
    public BottomBarFragment bottomBar;
    public QuoteMeterDialog quoteMeterDialog;
    public q_2 progressDialog;
    public PopoverFragment popover;
    public WebPageView webPage;
    /** The login screen the workspace shows over its cells, under this back stack name. */
    public LoginFragment loginFragment;
    public static final String LOGIN = "login";

    /**
     * Shows the dock with its info bar and the overlay cell, then loads the workspace's layout,
     * whose panes go to the cells; while nobody is logged in, the login screen shows over them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.mainActivity = this;
        setContentView(LayoutIds.workspace_host);
        if (bottomBar == null) {
            bottomBar = new BottomBarFragment();
            bottomBar.contextHolder = this;
        }
        OverlayCellViewFragment overlay = new OverlayCellViewFragment();
        cellFragments.put(CellLayoutType.Overlay, overlay);
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container_bottom, bottomBar)
                .replace(ViewIds.frame_Overlay, overlay)
                .commitNow();
        TradeStreamHolder holder = (TradeStreamHolder) AppGlobals.delegate;
        holder.layoutLoader.start(holder, this);
        holder.account.addListener(this, OrderField.TradeConnStatus);
        holder.account.addListener(this, OrderField.TradeReqStatus);
        if (!holder.isConnected()) {
            // on the loader's worker, so that it comes after the layout's cells are placed
            holder.schedule(() -> runOnUiThread(this::showLogin), 0);
        }
    }

    /** The overlay starts hidden, once its view is made (the fragments' views come with onStart). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setOverlayVisible(false, false);
    }

    /** Shows the login screen over the cells; back closes it. */
    public void showLogin() {
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            loginFragment.host = this;
        }
        if (!loginFragment.isAdded() && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.view_Workspace, loginFragment)
                    .addToBackStack(LOGIN)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Once the login has brought the trade link up (or the server gave the user no trade link to
     * log in: a mode other than 2) and the session is through (Connected), the login screen
     * closes, with what it opened; a session that must first change the password or
     * give a one-time password shows that page on the login screen, as the phone's login does,
     * once the trade link has answered (its login waits for the one-time password too).
     */
    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        final Account account = (Account) source;
        LoginInfo login = ((TradeStreamHolder) AppGlobals.delegate).loginInfo;
        boolean noTradeLink = login.stateCode == LoginInfo.ACCEPTED && login.mode != 2;
        if ((account.tradeState == ConnectionState.Connected || noTradeLink) && account.connectionState == ConnectionState.Connected) {
            runOnUiThread(() -> getSupportFragmentManager().popBackStack(LOGIN, FragmentManager.POP_BACK_STACK_INCLUSIVE));
        } else if (field == OrderField.TradeConnStatus
                && (account.tradeState == ConnectionState.Connected || account.tradeState == ConnectionState.WaitOTP)) {
            runOnUiThread(() -> showLoginPage(account.connectionState));
        }
    }

    /** On the login screen: the forced password change, or the one-time password page whose code logs in again. */
    public void showLoginPage(ConnectionState state) {
        if (loginFragment == null || !loginFragment.isAdded()) {
            return;
        }
        if (state == ConnectionState.ForceChgPW) {
            BaseFragment page = (BaseFragment) AppConfig.getInstance().fragmentFactory.create(ClientTab.ChangePassword, FragmentState.None, true);
            page.parent = loginFragment;
            loginFragment.resetInputs();
            loginFragment.showFragment(page);
        } else if (state == ConnectionState.WaitOTP) {
            OtpFragment page = new OtpFragment();
            page.callback = loginFragment;
            loginFragment.showFragment(page);
        }
    }

    /** The app's controller hears the workspace come and go, as the root's, so its dialogs show on it. */
    @Override
    protected void onStart() {
        super.onStart();
        AppController.INSTANCE.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.INSTANCE.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        AppController.INSTANCE.onActivityPaused(this);
        super.onPause();
    }

    /** The layout as the user left it is saved whenever the workspace goes out of sight. */
    @Override
    protected void onStop() {
        saveLayout();
        AppController.INSTANCE.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TradeStreamHolder holder = (TradeStreamHolder) AppGlobals.delegate;
        holder.account.removeListener(this, OrderField.TradeConnStatus);
        holder.account.removeListener(this, OrderField.TradeReqStatus);
        if (holder.activity == this) {
            holder.activity = null;
        }
        AppController.INSTANCE.onActivityDestroyed(this);
        super.onDestroy();
        // after the fragments' end: a dialog dismissed then (the layout choice) still reaches the workspace
        if (AppConfig.mainActivity == this) {
            AppConfig.mainActivity = null;
        }
    }

    /** Back hides the overlay cell when it shows. */
    @Override
    public void onBackPressed() {
        View overlay = getCellFragment(CellLayoutType.Overlay).G;
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            setOverlayVisible(false, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lets the user pick, among the logged-in accounts, the one the workspace trades with; with a
     * single account there is nothing to pick.
     */
    public void onbtn_SelectAccount(View view) {
        Account account = Account.getInstance();
        final ArrayList<String> choices = new ArrayList<>();
        for (String accountId : new String[]{account.equityAccountId, account.futuresAccountId, account.stockOptAccountId}) {
            if (UiUtils.hasText(accountId) && !choices.contains(accountId)) {
                choices.add(accountId);
            }
        }
        if (choices.size() < 2) {
            return;
        }
        final String[] items = choices.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle(UiUtils.getString(StringRes.LBL_ACCOUNT))
                .setSingleChoiceItems(items, choices.indexOf(account.currentAccountId), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UiUtils.selectAccount(items[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** A login screen's settings button: the settings page opens over the workspace; back closes it. */
    @Override
    public void openSetting(View view) {
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.view_Workspace, new SettingsFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPopoverDismissed(PopoverFragment dismissed) {
        if (popover == dismissed) {
            popover = null;
        }
    }
}

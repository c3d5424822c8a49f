package com.taltelin.mobilecore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.config.AppConfig;
import app.dialog.DialogManager;
import app.session.Account;
import app.session.LanguageList;
import app.listeners.BaseActivityHost;
import app.listeners.InfoLoginTask;
import app.listeners.LoginNavigationTask;
import app.AppController;
import app.network.ErrorCode;
import app.network.InfoStreamHandler;
import app.dock.BaseFragment2;
import types.ChartPage;

/**
 * The app's core delegate, made once by the application. Activities report their lifecycle to it;
 * it keeps the current activity and the root activity, the announced app version, the session
 * account and the drawer that releases fragments. Its connection side (TradeStreamHolder) holds the
 * server links; here the info login runs as InfoLoginTask and the login page opens on the root
 * activity. The splash's start loads the start-up configuration it waits for.
 */
public final class AppCoreDelegate extends AppController {
    public static final int DEFAULT_STATE = 0;

    public final Application application;
    public final InfoStreamHandler infoStreamHandler = this.infoHandler;
    public final FragmentDrawer drawer = new FragmentDrawer();
    public final VersionInfo versionInfo = new VersionInfo();
    public final DialogManager dialogManager = new DialogManager();
    public final DialogManager screenManager = dialogManager;
    public final app.prefs.PreferenceUtils preferences = new app.prefs.PreferenceUtils();
    public final LanguageList languageConfig = Account.getInstance().languageList;

    public AppCoreDelegate(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public final void startInfoLogin(int delaySeconds) {
        schedule(new InfoLoginTask(this, 0), delaySeconds);
    }

    /**
     * Opens the equities or derivatives login page; a login page in front (the one that asked)
     * stays. The workspace has one login screen.
     */
    @Override
    public final void showLogin(boolean derivatives) {
        RootBaseActivity root = this.rootActivity;
        BaseActivityHost workspace = this.activity;
        if (root == null && workspace != null) {
            workspace.runOnUiThread(workspace::showLogin);
            return;
        }
        ChartPage page = root != null ? root.currentTab() : ChartPage.None;
        if (page == ChartPage.LoginEquity || page == ChartPage.LoginDerivatives || page == ChartPage.LoginStockOpts) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new LoginNavigationTask(this, derivatives ? 1 : 0));
    }

    /** An error of a login is shown by the login page (or the workspace's login screen) in front. */
    @Override
    public final void onResult(ErrorCode error, String title, String message) {
        super.onResult(error, title, message);
        RootBaseActivity root = this.rootActivity;
        BaseActivityHost workspace = this.activity;
        if (root == null && workspace == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BaseFragment2 login : root == null ? new BaseFragment2[] {workspace.loginFragment}
                    : new BaseFragment2[] {root.stockLoginFragment, root.derivativesLoginFragment, root.stockOptionsLoginFragment}) {
                if (login != null && login.isVisible()) {
                    login.showLoginFailure(message, title);
                }
            }
        });
    }

    /** Starts the activity from the current one, or as a new task when none is shown. */
    @Override
    public final void startActivity(Intent intent) {
        Activity activity = currentActivity;
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.application.startActivity(intent);
        }
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        AppConfig.currentActivity = activity;
        if (activity instanceof RootBaseActivity) {
            this.rootActivity = (RootBaseActivity) activity;
        } else if (activity instanceof com.taltelin.mobilecore.tcuicore.SplashBaseActivity) {
            this.infoHandler.loadConfig();
        }
    }
}

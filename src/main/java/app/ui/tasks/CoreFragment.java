package app.ui.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.b0_2;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.config.AppConfig;
import app.listeners.AppGlobals;
import app.session.Account;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * Base of the app's screens. j1 builds the view through onCreateView(inflater, container); the
 * screen keeps the hosting activity, the app settings and the core delegate, and is told when it
 * is shown (onShow) or hidden (onHide).
 */
public class CoreFragment extends b0_2 {
    /** Set by a lifecycle callback that ends without calling through to super. */
    public boolean called;

    public AppConfig appConfig = AppConfig.getInstance();
    public Account appSettings = Account.getInstance();
    public AppCoreDelegate appDelegate = AppGlobals.delegate instanceof AppCoreDelegate ? (AppCoreDelegate) AppGlobals.delegate : null;
    public RootBaseActivity host;
    public Activity activity;
    public boolean needsRefresh;

    @Override
    public void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (host == null && context instanceof RootBaseActivity) {
            host = (RootBaseActivity) context;
        }
    }

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return super.j1(inflater, container);
    }

    /** Called when the screen becomes the one shown in the main frame or its tab. */
    public void onShow() {
        onVisibilityChanged(true);
    }

    /** Called when the screen is put out of view. */
    public void onHide() {
        onVisibilityChanged(false);
    }

    /** Called when the screen is shown (true) or hidden (false). */
    public void onVisibilityChanged(boolean visible) {
        if (visible && needsRefresh) {
            needsRefresh = false;
            reload();
        }
    }

    /** Called when the screen should read its content again. */
    public void reload() {
    }

    /*
     * Told by the pages a screen hosts: a refresh or clear of the content, a reset, a change of a
     * page's tab or state, a page to open, a page removed. A host screen overrides those it uses.
     */
    public void onRefresh() {
    }

    public void onClear() {
    }

    public void onReset() {
    }

    public void onTypeChanged(ClientTab tab, FragmentState state, String extra) {
    }

    public void onFragmentRemoved(app.dock.BaseFragment fragment) {
    }

    public void onFragmentChanged(app.dock.BaseFragment fragment) {
    }

    public void onFragmentState(model.ScreenType screen, FragmentState state, String data) {
    }

    /** A page asks to open another page: the hosting activity is told. */
    public void onWatchEvent(ChartPage page, LimitInfo limitInfo) {
        if (host != null) {
            host.navigate(page, limitInfo);
        }
    }
}

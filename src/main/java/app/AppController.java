package app;

import android.app.Activity;
import android.content.Context;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.config.AppConfig;
import app.listeners.ActivityHolder;
import app.dialog.UrlBuilder;
import app.listeners.TradeStreamHolder;
import app.types.ConnectionState;

/**
 * The app controller: the delegate's side that the activities talk to. It is made once (INSTANCE),
 * keeps the root activity and the activity in front, the app's web addresses and the factory of
 * the screens, and follows the activities' lifecycle: the links reconnect when an activity comes
 * to the front and stay down while none is.
 */
public abstract class AppController extends TradeStreamHolder {
    public static AppController INSTANCE;
    public static Activity currentActivity;

    public RootBaseActivity rootActivity;
    public final UrlBuilder urlBuilder = new UrlBuilder();
    public final FragmentFactory fragmentFactory = new FragmentFactory();

    protected AppController(Context context) {
        super(context);
        INSTANCE = this;
        config.controller = this;
        config.urls = urlBuilder;
        config.fragmentFactory = fragmentFactory;
    }

    /**
     * Ends the session: a logged-in trade link is told LOGOUT first, then every link closes and
     * the account's connection state ends.
     */
    public final void logout() {
        if (account.tradeState == ConnectionState.Connected) {
            infoHandler.sendTrade(infoHandler.newTradeRequest("LOGOUT"), null);
        }
        schedule(() -> infoHandler.shutdown(true), 0);
    }

    /**
     * Turns the root screen to an ActivityInfo orientation: 0 (landscape) while the phone's chart
     * overlay shows, 1 (portrait) after.
     */
    public final void setPanelMode(int mode) {
        if (rootActivity != null) {
            rootActivity.setRequestedOrientation(mode);
        }
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        AppConfig.currentActivity = activity;
        ActivityHolder.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        AppConfig.currentActivity = activity;
        ActivityHolder.currentActivity = activity;
        TradeStreamHolder.applyState(this, true);
    }

    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            TradeStreamHolder.applyState(this, false);
        }
    }

    public void onActivityStopped(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (AppConfig.currentActivity == activity) {
            AppConfig.currentActivity = null;
        }
        if (ActivityHolder.currentActivity == activity) {
            ActivityHolder.currentActivity = null;
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (rootActivity == activity) {
            rootActivity = null;
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (AppConfig.currentActivity == activity) {
            AppConfig.currentActivity = null;
        }
        if (ActivityHolder.currentActivity == activity) {
            ActivityHolder.currentActivity = null;
        }
    }
}

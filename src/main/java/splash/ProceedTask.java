package splash;

import android.content.Intent;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import app.config.AppConfig;
import app.config.ConfigUtils;

/**
 * Kind 0 leaves the splash screen: with proceed set it opens the root activity (the workspace on a
 * large screen) first, then it finishes the splash. Every other kind runs the splash's checks again (proceedAfterCheck).
 */
public final class ProceedTask implements Runnable {
	public static final String ROOT_ACTIVITY = "com.taltelin.mobilecore.tcuicore.RootBaseActivity";
	public static final String WORKSPACE_ACTIVITY = "app.listeners.BaseActivityHost";
	public final SplashBaseActivity activity;
	public final boolean proceed;
	public final int kind;

	public ProceedTask(SplashBaseActivity activity, boolean proceed, int kind) {
		this.activity = activity;
		this.proceed = proceed;
		this.kind = kind;
	}

	@Override
	public final void run() {
		SplashBaseActivity splash = this.activity;
		switch (this.kind) {
			case 0:
				if (splash.isFinishing() || splash.isDestroyed()) {
					return;
				}
				if (this.proceed) {
					Intent intent = new Intent();
					// A large screen shows the workspace, any other the root screen.
					boolean large = ConfigUtils.isLargeScreen() && AppConfig.getInstance().deviceType != 3;
					intent.setClassName(splash, large ? WORKSPACE_ACTIVITY : ROOT_ACTIVITY);
					splash.startActivity(intent);
				}
				splash.finish();
				return;
			default:
				if (!splash.isFinishing() && !splash.isDestroyed()) {
					splash.proceedAfterCheck();
				}
				return;
		}
	}
}

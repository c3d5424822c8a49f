package splash;

import android.content.Intent;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/**
 * Kind 0 leaves the splash screen: with proceed set it opens the root activity first, then it
 * finishes the splash. Every other kind runs the splash's checks again (proceedAfterCheck).
 */
public final class ProceedTask implements Runnable {
	public static final String ROOT_ACTIVITY = "com.taltelin.mobilecore.tcuicore.RootBaseActivity";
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
					intent.setClassName(splash, ROOT_ACTIVITY);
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

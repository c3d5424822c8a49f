package splash;

import com.taltelin.mobilecore.VersionInfo;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimerTask;

import app.model.OrderField;

/**
 * Kind 0 is the splash's one-second tick: once the permission question is answered it counts the
 * loaded configurations, shows the percentage, and when all are loaded runs the version check once
 * and moves on through proceedAfterCheck. Kind 1 shows percent on the splash views (UI thread).
 */
public final class SecondTimerTask extends TimerTask {
	public final int kind;
	public final SplashBaseActivity activity;
	public int percent;

	public SecondTimerTask(int kind, SplashBaseActivity activity) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void run() {
		SplashBaseActivity splash = this.activity;
		switch (this.kind) {
			case 0:
				if (!splash.permissionGranted || splash.checked) {
					return;
				}
				int total;
				int loaded = 0;
				synchronized (splash.configStatusKeys) {
					total = splash.configStatusKeys.size();
					for (Object key : (ArrayList<Object>) splash.configStatusKeys) {
						if (splash.appState.isConfigLoaded((OrderField) key)) {
							loaded++;
						}
					}
				}
				SecondTimerTask show = new SecondTimerTask(1, splash);
				show.percent = total == 0 ? 100 : loaded * 100 / total;
				splash.runOnUiThread(show);
				if (loaded < total) {
					return;
				}
				splash.checked = true;
				VersionInfo versionInfo = splash.delegate.versionInfo;
				if (splash.settings.checkEnabled && versionInfo != null
						&& SplashBaseActivity.compareVersion(splash.settings.versionName, versionInfo.latestVersion) > 0) {
					splash.appState.pendingCheck = true;
				}
				splash.runOnUiThread(new ProceedTask(splash, true, 1));
				return;
			default:
				ChartViews views = splash.splashViews;
				if (views.progressBar != null) {
					views.progressBar.setMax(100);
					views.progressBar.setProgress(this.percent);
				}
				if (views.progressText != null) {
					views.progressText.setText(String.format(Locale.US, "%d%%", this.percent));
				}
				return;
		}
	}
}

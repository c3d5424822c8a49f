/*
 * Runs the splash screen. attachBaseContext loads the shared delegate, account and settings before
 * onCreate, which needs the settings' display metrics to apply them before inflating the layout.
 * Each lifecycle callback is forwarded to the delegate. Permissions are requested in onCreate or
 * onResume depending on the API level, and a one-second timer runs while the activity is resumed.
 * proceedAfterCheck either posts a balance refresh or calls scheduleNext, which posts a
 * ProceedTask on the main looper at most once per resume.
 */
package com.taltelin.mobilecore.tcuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.support.v4.media.g_2;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.biometric.h0_2;
import androidx.fragment.app.f0_2;

import app.format.UiUtils;

import app.config.AppConfig;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import com.taltelin.mobilecore.AppCoreDelegate;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Executors;

import app.text.ParseUtils;

import splash.ChartViews;
import splash.ProceedTask;
import splash.SecondTimerTask;
import splash.SplashCallback;

import tasks.BalanceRefreshTask;

import app.session.Account;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;

import compat.ThemeColors;

import app.model.OrderField;

public class SplashBaseActivity extends f0_2 {
	public static final int DEFAULT_FLAG = 0;
	private static final int REQUEST_CODE = 1000;
	public final ChartViews splashViews = new ChartViews(0);
	/**
	 * The configuration status fields, filled in attachBaseContext.
	 */
	public final ArrayList configStatusKeys = new ArrayList();
	public h0_2 loader = null;
	public Bundle savedState;
	public Account appState;
	public AppSettings settings;
	public AppCoreDelegate delegate;
	/**
	 * Non-null only while running. onPause, onDestroy and scheduleNext all stop it.
	 */
	public Timer otpTimer;
	public boolean initialized = false;
	public boolean checked = false;
	public Date startTime;
	/**
	 * Set by the first scheduleNext call and cleared in onResume, so only one ProceedTask is
	 * posted per resume.
	 */
	public boolean transitioning = false;
	/**
	 * Also set when nothing is missing or when any result arrives for REQUEST_CODE. On API 32 and
	 * below it stops onResume from asking again.
	 */
	public boolean permissionGranted = false;

	public static void openUpdateUrl(SplashBaseActivity splashBaseActivity) {
		String str = splashBaseActivity.delegate.versionInfo.updateUrl;
		g_2.h("SplashBaseActivity", "Open UpdateApp URL: [%s]", str);
		Intent intent = new Intent("android.intent.action.VIEW");
		// The intent is started only when Uri.parse returns non-null.
		if (Uri.parse(str) != null) {
			intent.setData(Uri.parse(str));
			splashBaseActivity.startActivity(intent);
		}
	}

	// Compares up to four dot-separated version parts: 1 if str2 is newer, -1 if older or empty, 0 if equal
	public static int compareVersion(String str, String str2) {
		if (e_2.n(str2)) {
			return -1;
		}
		if (e_2.n(str)) {
			return 1;
		}
		String[] split = str.split("\\.");
		String[] split2 = str2.split("\\.");
		// Only the first four parts count; missing parts count as 0. For example, with "1.2.3"
		// against "1.10", the second part compares 2 with 10, so the result is 1.
		for (int i = 0; i < 4; i++) {
			short right = 0;
			short left = i < split.length ? ParseUtils.parseShort(split[i], (short) 0) : 0;
			if (i < split2.length) {
				right = ParseUtils.parseShort(split2[i], (short) 0);
			}
			if (left != right) {
				return left > right ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public final void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// Set here rather than in onCreate, because onCreate reads settings.displayMetrics.
		delegate = (AppCoreDelegate) AppConfig.appDelegate;
		appState = Account.getInstance();
		settings = AppSettings.getInstance();

		synchronized (this.configStatusKeys) {
			this.configStatusKeys.clear();
			this.configStatusKeys.add(OrderField.CfgInfoStatus);
			this.configStatusKeys.add(OrderField.CfgInfoSTSStatus);
			this.configStatusKeys.add(OrderField.CfgInfoSpreadTableStatus);
			this.configStatusKeys.add(OrderField.CfgInfoTRStatus);
			this.configStatusKeys.add(OrderField.CfgNewsStatus);
			this.configStatusKeys.add(OrderField.CfgRicMappingtStatus);
			this.configStatusKeys.add(OrderField.CfgG2FFStatus);
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 128 is the window flag that keeps the screen on.
		getWindow().addFlags(128);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		DisplayMetrics displayMetrics2;
		// Overwrites the resources' metrics with the stored ones before the layout is inflated, so
		// dimensions resolve against them.
		displayMetrics2 = settings.displayMetrics;
		displayMetrics.setTo(displayMetrics2);
		// 1 asks for a window with no title; it must be called before setContentView.
		requestWindowFeature(1);
		setContentView(LayoutIds.splash_base_activity);
		TextView textView = (TextView) findViewById(ViewIds.txt_PctProcess);
		this.splashViews.progressText = textView;
		this.splashViews.progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		ChartViews chartViews = this.splashViews;
		chartViews.splashImage = (ImageView) findViewById(ViewIds.imgView_splash);
		this.splashViews.barView = findViewById(ViewIds.viewBar);
		if (this.splashViews.barView != null) {
			ChartViews views = this.splashViews;

			Drawable background = views.barView.getBackground();
			// BlendModeColorFilter needs API 29. Older devices get the PorterDuff form of the same
			// LIGHTEN filter with -1, which is opaque white.
			if (Build.VERSION.SDK_INT >= 29) {
				background.setColorFilter(
					new BlendModeColorFilter(-1, BlendMode.LIGHTEN));
			} else {
				background.setColorFilter(-1, PorterDuff.Mode.LIGHTEN);
			}
		}
		// Created once with a single-thread executor. onDestroy calls its b() and clears the
		// field.
		if (this.loader == null) {
			this.loader =
				new h0_2(this, Executors.newSingleThreadExecutor(),
					new SplashCallback(this));
		}
		this.savedState = bundle;
		AppConfig.currentActivity = this;
		// Above API 32 permissions are requested here, unless shouldShowRequestPermissionRationale
		// returns true. On API 32 and below, onResume requests them until a request completes.
		if (Build.VERSION.SDK_INT <= 32 ||
			shouldShowRequestPermissionRationale(
				"112")) {
			return;
		}
		requestRequiredPermissions();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The delegate is notified first, then the loader and timer are released.
		this.delegate.onActivityDestroyed(this);
		h0_2 currentLoader = this.loader;
		if (currentLoader != null) {
			currentLoader.b();
			this.loader = null;
		}
		stopOtpTimer();
	}

	public final void scheduleNext(boolean proceedToAnnounce) {
		if (this.transitioning) {
			return;
		}
		this.transitioning = true;
		// The delay is the whole seconds between startTime and f_2.b(), taken modulo 60, with a
		// floor of 2. For example, 5.4 s gives 5 s, 65 s gives 5 s, and 1 s gives 2 s.
		int timeDiff = (int) ((f_2.b().getTime() - this.startTime.getTime()) / 1000 % 60);
		if (timeDiff <= 2) {
			timeDiff = 2;
		}
		new Handler(Looper.getMainLooper()).postDelayed(
			new ProceedTask(this, proceedToAnnounce, 0), (long) (timeDiff * 1000));
		// The timer stops now, even though the task runs only after the delay.
		stopOtpTimer();
	}

	public final void requestRequiredPermissions() {
		ArrayList arrayList = new ArrayList();
		// The notification permission is checked only above API 32; both storage permissions are
		// checked at every level.
		if (Build.VERSION.SDK_INT > 32 &&
			checkSelfPermission(
				"android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
			arrayList.add("android.permission.POST_NOTIFICATIONS");
		}
		if (checkSelfPermission(
			"android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
		}
		if (checkSelfPermission(
			"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
		}
		if (arrayList.size() > 0) {
			ThemeColors.requestPermissions(REQUEST_CODE, this,
				(String[]) arrayList.toArray(new String[0]));
		} else {
			// With nothing missing, no dialog is shown and the activity counts as granted right
			// away.
			this.permissionGranted = true;
		}
	}

	public final void startOtpTimer() {
		// Returns early if a timer already exists, so a repeated onResume does not start a second
		// timer.
		if (this.otpTimer != null) {
			return;
		}
		Timer timer = new Timer("OTPTimer_Second");
		this.otpTimer = timer;
		// The first tick runs at once and then every 1000 ms.
		timer.schedule(new SecondTimerTask(0, this), 0, 1000);
	}

	public final void stopOtpTimer() {
		Timer timer = this.otpTimer;
		if (timer != null) {
			timer.cancel();
			this.otpTimer = null;
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Passes the Bundle that onCreate stored, so this depends on onCreate having run first.
		this.delegate.onActivityCreated(this, this.savedState);
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.delegate.onActivityPaused(this);
		stopOtpTimer();
	}

	@Override
	public final void onRequestPermissionsResult(int i, String[] strArr,
										   int[] iArr) {
		super.onRequestPermissionsResult(i, strArr, iArr);
		// Any result for REQUEST_CODE marks the request done. The grant results in iArr are not
		// read.
		if (i == REQUEST_CODE) {
			this.permissionGranted = true;
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.delegate.onActivityResumed(this);
		// Restarts the clock that scheduleNext measures from, and allows a new transition.
		this.startTime = f_2.b();
		this.transitioning = false;
		if (Build.VERSION.SDK_INT <= 32 && !this.permissionGranted) {
			requestRequiredPermissions();
		}
		startOtpTimer();
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.delegate.onActivityStarted(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * When no check is pending, the expression passed to scheduleNext evaluates to true, since
	 * pendingCheck is false in this branch.
	 */
	public final void proceedAfterCheck() {
		if (this.appState.pendingCheck) {
			UiUtils.runOnUiThread(new BalanceRefreshTask(6, this));
		} else {
			scheduleNext((!this.settings.checkEnabled || !this.appState.pendingCheck));
		}
	}
}

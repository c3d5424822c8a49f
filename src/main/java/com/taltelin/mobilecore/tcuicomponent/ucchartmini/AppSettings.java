package com.taltelin.mobilecore.tcuicomponent.ucchartmini;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.biometric.BiometricManager;

import app.labels.ButtonLabelData;
import app.types.MarketType;
import app.ui.tasks.DataSource;

/**
 * Settings of the installed app: its name, package and version, the display metrics it lays out
 * with, the version check switch, the up/down colour choice and the market's time zone.
 */
public class AppSettings extends DataSource {
    public static AppSettings instance;
    /** True when a rising price shows in the positive colour. */
    public static boolean upIsPositive = true;
    public static String timeZone = "GMT+8";

    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /** When set, the splash compares the app's version with the newest one before moving on. */
    public boolean checkEnabled = true;
    public String packageName = "";
    public String appName = "";
    public String versionName = "";
    public int languageId = 0;
    public boolean upDownColor = true;
    public boolean biometricSupported = false;
    public ButtonLabelData buttonLabels = ButtonLabelData.English;
    public String clientId = "";
    public MarketType market = MarketType.HK;
    public int level = 1;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static String getTimeZone() {
        return timeZone;
    }

    /** Reads the package name, label, version and display metrics of the given context. */
    public final void load(Context context) {
        this.displayMetrics.setTo(context.getResources().getDisplayMetrics());
        this.packageName = context.getPackageName();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
        this.appName = label != null ? label.toString() : this.packageName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, 0);
            this.versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            this.versionName = "";
        }
        this.biometricSupported = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public final String getVersion() {
        return this.versionName;
    }
}

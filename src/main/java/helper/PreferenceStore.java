/*
 * Saves user settings from AppConfig and the Account session into a private SharedPreferences
 * file, and reads them back. save writes every key each time; load runs only once a save has
 * happened, detected by the theme key. Every read falls back to the value already held, so a
 * missing key keeps the current setting. Language and theme are stored by enum name and restored
 * through UiUtils.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.model.ThemeConfig;
import app.session.Account;

/**
 * Keeps the user's settings on the device: language, theme, colours, order confirmation, biometric
 * login, the login options, PIN clearing, order type and PIN period. The app's start reads them back.
 */
public final class PreferenceStore {
    /**
     * Name of the SharedPreferences file, opened in private mode by both save and load.
     */
    public static final String PREFS = "profile";

    private PreferenceStore() {
    }

    public static void save() {
        Context context = AppConfig.appContext;
        // Without an application context both methods do nothing.
        if (context == null) return;
        AppConfig config = AppConfig.getInstance();
        Account session = Account.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Enums are stored by name; load restores them with valueOf, which throws
        // IllegalArgumentException for a name that no longer exists.
        editor.putString("language", config.language.name());
        editor.putString("theme", config.theme.name());
        editor.putBoolean("upGreen", config.upGreen);
        editor.putBoolean("needConfirmOrder", session.needConfirmOrder);
        editor.putBoolean("biometricEnabled", session.biometricEnabled);
        editor.putString("biometricLoginId", session.biometricLoginId);
        editor.putBoolean("autoLogin", session.autoLogin);
        editor.putBoolean("rememberLoginId", session.rememberLoginId);
        editor.putBoolean("rememberPassword", session.rememberPassword);
        editor.putBoolean("clearPin", session.clearPin);
        editor.putString("orderType", session.currOrderType);
        editor.putLong("pinPeriod", session.tradePinPeriod);
        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }

    /** Reads back what save kept; nothing is changed before the first save. */
    public static void load() {
        Context context = AppConfig.appContext;
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // save always writes theme, so its absence means no save has run yet.
        if (!prefs.contains("theme")) return;
        AppConfig config = AppConfig.getInstance();
        Account session = Account.getInstance();
        // Language and theme are only read here; they are applied at the end.
        String language = prefs.getString("language", config.language.name());
        String theme = prefs.getString("theme", config.theme.name());
        config.upGreen = prefs.getBoolean("upGreen", config.upGreen);
        session.needConfirmOrder = prefs.getBoolean("needConfirmOrder", session.needConfirmOrder);
        session.biometricEnabled = prefs.getBoolean("biometricEnabled", session.biometricEnabled);
        session.biometricLoginId = prefs.getString("biometricLoginId", session.biometricLoginId);
        session.autoLogin = prefs.getBoolean("autoLogin", session.autoLogin);
        session.rememberLoginId = prefs.getBoolean("rememberLoginId", session.rememberLoginId);
        session.rememberPassword = prefs.getBoolean("rememberPassword", session.rememberPassword);
        session.clearPin = prefs.getBoolean("clearPin", session.clearPin);
        session.currOrderType = prefs.getString("orderType", session.currOrderType);
        session.tradePinPeriod = prefs.getLong("pinPeriod", session.tradePinPeriod);
        // Last, because a change of language or theme saves every value again.
        UiUtils.setLanguage(ButtonLabelData.valueOf(language), false);
        UiUtils.changeTheme(ThemeConfig.valueOf(theme), false);
    }
}

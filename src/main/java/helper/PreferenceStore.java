package helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;
import app.session.Account;

/** Keeps the profile screen's switches on the device: colours, order confirmation, biometric login. */
public final class PreferenceStore {
    public static final String PREFS = "profile";

    private PreferenceStore() {
    }

    public static void save() {
        Context context = AppConfig.appContext;
        if (context == null) return;
        AppConfig config = AppConfig.getInstance();
        Account session = Account.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("upGreen", config.upGreen);
        editor.putBoolean("needConfirmOrder", session.needConfirmOrder);
        editor.putBoolean("biometricEnabled", session.biometricEnabled);
        editor.putString("biometricLoginId", session.biometricLoginId);
        editor.apply();
    }
}

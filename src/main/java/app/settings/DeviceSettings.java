package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.config.AppConfig;

/**
 * The device the app runs on: its kind (3 phone, 2 tablet), orientation (2 landscape), the
 * full screen height in each orientation and the folder the app keeps its data in.
 */
public final class DeviceSettings {
    public static DeviceSettings instance;

    public int deviceType = 3;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    public int portraitHeight;
    public int landscapeHeight;
    /** The app's files folder, ending with a separator. */
    public String dataPath = "";

    public static synchronized DeviceSettings getInstance() {
        if (instance == null) {
            instance = new DeviceSettings();
            if (AppConfig.appContext != null) {
                instance.load(AppConfig.appContext);
            }
        }
        return instance;
    }

    /** Reads the device values from the context. */
    public final void load(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.deviceType = configuration.smallestScreenWidthDp < 600 ? 3 : 2;
        this.orientation = configuration.orientation;
        this.portraitHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        this.landscapeHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        this.dataPath = context.getFilesDir().getAbsolutePath() + "/";
    }
}

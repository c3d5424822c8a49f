package com.taltelin.mobilecore;

import android.app.Application;

import app.config.AppConfig;
import app.listeners.AppGlobals;
import app.log.LogManager;
import app.settings.DeviceSettings;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;

/**
 * The application: loads the app's settings and configuration from this context and makes the
 * core delegate, which AppConfig.appDelegate and AppGlobals.delegate both hold.
 */
public class CoreApplication extends Application implements app.listeners.MainApplication {
    public AppCoreDelegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.appContext = this;
        AppSettings.getInstance().load(this);
        AppConfig.getInstance().load(this);
        DeviceSettings.getInstance().load(this);
        // The app's log goes to its files folder, which the file provider (res/xml/file_paths.xml) shares.
        AppConfig config = AppConfig.getInstance();
        if (config.logger == null) {
            config.logger = LogManager.getLogger(config.appCode);
        }
        config.logger.directory = DeviceSettings.getInstance().dataPath;
        helper.PreferenceStore.load();
        this.delegate = new AppCoreDelegate(this);
        AppConfig.appDelegate = this.delegate;
        AppGlobals.delegate = this.delegate;
    }
}

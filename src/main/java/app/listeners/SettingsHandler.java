package app.listeners;

import android.view.View;

/** Opens the settings screen when a settings button (view) is tapped. */
public interface SettingsHandler {
    void openSetting(View view);
}

/*
 * Dialog click listener that logs out through the app controller when the positive button is
 * pressed; any other button does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import app.AppController;
import app.settings.SettingsFragment;

/** Answer to the settings screen's logout confirmation: the positive button ends the session. */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public ConfirmListener(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A click that arrives while there is no controller is ignored rather than throwing.
        if (which == DialogInterface.BUTTON_POSITIVE && AppController.INSTANCE != null) {
            AppController.INSTANCE.logout();
        }
    }
}

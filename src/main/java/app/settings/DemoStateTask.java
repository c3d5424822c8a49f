/*
 * Holds a snapshot of the demo settings state and, when run, pushes it onto the fragment's setting
 * views; as a Runnable it can be posted to the UI thread, where Android view changes must happen.
 */
package app.settings;

import android.view.View;

/**
 * Applies the demo settings state to DemoModeFragment's rows: the visibility of the MT web and
 * password rows, and whether the demo switches can be used.
 */
public final class DemoStateTask implements Runnable {
    public final DemoModeFragment fragment;
    public final int mtWebVisibility;
    public final boolean enabled;
    public final int passwordVisibility;

    public DemoStateTask(DemoModeFragment fragment, int mtWebVisibility, boolean enabled, int passwordVisibility) {
        this.fragment = fragment;
        this.mtWebVisibility = mtWebVisibility;
        this.enabled = enabled;
        this.passwordVisibility = passwordVisibility;
    }

    @Override
    public void run() {
        // Views are read from the fragment when the task runs, not when it is built, so it acts on
        // whatever rows are bound at that moment.
        app.login2.OtpViews views = fragment.settingViews;
        // The key, value and separator of a row share one visibility value, so each row appears or
        // hides as a whole.
        setVisibility(views.passwordKey, passwordVisibility);
        setVisibility(views.passwordValue, passwordVisibility);
        setVisibility(views.passwordSeparator, passwordVisibility);
        setVisibility(views.mtWebKey, mtWebVisibility);
        setVisibility(views.mtWebValue, mtWebVisibility);
        setVisibility(views.mtWebSeparator, mtWebVisibility);
        // Each switch is null-checked, so a missing switch is skipped instead of throwing.
        if (views.alphaServerSwitch != null) {
            views.alphaServerSwitch.setEnabled(enabled);
        }
        if (views.disableNumPadSwitch != null) {
            views.disableNumPadSwitch.setEnabled(enabled);
        }
    }

    /**
     * Skips null views so an unbound row is ignored.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

/*
 * Applies one visibility to all three biometric login views of a LoginFragment when run, and skips
 * any of those views that is null.
 */
package app.state;

import android.view.View;

import app.login2.LoginFragment;

/** Shows or hides the biometric login button, its label and its image (kind 1). */
public final class FlagUpdateTask implements Runnable {
    public final LoginFragment fragment;
    public final boolean visible;
    public final int kind;

    public FlagUpdateTask(LoginFragment fragment, boolean visible, int kind) {
        this.fragment = fragment;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // GONE takes the views out of the layout rather than only hiding them, so the space they
        // used is freed. kind is stored but not read by run.
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (fragment.views.biometricButton != null) {
            fragment.views.biometricButton.setVisibility(visibility);
        }
        if (fragment.views.biometricLabel != null) {
            fragment.views.biometricLabel.setVisibility(visibility);
        }
        if (fragment.views.biometricImage != null) {
            fragment.views.biometricImage.setVisibility(visibility);
        }
    }
}

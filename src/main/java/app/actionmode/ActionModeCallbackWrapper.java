package app.actionmode;

import android.view.MenuItem;

import c0.ViewCompat;
import c0.ViewPropertyAnimatorCompat;

/**
 * Passes every callback straight to the wrapped one. On destroy it also clears the host's popup,
 * fade and active-mode state.
 */
public final class ActionModeCallbackWrapper implements j.ActionMode.Callback {

    public final ActionModeView host;
    public final j.ActionMode.Callback callback;

    public ActionModeCallbackWrapper(ActionModeView host, j.f_2 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final boolean onActionItemClicked(j.ActionMode action, MenuItem item) {
        return callback.onActionItemClicked(action, item);
    }

    @Override
    public final boolean b(j.ActionMode action, k.MenuBuilder menu) {
        return callback.b(action, menu);
    }

    @Override
    public final void onDestroyActionMode(j.ActionMode action) {
        // The wrapped callback runs before host.activeMode is cleared below, so it still sees the
        // mode as active on the host.
        callback.onDestroyActionMode(action);
        if (host.modePopup != null) {
            host.window.getDecorView().removeCallbacks(host.showPopupRunnable);
        }
        if (host.contextView != null) {
            ViewPropertyAnimatorCompat running = host.fadeAnimator;
            // The host tracks one fade animator at a time, so any earlier one is handled before it
            // is overwritten.
            if (running != null) {
                running.b();
            }
            // Fade the context view out; the listener finishes the teardown
            ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(host.contextView);
            fadeOut.a(0.0F);
            host.fadeAnimator = fadeOut;
            fadeOut.d(new FadeOutListener(this));
        }
        ActionModeListener listener = host.modeListener;
        if (listener != null) {
            listener.onActionModeDestroyed();
        }
        // Cleared only after the mode listener has been told, so the listener still sees the mode
        // that is ending.
        host.activeMode = null;
        c0.p0_2.c(host.container);
    }

    @Override
    public final boolean d(j.ActionMode action, k.MenuBuilder menu) {
        c0.p0_2.c(host.container);
        return callback.d(action, menu);
    }
}

/*
 * Passes an ActionMode callback through to a wrapped one and, when the mode is destroyed, also
 * unwinds the state the host view keeps in its public fields. Create and click go straight to the
 * wrapped callback. Prepare first requests insets again. Destroy runs the wrapped callback, then
 * cancels the pending popup, fades out the content view, notifies the mode listener, clears
 * activeMode and requests insets.
 */
package app.actionmode;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {

    public final ActionModeView host;
    public final ActionMode.Callback callback;

    public ActionModeCallbackWrapper(ActionModeView host, ActionMode.Callback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode action, MenuItem item) {
        return callback.onActionItemClicked(action, item);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode action, Menu menu) {
        return callback.onCreateActionMode(action, menu);
    }

    @Override
    public final void onDestroyActionMode(ActionMode action) {
        callback.onDestroyActionMode(action);
        if (host.popupWindow != null) {
            // The popup show runnable is unposted only when a popup window exists, so a delayed
            // show does not run after the mode has ended.
            host.window.getDecorView().removeCallbacks(host.showPopupRunnable);
        }
        if (host.contentView != null) {
            // Cancel any animation still running on the content view so the new fade-out is the
            // only thing driving its alpha.
            ViewPropertyAnimatorCompat running = host.animator;
            if (running != null) {
                running.cancel();
            }
            // Fade the context view out; the listener finishes the teardown
            ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(host.contentView);
            fadeOut.alpha(0.0F);
            host.animator = fadeOut;
            fadeOut.setListener(new HideTask(this));
        }
        ActionModeListener listener = host.modeListener;
        if (listener != null) {
            listener.onActionModeDestroyed();
        }
        host.activeMode = null;
        ViewCompat.requestApplyInsets(host.parentView);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode action, Menu menu) {
        ViewCompat.requestApplyInsets(host.parentView);
        return callback.onPrepareActionMode(action, menu);
    }
}

/*
 * Finishes hiding an action mode: it hides the content view, dismisses its popup window or, when
 * there is none, re-requests insets on the content view's parent. It then kills the mode, drops
 * the animator and its listener, and requests insets on the host's parent view.
 */
package app.actionmode;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class HideTask extends android.support.v4.media.g_2 {
    public final ActionModeCallbackWrapper holder;

    public HideTask(ActionModeCallbackWrapper holder) {
        this.holder = holder;
    }


    @Override
    public final void a() {
        ActionModeView host = holder.host;

        host.contentView.setVisibility(View.GONE);
        if (host.popupWindow != null) {
            host.popupWindow.dismiss();
        } else if (host.contentView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) host.contentView.getParent());
        }

        host.contentView.killMode();
        host.animator.setListener(null);
        host.animator = null;

        ViewCompat.requestApplyInsets(host.parentView);
    }
}

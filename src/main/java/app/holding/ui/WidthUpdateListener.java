/*
 * Drives a side panel's width from a ValueAnimator: on each frame the animated value becomes the
 * panel's layout width.
 */
package app.holding.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Sets the width of a side panel to each animated value. */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SidePanelFragment fragment;

    public WidthUpdateListener(SidePanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View panel = fragment.binding.panel;
        if (panel == null) {
            return;
        }
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params == null) {
            return;
        }
        // The cast needs an animator that yields Integer values; reapplying the params makes the
        // new width take effect.
        params.width = (Integer) animation.getAnimatedValue();
        panel.setLayoutParams(params);
    }
}

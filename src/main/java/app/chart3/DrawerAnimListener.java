package app.chart3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.format.UiUtils;

/**
 * When the settings drawer of the chart screen has moved, its button shows the matching arrow.
 */
public final class DrawerAnimListener extends AnimatorListenerAdapter {
    public final ChartFragment fragment;
    public final int imageKey;

    public DrawerAnimListener(ChartFragment fragment, int imageKey) {
        this.fragment = fragment;
        this.imageKey = imageKey;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.viewHolder.drawerButton != null) {
            fragment.viewHolder.drawerButton.setImageResource(UiUtils.getDrawableId(imageKey));
        }
    }
}

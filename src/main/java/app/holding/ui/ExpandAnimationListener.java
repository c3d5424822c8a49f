package app.holding.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.format.UiUtils;

/** At the end of a side panel slide, shows iconRes (a theme drawable key) on the panel's expand button. */
public final class ExpandAnimationListener extends AnimatorListenerAdapter {
    public final SidePanelFragment fragment;
    public final int iconRes;

    public ExpandAnimationListener(SidePanelFragment fragment, int iconRes) {
        this.fragment = fragment;
        this.iconRes = iconRes;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View button = fragment.binding.expandButton;
        if (button != null) {
            button.setBackgroundResource(UiUtils.getDrawableId(iconRes));
        }
    }
}

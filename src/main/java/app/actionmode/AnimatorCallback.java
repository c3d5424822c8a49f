/*
 * Animation callback whose behaviour depends on kind: kind 0 acts on an ActionModeView target and
 * any other kind on a DecorActionBar target. Method c acts only for kind 0, showing the content
 * view, while method a finishes the animation for either target.
 */
package app.actionmode;

import android.view.View;

import androidx.appcompat.view.ActionMode;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class AnimatorCallback extends android.support.v4.media.g_2 {
    public final int kind;
    public final Object target;

    public AnimatorCallback(int kind, Object o) {
        this.kind = kind;
        target = o;
    }

    @Override
    public final void c() {
        switch (kind) {
            case 0:
                ActionModeView v = ((ActionModeView) target);
                v.contentView.setVisibility(View.VISIBLE);

                if (v.contentView.getParent() instanceof View) {
                    ViewCompat.requestApplyInsets((View) v.contentView.getParent());
                }

                break;
        }
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                ActionModeView v0 = (ActionModeView) target;
                // Opacity is restored and the animator and its listener are dropped, so the next
                // show in UiTask2 finds no animator to cancel.
                v0.contentView.setAlpha(1.0F);
                v0.animator.setListener(null);
                v0.animator = null;
                break;
            default:
                DecorActionBar actionBar = (DecorActionBar) target;
                if (actionBar.contentAnimationsEnabled && actionBar.contentView != null) {
                    actionBar.contentView.setTranslationY(0.0F);
                    actionBar.containerView.setTranslationY(0.0F);
                }

                // The container is hidden and its transitioning flag cleared before any deferred
                // action mode callback runs.
                actionBar.containerView.setVisibility(View.GONE);
                actionBar.containerView.setTransitioning(false);
                actionBar.currentAnimation = null;
                // A deferred action mode is destroyed only once the animation has ended, and both
                // fields are then cleared so onDestroyActionMode runs once for that mode.
                ActionMode.Callback callback = actionBar.deferredCallback;
                if (callback != null) {
                    callback.onDestroyActionMode(actionBar.deferredMode);
                    actionBar.deferredMode = null;
                    actionBar.deferredCallback = null;
                }

                if (actionBar.overlayLayout != null) {
                    ViewCompat.requestApplyInsets((View) actionBar.overlayLayout);
                }
        }
    }
}

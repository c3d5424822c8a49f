/*
 * A listener for the drawer's slide animation: when the slide ends, it passes the icon given at
 * construction to the fragment's applyDrawable for the drawer button.
 */
package app.velnotor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


/** Shows the drawer button's new icon once the drawer has finished sliding. */
public final class DrawerAnimatorListener extends AnimatorListenerAdapter {
    public final VelnoTorFragment fragment;
    public final int icon;

    public DrawerAnimatorListener(VelnoTorFragment fragment, int icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The button field can be null; the icon is then not applied.
        if (fragment.views.drawerButton != null) {
            fragment.applyDrawable(fragment.views.drawerButton, icon);
        }
    }
}

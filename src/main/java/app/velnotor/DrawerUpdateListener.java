/*
 * An update listener for the drawer animation. It writes each animated value into the bottom
 * margin of the fragment's table view, so the table shrinks or grows as the drawer moves.
 */
package app.velnotor;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Applies each animated value as the bottom margin of the index screen's table. */
public final class DrawerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VelnoTorFragment fragment;

    public DrawerUpdateListener(VelnoTorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // Without a table view, the animation frame is ignored.
        if (fragment.tableView == null) {
            return;
        }
        final ViewGroup.LayoutParams params = fragment.tableView.getLayoutParams();
        // Only margin layout params carry bottomMargin. The animator must produce Integer values,
        // or the cast fails. Setting the params again makes the change take effect in layout.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = (Integer) animation.getAnimatedValue();
            fragment.tableView.setLayoutParams(params);
        }
    }
}

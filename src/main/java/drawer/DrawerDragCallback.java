package drawer;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drag state of one edge of a drawer layout: the layout, the helper that drags from that
 * edge and the edge's absolute gravity. Peeking the drawer uses it to find the drawers and to
 * cancel the content's touches once.
 */
public final class DrawerDragCallback {
    public final DrawerLayout drawerLayout;
    public final ViewDragHelper dragHelper;
    public final int absGravity;
    public boolean childrenCanceledTouch;

    public DrawerDragCallback(DrawerLayout drawerLayout, ViewDragHelper dragHelper, int absGravity) {
        this.drawerLayout = drawerLayout;
        this.dragHelper = dragHelper;
        this.absGravity = absGravity;
    }

    /** The drawer child whose horizontal gravity resolves to the given absolute edge, or null. */
    public View findDrawer(int gravity) {
        int direction = ViewCompat.getLayoutDirection(drawerLayout);
        int absHorizontal = GravityCompat.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((GravityCompat.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizontal) {
                return child;
            }
        }
        return null;
    }
}

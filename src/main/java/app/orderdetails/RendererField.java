/*
 * When run, sets the drawer button's image from drawableKey, then animates the right panel's
 * layout width from fromWidth to toWidth over 250 ms. A missing button skips only the image
 * change, while a missing panel skips the animation.
 */
package app.orderdetails;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.format.UiUtils;

/** Animates the right panel of the order details from one width to another and sets the drawer button's arrow. */
public final class RendererField implements Runnable {
    public final OrderDetailsFragment fragment;
    public final int fromWidth;
    public final int toWidth;
    public final int drawableKey;

    public RendererField(OrderDetailsFragment fragment, int fromWidth, int toWidth, int drawableKey) {
        this.fragment = fragment;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.drawableKey = drawableKey;
    }

    @Override
    public final void run() {
        CustImageButton button = fragment.views.drawerButton;
        if (button != null) {
            button.setImageResource(UiUtils.getDrawableId(drawableKey));
        }
        final RelativeLayout panel = fragment.views.rightPanel;
        if (panel == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.setDuration(250);
        // Each update writes the current animated width into the panel's layout params and sets
        // them again, which is what makes the new width take effect. A frame with null params is
        // skipped.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            if (params != null) {
                params.width = (Integer) animation.getAnimatedValue();
                panel.setLayoutParams(params);
            }
        });
        animator.start();
    }
}

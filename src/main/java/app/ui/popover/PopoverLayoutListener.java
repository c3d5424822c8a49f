package app.ui.popover;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Layout listener on a popover's content: when the content's size changes, the popover window is
 * placed again so that it fits the new size and stays by its anchor.
 */
public final class PopoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final View view;
    public final int type;
    public int lastWidth = -1;
    public int lastHeight = -1;

    public PopoverLayoutListener(Object owner, View view, int type) {
        this.owner = owner;
        this.view = view;
        this.type = type;
    }

    @Override
    public final void onGlobalLayout() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == lastWidth && height == lastHeight) {
            return;
        }
        lastWidth = width;
        lastHeight = height;
        if (owner instanceof PopoverFragment) {
            PopoverFragment popover = (PopoverFragment) owner;
            if (popover.activity != null && popover.screenSize != null) {
                popover.updatePosition();
            }
        }
    }
}

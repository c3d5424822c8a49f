/*
 * Calls the screen's onLayoutChanged only when a layout pass changes the view's width or height.
 */
package app.dock;

import android.view.View;

/**
 * Tells a screen when its view changes size.
 */
public final class LayoutWatcher implements View.OnLayoutChangeListener {
    public final BaseFragment screen;

    public LayoutWatcher(BaseFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // A pure move keeps the size and is ignored: left 0→10 and right 100→110 keep the width at
        // 100.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            screen.onLayoutChanged();
        }
    }
}

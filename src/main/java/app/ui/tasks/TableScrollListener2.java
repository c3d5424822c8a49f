package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

/**
 * Told of the horizontal scrolling of a table row: every new x offset, and the end of a scroll.
 */
public interface TableScrollListener2 {
    void onScrollChanged(CustHorizontalScrollView scrollView, int x);

    default void onScrollEnd(CustHorizontalScrollView scrollView) {
    }
}

package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

/**
 * Told of the horizontal scrolling of a table row: every new x offset, and the end of a scroll.
 * The row calls onScrollEnd; its default hands the call on to onScrollFinished.
 */
public interface TableScrollListener2 {
    void onScrollChanged(CustHorizontalScrollView scrollView, int x);

    default void onScrollEnd(CustHorizontalScrollView scrollView) {
        onScrollFinished(scrollView);
    }

    default void onScrollFinished(CustHorizontalScrollView scrollView) {
    }
}

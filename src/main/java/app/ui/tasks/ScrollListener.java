package app.ui.tasks;

import android.widget.AbsListView;

/** Told of a table list's scrolling: each change of scroll state, and each move with its offset. */
public interface ScrollListener {
    void onScrollStateChanged(int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int deltaY);
}

package pages;

import android.widget.FrameLayout;

/**
 * A screen shown as a page: its host sets up the page's toolbar, turns pull to refresh on or off,
 * passes on toolbar actions and tells it when a pull to refresh was cancelled.
 */
public interface PageListener {
    void setupToolbar(FrameLayout toolBar, int themeColor);

    void setPullRefreshEnabled(Boolean enabled);

    void onAction(int actionId, int dataId);

    void onRefreshCancelled();
}

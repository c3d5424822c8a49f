package app.pager;

/**
 * A screen with tabbed pages that can read the data of the page shown again.
 */
public interface TabRefreshable {
    void reloadCurrentTab();
}

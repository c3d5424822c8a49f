package widget;

import navigation.NavigationListener;

/**
 * A page host whose content can be refreshed or cleared: told when it gains or loses focus and
 * when a setting that its pages show has changed.
 */
public interface Refreshable extends NavigationListener {
    void onFocusChanged(boolean hasFocus);

    void onRefresh();

    void onClear();

    void onSettingChanged(Boolean needsReload);
}

package widget;

import navigation.NavigationListener;
import uicomponent.SelectionHolder;

/**
 * A screen that hosts pages and a page select: told of its pages' requests, of the select's
 * choice, of gaining or losing focus, and asked to refresh or clear its content or to follow a
 * navigation target.
 */
public interface FragmentCallbacks extends NavigationListener, SelectionHolder {
    void onFocusChanged(boolean hasFocus);

    void onRefresh();

    void onClear();

    void handleNavigation(Object target);
}

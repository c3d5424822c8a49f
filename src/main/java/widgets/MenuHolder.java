package widgets;

import types.ChartPage;

/**
 * Owner of a menu bar, told which page the user picked.
 */
public interface MenuHolder {
    default void onMenuSelected(ChartPage page) {
    }
}

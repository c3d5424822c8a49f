package widgets;

import types.ChartPage;

/**
 * Owner of a menu bar, told which page the user picked. The menu calls onMenuSelected; each
 * default hands the call on to the next name the owners use, until one is overridden.
 */
public interface MenuHolder {
    default void onMenuSelected(ChartPage page) {
        openPage(page);
    }

    default void openPage(ChartPage page) {
        onOpenPage(page);
    }

    default void onOpenPage(ChartPage page) {
        openDetail(page);
    }

    default void openDetail(ChartPage page) {
    }
}

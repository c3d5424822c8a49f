package app.pager;

import types.ChartPage;

import widgets.MenuHolder;

/** Told the page picked in a menu; it owns the menu bar the pick comes from. */
public interface ActionListener extends MenuHolder {
    @Override
    void onMenuSelected(ChartPage page);
}

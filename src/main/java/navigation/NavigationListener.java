package navigation;

import app.dock.BaseFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;
import widgets.MenuHolder;

/**
 * Host of pages: its pages ask it to open another page, report that they are done or finished,
 * and tell it when their tab or state changes. Each default hands the call on to the next name
 * the hosts use for it, until one is overridden.
 */
public interface NavigationListener extends MenuHolder {
    default void navigateTo(ChartPage page, LimitInfo model) {
        onPageRequest(page, model);
    }

    default void onPageRequest(ChartPage page, LimitInfo model) {
    }

    default void onChildDone(BaseFragment child) {
        onFragmentChanged(child);
    }

    default void onFragmentChanged(BaseFragment child) {
    }

    default void onChildFinished() {
    }

    default void onOpenAccount() {
        onMenuSelected(ChartPage.OpenAccount);
    }

    default void onStateChanged(ClientTab tab, FragmentState state, String title) {
        onTabChanged(tab, state, title);
    }

    default void onTabChanged(ClientTab tab, FragmentState state, String title) {
    }

    default void onDataReset() {
    }
}

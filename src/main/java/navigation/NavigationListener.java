package navigation;

import app.dock.BaseFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;
import widgets.MenuHolder;

/**
 * Host of pages: its pages ask it to open another page, report that they are done or finished,
 * and tell it when their tab or state changes.
 */
public interface NavigationListener extends MenuHolder {
    default void onPageRequest(ChartPage page, LimitInfo model) {
    }

    default void onFragmentChanged(BaseFragment child) {
    }

    default void onChildFinished() {
    }

    default void onOpenAccount() {
        onMenuSelected(ChartPage.OpenAccount);
    }

    default void onTabChanged(ClientTab tab, FragmentState state, String title) {
    }

    default void onDataReset() {
    }
}

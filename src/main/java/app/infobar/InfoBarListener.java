package app.infobar;

import app.dock.BaseFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * A screen that lays out its rows once the bar above it has been measured. Screens hosting the
 * info bar's chart overlay are also told when the chart page or tab changes, a fragment is
 * attached, the display mode is set and the queues must be laid out again; each default does
 * nothing, for screens that don't use that event.
 */
public interface InfoBarListener {
    default void onLayoutReady() {
    }

    default void setDisplayMode(int mode) {
    }

    default void onChartPageChanged(ChartPage page, LimitInfo limitInfo) {
    }

    default void onTabChanged(ClientTab tab, FragmentState type, String param) {
    }

    default void onTabSelected() {
    }

    default void onFragmentAttached(BaseFragment fragment) {
    }

    default void layoutQueueViews() {
    }
}

package app.dock;

import java.util.Date;

import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * A screen that opens child pages over itself: it hears when one is closed, a status reply, a
 * limit page asked for, a tab chosen and the time of the data.
 */
public interface ChildFragmentListener {
    void onChildClosed(BaseFragment child);

    void onStatusChanged(boolean ok);

    void onLimitChanged(ChartPage page, LimitInfo limit);

    void onTabSelected(ClientTab tab, FragmentState state, String filter);

    void onTimeUpdate(Date time, boolean caughtUp);
}

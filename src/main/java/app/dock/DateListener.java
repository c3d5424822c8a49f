package app.dock;

import java.util.Date;

import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * Told the date by the app's clock (onDateChanged).
 */
public interface DateListener {
    default void onDateChanged(Date date, boolean flag) {
    }

    /** A screen's status text for a tab, shown by the workspace bar. */
    default void onPageStatus(ClientTab tab, FragmentState state, String text) {
    }

    default void onPageFocused(PageFragment page) {
    }

    default void onOpenPage(ChartPage page, LimitInfo info) {
    }
}

package app.dock;

import java.util.Date;

import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * Told the date by the app's clock. The clock calls onDateChanged; each default hands the call on
 * to the next name the screens use, until one is overridden.
 */
public interface DateListener {
    default void onDateChanged(Date date, boolean flag) {
        onTimeTick(date, flag);
    }

    default void onTimeTick(Date date, boolean flag) {
        onClockTick(date, flag);
    }

    default void onClockTick(Date date, boolean flag) {
        onDate(date, flag);
    }

    default void onDate(Date date, boolean flag) {
        onDateSelected(date, flag);
    }

    default void onDateSelected(Date date, boolean flag) {
    }

    /** A screen's status text for a tab, shown by the workspace bar. */
    default void onPageStatus(ClientTab tab, FragmentState state, String text) {
    }

    default void onPageFocused(PageFragment page) {
    }

    default void onOpenPage(ChartPage page, LimitInfo info) {
    }
}

/*
 * Adapts the fragment's dayOptions list to the base selector, whose callbacks ask by index for the
 * count, titles, selection state and enablement. Every read of the list holds the dayOptions lock,
 * so each bounds check and get happen as one step. The selected index lives in the fragment's
 * selectedDay field, not in this view. Both setSelectedItem and a tap write it there, then
 * refreshPanels redraws the list. With no listener set, the list shows empty.
 */
package app.tlog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the trade log days (today, T - 1, T - 2). The shown day is marked; a tap
 * closes the popup, shows the tapped day and requests its trade log.
 */
public final class BankOptionsView extends BaseSelectorView {

    public TLogFragment listener;

    public BankOptionsView(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * Returns null when there is no listener or the index is out of range. For example, index 3
     * with three days gives null, which disables that row and makes a tap on it do nothing.
     */
    private String dayAt(int index) {
        TLogFragment fragment = listener;
        if (fragment == null) {
            return null;
        }
        synchronized (fragment.dayOptions) {
            return index >= 0 && index < fragment.dayOptions.size() ? fragment.dayOptions.get(index) : null;
        }
    }

    @Override
    public String getItemTitle(int index) {
        String day = dayAt(index);
        return day == null ? "" : day;
    }

    @Override
    public String getItemSubtitle(int index) {
        return null;
    }

    /**
     * Compares the index with the fragment's selectedDay, so a selectedDay outside the list marks
     * no row.
     */
    @Override
    public boolean isItemSelected(int index) {
        return listener != null && index == listener.selectedDay;
    }

    @Override
    public boolean isItemEnabled(int index) {
        return dayAt(index) != null;
    }

    @Override
    public void onSelectionReset() {
        refreshPanels();
    }

    @Override
    public void bindRightPanel(View right) {
    }

    /** Marks the day at index as the shown one. */
    public void setSelectedItem(int index) {
        if (listener != null) {
            listener.selectedDay = index;
        }
        refreshPanels();
    }

    /**
     * A programmatic selection takes the same path as a tap, so it also dismisses the popup and
     * updates the label.
     */
    @Override
    public void selectItem(int index) {
        onItemTapped(index);
    }

    @Override
    public int getLeftSize() {
        TLogFragment fragment = listener;
        if (fragment == null) {
            return 0;
        }
        synchronized (fragment.dayOptions) {
            return fragment.dayOptions.size();
        }
    }

    /**
     * The left list gets the whole width, since the right side has no rows and bindRightPanel has
     * nothing to fill.
     */
    @Override
    public float getLeftWidthRatio() {
        return 1.0F;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public void onItemTapped(int index) {
        String day = dayAt(index);
        if (day == null) {
            return;
        }
        // listener is set here, because dayAt returns a day only when a listener exists.
        TLogFragment fragment = listener;
        if (fragment.selectDayDialog != null && fragment.selectDayDialog.isShowing()) {
            fragment.selectDayDialog.dismiss();
        }
        fragment.selectedDay = index;
        // The label is held as an Object and cast only when it is a TextView; any other type
        // leaves the text unchanged.
        Object label = fragment.viewHolder.selectDayLabel;
        if (label instanceof TextView) {
            ((TextView) label).setText(day);
        }
        // Runs after selectedDay is updated, so the fragment's state already names the tapped day
        // when it is called.
        fragment.hasMoreTlog();
        refreshPanels();
    }
}

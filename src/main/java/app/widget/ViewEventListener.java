package app.widget;

import java.util.Date;

/**
 * A screen with a date pad and a search field: told the picked date, the search text picked or
 * typed (applied at once when immediate), and when the pad is cancelled, hidden or cleared.
 */
public interface ViewEventListener {
    void onDatePicked(CalendarPadView view, Date pickedDate);

    void onFilterTextSelected(Object searchTerm);

    void applyFilterText(Object rawInput, boolean immediate);

    void onClearSelection();

    void onCancel();

    void onHide();
}

package app.widget;

import java.util.Date;

/** Told the day picked on a calendar pad. */
public interface CalendarListener {
    void onDatePicked(CalendarPadView pad, Date date);
}

package app.widget;

import android.view.View;
import android.widget.TextView;

/**
 * Updates the calendar pad's title: the month text in its colour, and the visibility of the next
 * button (hidden in the month of today) and the previous button (hidden in the start month).
 */
public final class BankOptionsView implements Runnable {
    public final CalendarPadView pad;
    public final int nextVisibility;
    public final int prevVisibility;
    public final String title;
    public final int titleColor;

    public BankOptionsView(CalendarPadView pad, int nextVisibility, int prevVisibility, String title, int titleColor) {
        this.pad = pad;
        this.nextVisibility = nextVisibility;
        this.prevVisibility = prevVisibility;
        this.title = title;
        this.titleColor = titleColor;
    }

    @Override
    public void run() {
        Object label = pad.header.yearMonthLabel;
        if (label instanceof TextView) {
            ((TextView) label).setText(title);
            ((TextView) label).setTextColor(titleColor);
        }
        if (pad.header.nextButton instanceof View) {
            ((View) pad.header.nextButton).setVisibility(nextVisibility);
        }
        if (pad.header.prevButton instanceof View) {
            ((View) pad.header.prevButton).setVisibility(prevVisibility);
        }
    }
}

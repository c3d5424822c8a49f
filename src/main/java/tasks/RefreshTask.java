package tasks;

import android.view.View;

import java.util.Date;

import app.widget.CalendarListener;
import app.widget.CalendarPadView;
import app.widget.ViewEventListener;
import ui.select.BaseSelectorView;

/**
 * Refresh task and click listener of the pickers: kind 16 is a day cell of a calendar pad, whose
 * tag is its 1-based cell number; any other kind redraws the lists of a selector.
 */
public final class RefreshTask implements Runnable, View.OnClickListener {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        BaseSelectorView selector = (BaseSelectorView) target;
        if (selector.leftAdapter != null) {
            selector.leftAdapter.notifyDataSetChanged();
        }
        if (selector.rightAdapter != null) {
            selector.rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        // The picked day is selected on the pad and reported to the pad's listener.
        CalendarPadView pad = (CalendarPadView) target;
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        int index = (Integer) view.getTag() - 1;
        Date date;
        synchronized (pad.dayCells) {
            if (index < 0 || index >= pad.dayCells.size()) {
                return;
            }
            date = new Date(pad.dayCells.get(index).getTime());
        }
        pad.setSelected(date);
        Object listener = pad.listener;
        if (listener instanceof CalendarListener) {
            ((CalendarListener) listener).onDatePicked(pad, date);
        } else if (listener instanceof ViewEventListener) {
            ((ViewEventListener) listener).onDatePicked(pad, date);
        }
    }
}

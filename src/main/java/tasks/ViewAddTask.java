package tasks;

import android.view.View;
import android.view.ViewGroup;

import app.widget.CalendarPadView;

/**
 * Adds a view built off the UI thread to its container on the UI thread; kind picks the container:
 * 8 is a calendar pad's grid of day cells.
 */
public final class ViewAddTask implements Runnable {
    public final Object target;
    public final View child;
    public final int kind;

    public ViewAddTask(Object target, View child, int kind) {
        this.target = target;
        this.child = child;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 8) {
            throw new IllegalArgumentException("kind " + kind);
        }
        ViewGroup cells = ((CalendarPadView) target).header.dateContainer;
        if (cells != null && child != null) {
            cells.addView(child);
        }
    }
}

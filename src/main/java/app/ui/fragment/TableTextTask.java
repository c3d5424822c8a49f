package app.ui.fragment;

import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/**
 * Posted task that sets the text of a {@link TextView} for a table controller.
 */
public final class TableTextTask implements Runnable {

    /** The table controller that posted this task. */
    public final TableController owner;

    /** The target view. */
    public final TextView view;

    public final String text;

    public final TextStyle mode;
    public final Boolean animate;

    @Override
    public final void run() {

        // A null view makes the task a no-op.
        if (null == view) return;

        view.setText(android.support.v4.media.e_2.n(this.text) ? "" : this.text);

        // Apply the text style.
        if (mode != TextStyle.None) {
            ColorHelper.applyColorToView(view, mode, animate, false);
        }
    }

    /**
     * @param controller the table controller that posts the task.
     * @param view the target view.
     * @param text the text to set; empty text is set when it is empty.
     * @param animate passed on to the style application.
     */
    public TableTextTask(TableController controller, TextView view, String text, Boolean animate) {

        // mode is final and is only ever set to None, so run never applies a style. Setting the
        // text is the task's only effect.
        mode = TextStyle.None;

        this.owner = controller;
        this.view = view;
        this.text = text;
        this.animate = animate;
    }
}

package app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/**
 * Posted task that sets the text of a view (when it is a {@link TextView}) and applies a text style.
 */
public final class TextSetTask implements Runnable {

    /** The row controller that posted this task. */
    public final TableRowController owner;

    /** The target view. */
    public final View view;
    public final String text;
    public final TextStyle mode;
    public final Boolean animate;

    /**
     * @param controller the row controller that posts the task.
     * @param view the target view.
     * @param object the text to set; empty text is set when it is empty.
     * @param mode text style to apply; {@code None} applies no style.
     * @param animate passed on to the style application.
     */
    public TextSetTask(TableRowController controller, TextView view, String object, TextStyle mode, Boolean animate) {
        // Text, style and animate are captured here and applied later, when the posted task runs.
        this.owner = controller;
        this.view = view;
        this.text = object;
        this.mode = mode;
        this.animate = animate;
    }

    @Override
    public final void run() {
        View v = view;
        if (null != v) {
            // A view that is not a TextView skips only the text. It still gets the style applied.
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                String content = this.text;
                text.setText(android.support.v4.media.e_2.n(content) ? "" : content);
            }
            // None skips styling altogether; any other style is applied after the text. animate
            // goes in the fourth argument here, while TableTextTask passes it as the third.
            if (mode != TextStyle.None) {
                ColorHelper.applyColorToView(v, mode, null, animate);
            }
        }
    }
}

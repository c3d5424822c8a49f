/*
 * Runnable that sets a TextView's text; a null view is skipped.
 */
package app.ui.tasks;

import android.widget.TextView;

/** UI task that sets the text of a view. */
public final class TextUpdateTask implements Runnable {
    public final TextView view;
    public final String text;
    /**
     * Stored but not read by run.
     */
    public final int kind;

    public TextUpdateTask(TextView view, String text, int kind) {
        this.view = view;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (view != null) {
            view.setText(text);
        }
    }
}

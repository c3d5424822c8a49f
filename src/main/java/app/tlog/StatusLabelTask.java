/*
 * A Runnable that copies a fixed text and visibility, both captured at construction, onto the
 * trade log fragment's messageView when it runs.
 */
package app.tlog;

import android.widget.TextView;

/** Shows the status text of the trade log's quote with the given visibility. */
public final class StatusLabelTask implements Runnable {
    public final TLogFragment fragment;
    public final String text;
    public final int visibility;
    public final int kind;

    public StatusLabelTask(TLogFragment fragment, String text, int visibility, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The view is looked up when the task runs, not when it is built, so a view bound after
        // the task was created is still reached.
        TextView label = fragment.viewHolder.messageView;
        if (label == null) return;
        label.setText(text);
        label.setVisibility(visibility);
    }
}

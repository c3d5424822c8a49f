/*
 * All four values are captured at construction and applied in one pass when run. Each view is
 * skipped while its reference is null, so running before the dialog's views exist leaves them
 * untouched.
 */
package app.auth;

import android.view.View;

import app.ui.fragment.QuoteMeterViews;

/** Puts the quote meter alert's message and button labels on screen; the left button shows or hides by visibility. */
public final class OperationPlan implements Runnable {
    public final QuoteMeterDialog dialog;
    public final String caption;
    public final String leftLabel;
    /**
     * An android.view.View visibility constant such as VISIBLE, INVISIBLE or GONE, applied
     * unchanged to the left button.
     */
    public final int leftVisibility;
    public final String rightLabel;

    public OperationPlan(QuoteMeterDialog dialog, String caption, String leftLabel, int leftVisibility, String rightLabel) {
        this.dialog = dialog;
        this.caption = caption;
        this.leftLabel = leftLabel;
        this.leftVisibility = leftVisibility;
        this.rightLabel = rightLabel;
    }

    @Override
    public final void run() {
        QuoteMeterViews views = dialog.views;
        if (views.message != null) {
            views.message.setText(caption);
        }
        if (views.btnLeft != null) {
            views.btnLeft.setText(leftLabel);
            views.btnLeft.setVisibility(leftVisibility);
        }
        if (views.separator != null) {
            // The separator shows only beside a visible left button. For example, INVISIBLE keeps
            // the button's space but sets the separator to GONE.
            views.separator.setVisibility(leftVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        if (views.btnRight != null) {
            views.btnRight.setText(rightLabel);
        }
    }
}

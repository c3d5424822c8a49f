/*
 * Shows or hides the quote meter screen's exceed-limit label according to the exceeded flag, and
 * sets its text from string resources each time it runs.
 */
package app.meter;

import android.view.View;

import app.format.UiUtils;
import app.listeners.StringRes;
import app.settings.QuoteMeterFragment;

/** Shows the exceed-limit label of the quote meter screen while the user is over the limit. */
public final class ExceedLimitTask implements Runnable {
    public final QuoteMeterFragment fragment;
    public final boolean exceeded;
    public final int kind;

    public ExceedLimitTask(QuoteMeterFragment fragment, boolean exceeded, int kind) {
        this.fragment = fragment;
        this.exceeded = exceeded;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // If the screen's layout has no such label, nothing is done.
        if (fragment.viewHolder.exceedLimitView == null) return;
        // The text is set on every run, even when the label is about to be hidden.
        fragment.viewHolder.exceedLimitView.setText(UiUtils.getString(StringRes.LBL_EXCEEDS_LIMIT));
        // GONE, not INVISIBLE, so the hidden label takes no space in the layout.
        fragment.viewHolder.exceedLimitView.setVisibility(exceeded ? View.VISIBLE : View.GONE);
    }
}

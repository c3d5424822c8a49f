package chart;

import android.view.View;

import app.tlog.TLogFragment;

/**
 * Shows whether the trade log's symbol is on the my-quotes list: the list icon is shown and the
 * add button disabled while it is.
 */
public final class FlagUpdateTask implements Runnable {
    public final TLogFragment fragment;
    public final boolean onList;
    public final int kind;

    public FlagUpdateTask(TLogFragment fragment, boolean onList, int kind) {
        this.fragment = fragment;
        this.onList = onList;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.viewHolder.myQuoteImage != null)
            fragment.viewHolder.myQuoteImage.setVisibility(onList ? View.VISIBLE : View.INVISIBLE);
        if (fragment.viewHolder.addToMyQuoteButton != null)
            fragment.viewHolder.addToMyQuoteButton.setEnabled(!onList);
    }
}

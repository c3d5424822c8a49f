package app.reload;

import android.view.View;

import app.trade.ui.QuoteHKFragment;

/**
 * Gives the quote content the bottom inset it needs (kind 2): the height of the bar shown over it
 * when logged in, 0 otherwise.
 */
public final class ReloadTask implements Runnable {
    public final QuoteHKFragment fragment;
    public final int bottomInset;
    public final int kind;

    public ReloadTask(QuoteHKFragment fragment, int bottomInset, int kind) {
        this.fragment = fragment;
        this.bottomInset = bottomInset;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View content = fragment.views.scrollView;
        if (content != null && content.getPaddingBottom() != bottomInset) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottomInset);
        }
    }
}

package app.ui.refresh;

import app.landalix.TLogFragment;
import app.quote.Quote;

/**
 * Binds the trade log screen to the quote stored for it, on the UI thread (kind 1): when forced,
 * or when the stored quote is another one than the bound quote.
 */
public final class ViewUpdateTask implements Runnable {
    public final TLogFragment fragment;
    public final boolean force;
    public final int kind;

    public ViewUpdateTask(TLogFragment fragment, boolean force, int kind) {
        this.fragment = fragment;
        this.force = force;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Quote pending = fragment.pendingQuoteData;
        if (force || pending != fragment.quoteData) {
            fragment.bindQuote(pending);
        }
    }
}

package quoteui;

import android.view.View;

import app.quote.Quote;
import app.tlog.TLogFragment;

/** Shows the trade log screen's empty view while the shown source has no trade logs, and hides it once it has. */
public final class QuoteUpdateTask implements Runnable {
    public final TLogFragment fragment;
    public final Quote quote;
    public final int kind;

    public QuoteUpdateTask(TLogFragment fragment, Quote quote, int kind) {
        this.fragment = fragment;
        this.quote = quote;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View empty = fragment.viewHolder.emptyView;
        if (empty == null) return;
        boolean none = quote == null;
        if (!none) {
            synchronized (quote.tlogs) {
                none = quote.tlogs.isEmpty();
            }
        }
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
    }
}

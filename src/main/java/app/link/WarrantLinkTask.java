package app.link;

import android.view.View;

import app.trade.ui.QuoteHKFragment;

/**
 * Shows whether the quoted symbol is in the user's symbol list: the star is lit and the add button
 * disabled when it is.
 */
public final class WarrantLinkTask implements Runnable {
    public final QuoteHKFragment fragment;
    public final boolean inList;
    public final int kind;

    public WarrantLinkTask(QuoteHKFragment fragment, boolean inList, int kind) {
        this.fragment = fragment;
        this.inList = inList;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.views.imgMyQuote != null) {
            fragment.views.imgMyQuote.setSelected(inList);
        }
        if (fragment.views.btnAddToMyQuote != null) {
            fragment.views.btnAddToMyQuote.setEnabled(!inList);
            fragment.views.btnAddToMyQuote.setVisibility(View.VISIBLE);
        }
    }
}

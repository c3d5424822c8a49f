package dralatra.view;

import android.view.View;

import app.quote.Quote;

/**
 * Click listener of the quote screen: kind 0 (underlying stock button) searches the underlying
 * stock of the shown warrant, any other kind (the offer row) opens an order ticket from its tag.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final DralaTraFragment fragment;
    public final int kind;

    public OrderClickListener(DralaTraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            DralaTraFragment.onOrderTagClick(fragment, view);
            return;
        }
        Quote quote = fragment.quote;
        if (quote != null && !android.support.v4.media.e_2.n(quote.underlyingSymbolRaw)) {
            fragment.searchSymbol(quote.underlyingSymbolRaw);
        }
    }
}

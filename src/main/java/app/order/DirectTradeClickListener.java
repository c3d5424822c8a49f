package app.order;

import android.view.View;

import app.trade.ui.QuoteHKFragment;

/** Click on a direct buy or sell row of the quote page: opens a ticket at the best opposite price. */
public final class DirectTradeClickListener implements View.OnClickListener {
    public final QuoteHKFragment fragment;
    public final int kind;

    public DirectTradeClickListener(QuoteHKFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        QuoteHKFragment.onDirectRowClick(fragment, view);
    }
}

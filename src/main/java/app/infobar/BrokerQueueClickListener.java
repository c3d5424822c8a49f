package app.infobar;

import android.view.View;

import app.trade.ui.QuoteHKFragment;

/** Click on a broker queue caption: switches both queues between broker id and id with name. */
public final class BrokerQueueClickListener implements View.OnClickListener {
    public final int kind;
    public final QuoteHKFragment fragment;

    public BrokerQueueClickListener(int kind, QuoteHKFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        QuoteHKFragment.onBrokerQueueCapClick(fragment, view);
    }
}

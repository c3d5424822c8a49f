package infobar;

import app.infobar.DialogFragmentHost;

/** The kind of quote an order queue shows: with or without prices, or a derivative. */
public enum QuoteType {
    TC(DialogFragmentHost.TC),
    TCNOPrice(DialogFragmentHost.TCNOPrice),
    TCDerivaties(DialogFragmentHost.TCDerivaties);

    public final DialogFragmentHost queueMode;

    QuoteType(DialogFragmentHost queueMode) {
        this.queueMode = queueMode;
    }
}

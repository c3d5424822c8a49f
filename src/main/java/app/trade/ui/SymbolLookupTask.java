package app.trade.ui;

import android.view.View;

/** Shows the market name of the quoted symbol; it stays visible only for a plain stock. */
public final class SymbolLookupTask implements Runnable {
    public final QuoteHKFragment fragment;
    public final String marketLabel;
    public final boolean isStock;

    public SymbolLookupTask(QuoteHKFragment fragment, String marketLabel, boolean isStock) {
        this.fragment = fragment;
        this.marketLabel = marketLabel;
        this.isStock = isStock;
    }

    @Override
    public final void run() {
        if (fragment.views.valMarket != null) {
            fragment.views.valMarket.setText(marketLabel);
            fragment.views.valMarket.setVisibility(isStock ? View.VISIBLE : View.GONE);
        }
    }
}

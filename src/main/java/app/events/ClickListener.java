package app.events;

import android.view.View;

import app.tradehistory.TradeHistoryFragment;

/** Click listener of the trade history filter: confirming applies it and reloads the history. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TradeHistoryFragment fragment = (TradeHistoryFragment) target;
        fragment.closePopup();
        fragment.applyFilterAndSort();
        fragment.requestHistory();
    }
}

package app.index;

import android.view.View;

import app.trade.ui.QuoteHKFragment;
import app.trade.ui.SymbolType;

/**
 * Shows the analytic panel of the quoted symbol's type (stock, warrant or CBBC) and hides the others;
 * the underlying stock button shows for a warrant or CBBC.
 */
public final class IndexPickerTask implements Runnable {
    public final QuoteHKFragment fragment;
    public final SymbolType type;
    public final int kind;

    public IndexPickerTask(QuoteHKFragment fragment, SymbolType type, int kind) {
        this.fragment = fragment;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void run() {
        show(fragment.views.sepAnalyticHalfStock, type == SymbolType.Stock);
        show(fragment.views.sepAnalyticHalfWarrant, type == SymbolType.Warrant);
        show(fragment.views.sepAnalyticHalfCbbc, type == SymbolType.CBBC);
        show(fragment.views.btnUdrlyStock, type != SymbolType.Stock);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

package app.updates;

import java.util.ArrayList;

import app.portfolio.derivatives.PortfolioDerivativesFragment;

/** Background task of the derivatives portfolio: it requests the quotes of the listed symbols. */
public final class RefreshTask implements Runnable {
    public final PortfolioDerivativesFragment fragment;
    public final ArrayList symbols;
    public final int kind;

    public RefreshTask(PortfolioDerivativesFragment fragment, ArrayList symbols, int kind) {
        this.fragment = fragment;
        this.symbols = symbols;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.requestQuotes(symbols);
    }
}

package delayed;

import app.ui.derivatives.DerivativesTicketFragment;

/** Runs a little after it is posted: the ticket loads the symbol it was given. */
public final class DelayedTask implements Runnable {
    public final DerivativesTicketFragment target;
    public final String symbol;
    public final int kind;

    public DelayedTask(DerivativesTicketFragment target, String symbol, int kind) {
        this.target = target;
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (symbol != null) {
            target.applySymbol(symbol, false);
        }
    }
}

package core;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/**
 * Watch list button of the derivatives ticket: adds the shown contract to the product's symbol
 * list, or removes it when it is listed already. The list's change brings the icon up to date.
 */
public final class ButtonAction implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public ButtonAction(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.symbolList == null || fragment.quote == null || android.support.v4.media.e_2.n(fragment.quote.symbol)) {
            return;
        }
        String symbol = fragment.quote.symbol;
        if (fragment.symbolList.contains(symbol)) {
            fragment.symbolList.removeCode(symbol, true);
        } else {
            fragment.symbolList.addCode(symbol);
        }
    }
}

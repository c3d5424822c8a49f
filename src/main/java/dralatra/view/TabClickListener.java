/*
 * Click handler with two jobs. For kind 0 it saves the quote's symbol in the fragment's symbol
 * list, unless the symbol is already there or the list is full, and tells the user which case
 * applied. Any other kind sets pageMode to 6 and redraws the view mode.
 */
package dralatra.view;

import android.view.View;

import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.quote.Quote;
import app.types.CurrencyKind;
import quote.StockGroup;

/**
 * Click listener of the quote screen: kind 0 (add-to-my-quotes button) adds the shown symbol to
 * the favourite list, any other kind (the monthly chart tab) shows page 6.
 */
public final class TabClickListener implements View.OnClickListener {
    public final DralaTraFragment fragment;
    public final int kind;

    public TabClickListener(DralaTraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            fragment.pageMode = 6;
            fragment.updateViewMode();
            return;
        }
        StockGroup list = fragment.symbolList;
        Quote quote = fragment.quote;
        // Without a loaded list or quote, the click does nothing.
        if (list == null || quote == null) {
            return;
        }
        // The symbol is formatted with no currency before the checks, so contains, add and the
        // messages all use the same form.
        String symbol = UiUtils.formatSymbol(quote.symbol, CurrencyKind.None, 4);
        if (list.contains(symbol)) {
            DialogHelper.showQuoteExists(symbol);
        } else if (list.isFull()) {
            DialogHelper.showQuoteFullMessage();
        } else {
            list.add(symbol);
            // The saved message shows only when BaseFragment.showMessages is set, while the exists
            // and full messages always show.
            if (BaseFragment.showMessages) {
                DialogHelper.showQuoteSaved(symbol);
            }
        }
    }
}

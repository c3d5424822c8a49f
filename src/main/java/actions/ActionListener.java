package actions;

import android.view.View;

import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.quote.Quote;
import app.tlog.TLogFragment;
import app.types.CurrencyKind;
import quote.StockGroup;

/**
 * Click listener of the trade log's add-to-my-quotes button: the shown symbol is added to the
 * favourite list, unless it is already listed or the list is full.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TLogFragment fragment = (TLogFragment) target;
        StockGroup list = fragment.symbolList;
        Quote quote = fragment.symbolQuote;
        if (list == null || quote == null) {
            return;
        }
        String symbol = UiUtils.formatSymbol(quote.symbol, CurrencyKind.None, 4);
        if (list.contains(symbol)) {
            DialogHelper.showQuoteExists(symbol);
        } else if (list.isFull()) {
            DialogHelper.showQuoteFullMessage();
        } else {
            list.add(symbol);
            if (BaseFragment.showMessages) {
                DialogHelper.showQuoteSaved(symbol);
            }
        }
    }
}

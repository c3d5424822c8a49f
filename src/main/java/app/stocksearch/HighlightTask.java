package app.stocksearch;

import android.view.View;
import android.widget.TextView;

import app.index.RowViews;

/**
 * Runs on the UI thread: writes the highlighted names, the formatted code and the market label
 * built by a {@link StockNameHighlighter} into its row views.
 */
public final class HighlightTask implements Runnable {
    public final StockNameHighlighter owner;
    public final String symbol;
    public final String currency;
    public final CharSequence englishName;
    public final CharSequence otherName;

    public HighlightTask(StockNameHighlighter owner, String symbol, String currency, CharSequence englishName, CharSequence otherName) {
        this.owner = owner;
        this.symbol = symbol;
        this.currency = currency;
        this.englishName = englishName;
        this.otherName = otherName;
    }

    @Override
    public final void run() {
        RowViews views = owner.lock;
        synchronized (views) {
            setText(views.actionButton, symbol);
            setText(views.secondButton, currency);
            setText(views.nameLabel, englishName);
            setText(views.priceLabel, otherName);
        }
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }
}

/*
 * Writes a prepared symbol and name into a search row's two labels when run. The texts stay
 * SpannableString so that spans set on them, such as highlights, survive into the labels.
 */
package app.ui;

import android.text.SpannableString;

import app.stocksearch2.SearchRowHolder;

/** UI task of a stock search row: it shows the highlighted symbol and name. */
public final class UiTask implements Runnable {
    public final SearchRowHolder row;
    public final SpannableString symbol;
    public final SpannableString name;
    public final int kind;

    public UiTask(SearchRowHolder row, SpannableString symbol, SpannableString name, int kind) {
        this.row = row;
        this.symbol = symbol;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each label is checked on its own, so a row lacking one label still gets the other.
        if (row.rowViews.symbolLabel != null) {
            row.rowViews.symbolLabel.setText(symbol);
        }
        if (row.rowViews.nameLabel != null) {
            row.rowViews.nameLabel.setText(name);
        }
    }
}

/*
 * Writes a stock search match count into the search fragment's total label. The count is captured
 * when the task is built, so a later run shows that snapshot, not a fresh count.
 */
package app.counter;

import java.util.Locale;

import app.format.UiUtils;
import app.listeners.StringRes;
import app.stocksearch2.StockSearchFragment;

/** Shows the number of stock search matches in the total label (kind 4), e.g. "Total: 12". */
public final class CountUpdater implements Runnable {
    public final int count;
    public final int kind;
    public final StockSearchFragment fragment;

    public CountUpdater(int count, int kind, StockSearchFragment fragment) {
        this.count = count;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // With no label view, nothing is written and the task does not retry.
        if (fragment.views.totalLabel != null) {
            // Locale.US keeps the %d digits in ASCII whatever the device locale; only the label
            // text comes from the localized resources.
            fragment.views.totalLabel.setText(String.format(Locale.US, "%s: %d", UiUtils.getString(StringRes.LBL_TOTAL), count));
        }
    }
}

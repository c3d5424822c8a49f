/*
 * Styles an order row's thumbnail image from a quote's index type through the shared colour
 * helper; the kind field is not read.
 */
package tasks;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.quote.Quote;
import orderhistory.OrderRow;

/** Shows a quote's index type icon in an order row (kind 6). */
public final class QuoteDisplayTask implements Runnable {
    public final OrderRow row;
    public final Quote quote;
    public final int kind;

    public QuoteDisplayTask(OrderRow row, Quote quote, int kind) {
        this.row = row;
        this.quote = quote;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The index type is boxed into an Integer for the helper's value parameter.
        ColorHelper.applyColorToView(row.cellHolder.thumbImage, TextStyle.IndexType, Integer.valueOf(quote.indexType), false);
    }
}

/*
 * For kind 6, divides an order queue's bar between its bid and ask views by the quote's bid ratio;
 * other kinds do nothing.
 */
package tasks;

import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.quote.Quote;

/** A UI step for an order queue view from its quote; kind 6 splits the ratio bar by the bid ratio. */
public final class QuoteUiTask implements Runnable {
    public final OrderQueueView view;
    public final Quote quote;
    public final int kind;

    public QuoteUiTask(OrderQueueView view, Quote quote, int kind) {
        this.view = view;
        this.quote = quote;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                RelativeLayout bar = view.holder.barLayout;
                if (bar == null || view.holder.bidBarView == null || view.holder.askBarView == null) {
                    return;
                }
                // A missing ratio splits the bar in half.
                double ratio = Double.isNaN(quote.bidRatio) ? 0.5d : Math.max(0d, Math.min(1d, quote.bidRatio));
                int width = bar.getWidth();
                // Example: width 200 and ratio 0.3 give 60 for bid; a ratio of 1.7 is clamped to
                // 1, giving 200; width 101 at 0.5 rounds 50.5 up to 51.
                int bidWidth = (int) Math.round(width * ratio);
                RelativeLayout.LayoutParams bidParams = (RelativeLayout.LayoutParams) view.holder.bidBarView.getLayoutParams();
                RelativeLayout.LayoutParams askParams = (RelativeLayout.LayoutParams) view.holder.askBarView.getLayoutParams();
                bidParams.width = bidWidth;
                // The ask part takes the remainder, so the two widths always add up to the bar
                // width, e.g. 101 - 51 = 50.
                askParams.width = width - bidWidth;
                // Reapplying the params makes the new widths take effect.
                view.holder.bidBarView.setLayoutParams(bidParams);
                view.holder.askBarView.setLayoutParams(askParams);
                break;
            }
            default:
                break;
        }
    }
}

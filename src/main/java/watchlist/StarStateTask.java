package watchlist;

import app.chart3.ChartFragment;

/**
 * UI task of the chart screen (kind 2): the My Quote star shows whether the symbol is in the list.
 */
public final class StarStateTask implements Runnable {
    public final ChartFragment target;
    public final boolean subscribed;
    public final int kind;

    public StarStateTask(ChartFragment target, boolean subscribed, int kind) {
        this.target = target;
        this.subscribed = subscribed;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target.viewHolder.myQuoteImage != null) {
            target.viewHolder.myQuoteImage.setSelected(subscribed);
        }
        if (target.viewHolder.addToMyQuoteButton != null) {
            target.viewHolder.addToMyQuoteButton.setSelected(subscribed);
        }
    }
}

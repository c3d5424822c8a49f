package app.chart3;

import android.widget.Button;

/**
 * UI task of the chart screen: the underlying stock button keeps the underlying symbol and shows
 * only when there is one.
 */
public final class TextUpdateTask implements Runnable {
    public final ChartFragment target;
    public final String symbol;
    public final int visibility;

    public TextUpdateTask(ChartFragment target, String symbol, int visibility) {
        this.target = target;
        this.symbol = symbol;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        Button button = target.viewHolder.underlyingButton;
        if (button != null) {
            button.setTag(symbol);
            button.setVisibility(visibility);
        }
    }
}

package app.chart3;

import android.view.View;
import android.widget.TextView;

/**
 * UI task of the chart screen: the market label shows its text, and only when visible is set.
 */
public final class FieldVisibilityTask implements Runnable {
    public final ChartFragment target;
    public final String text;
    public final boolean visible;

    public FieldVisibilityTask(ChartFragment target, String text, boolean visible) {
        this.target = target;
        this.text = text;
        this.visible = visible;
    }

    @Override
    public final void run() {
        TextView label = target.viewHolder.marketLabel;
        if (label != null) {
            label.setText(text != null ? text : "");
            label.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

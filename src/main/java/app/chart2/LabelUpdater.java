package app.chart2;

import android.widget.TextView;

/**
 * UI task of the chart settings view: shows the names of the upper and lower indicators.
 */
public final class LabelUpdater implements Runnable {
    public final ChartSettingView view;
    public final String upperName;
    public final String lowerName;
    public final int kind;

    public LabelUpdater(ChartSettingView view, String upperName, String lowerName, int kind) {
        this.view = view;
        this.upperName = upperName;
        this.lowerName = lowerName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView upper = view.views.lblSelUpperTA;
        if (upper != null) {
            upper.setText(upperName);
        }
        TextView lower = view.views.lblSelLowerTA;
        if (lower != null) {
            lower.setText(lowerName);
        }
    }
}

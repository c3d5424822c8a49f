/*
 * Applies the chosen day range to the chart screen's five range labels on the UI thread. Each
 * label's selected state follows its own flag, and its text takes selectedColor when selected and
 * color otherwise. A label not yet bound is skipped.
 */
package app.chart3;

import android.widget.TextView;

/**
 * UI task of the chart screen: the day range buttons show which range is picked.
 */
public final class RangeButtonTask implements Runnable {
    public final ChartFragment target;
    public final boolean oneMonth;
    public final int color;
    public final int selectedColor;
    public final boolean twoMonth;
    public final boolean threeMonth;
    public final boolean sixMonth;
    public final boolean oneYear;

    public RangeButtonTask(ChartFragment target, boolean oneMonth, int color, int selectedColor, boolean twoMonth, boolean threeMonth, boolean sixMonth, boolean oneYear) {
        this.target = target;
        this.oneMonth = oneMonth;
        this.color = color;
        this.selectedColor = selectedColor;
        this.twoMonth = twoMonth;
        this.threeMonth = threeMonth;
        this.sixMonth = sixMonth;
        this.oneYear = oneYear;
    }

    private void apply(TextView label, boolean selected) {
        if (label != null) {
            label.setSelected(selected);
            label.setTextColor(selected ? selectedColor : color);
        }
    }

    @Override
    public final void run() {
        ChartViews views = target.viewHolder;
        // The constructor takes its flags in a different order (oneMonth, color, selectedColor,
        // twoMonth and so on) from the label order used here, so callers must pass each flag in
        // its own slot.
        apply(views.oneMonthLabel, oneMonth);
        apply(views.twoMonthLabel, twoMonth);
        apply(views.threeMonthLabel, threeMonth);
        apply(views.sixMonthLabel, sixMonth);
        apply(views.oneYearLabel, oneYear);
    }
}

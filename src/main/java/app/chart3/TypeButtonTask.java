/*
 * Marks the chart screen's bar, line and stick type images selected or not from three flags, on
 * the UI thread. Each image follows only its own flag, so the caller decides which type is picked.
 * An image not yet bound is skipped.
 */
package app.chart3;

/**
 * UI task of the chart screen: the chart type buttons show which type is picked.
 */
public final class TypeButtonTask implements Runnable {
    public final ChartFragment target;
    public final boolean bar;
    public final boolean line;
    public final boolean stick;

    public TypeButtonTask(ChartFragment target, boolean bar, boolean line, boolean stick) {
        this.target = target;
        this.bar = bar;
        this.line = line;
        this.stick = stick;
    }

    @Override
    public final void run() {
        ChartViews views = target.viewHolder;
        if (views.barTypeImage != null) {
            views.barTypeImage.setSelected(bar);
        }
        if (views.lineTypeImage != null) {
            views.lineTypeImage.setSelected(line);
        }
        if (views.stickTypeImage != null) {
            views.stickTypeImage.setSelected(stick);
        }
    }
}

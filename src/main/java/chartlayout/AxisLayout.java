package chartlayout;

import java.util.ArrayList;

import chartaxis.ChartAxis;

/** The axes laid out around a chart surface, the X axes apart from the Y axes. */
public final class AxisLayout {
    public final ArrayList<ChartAxis> xAxes = new ArrayList<ChartAxis>();
    public final ArrayList<ChartAxis> yAxes = new ArrayList<ChartAxis>();

    public void attachAxis(ChartAxis axis, boolean isXAxis) {
        ArrayList<ChartAxis> side = isXAxis ? xAxes : yAxes;
        if (!side.contains(axis)) {
            side.add(axis);
        }
    }

    public void detachAxis(ChartAxis axis) {
        xAxes.remove(axis);
        yAxes.remove(axis);
    }
}

package surfacesync;

import java.util.ArrayList;

import com.scichart.charting.visuals.SciChartSurface;

/**
 * Small stand-in for the chart library the app was built with: surfaces stacked over one another
 * that share their X range, so their points line up.
 */
public final class SurfaceGroup {
    public final ArrayList<SciChartSurface> surfaces = new ArrayList<SciChartSurface>();

    public void add(SciChartSurface surface) {
        if (surface != null && !surfaces.contains(surface)) {
            surfaces.add(surface);
            surface.group = this;
        }
    }

    /** The most points any surface of the group holds. */
    public int pointCount() {
        int count = 0;
        for (SciChartSurface surface : surfaces) {
            count = Math.max(count, surface.pointCount());
        }
        return count;
    }

    public void redrawOthers(SciChartSurface source) {
        for (SciChartSurface surface : surfaces) {
            if (surface != source) {
                surface.invalidate();
            }
        }
    }
}

package chartutil;

import com.scichart.charting.visuals.SciChartSurface;

/**
 * Small stand-in for the chart library the app was built with: runs a setup task on a surface once
 * it is attached to a window (at once on the surface's queue when it already is).
 */
public final class SurfaceUtils {
    public static void attachListener(SciChartSurface surface, Runnable task) {
        if (surface != null) {
            surface.post(task);
        }
    }
}

package chartcore;

import com.scichart.charting.visuals.SciChartSurface;

/**
 * Holds back the drawing of a chart surface while its parts change; release lets it draw again
 * and redraws it.
 */
public final class UpdateSuspension {
    public final SciChartSurface surface;
    private final boolean wasHeld;

    public UpdateSuspension(SciChartSurface surface) {
        this.surface = surface;
        this.wasHeld = surface.willNotDraw();
        surface.setWillNotDraw(true);
    }

    public void release() {
        surface.setWillNotDraw(wasHeld);
        surface.y();
    }
}

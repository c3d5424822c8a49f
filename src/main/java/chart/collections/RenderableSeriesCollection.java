package chart.collections;

import java.util.ArrayList;

import com.scichart.charting.visuals.SciChartSurface;
import renderseries.SeriesBase;

/**
 * Small stand-in for the chart library the app was built with: the series of a surface, in drawing
 * order. A series added here draws on the owning surface, which redraws on each change.
 */
public final class RenderableSeriesCollection extends ArrayList {
    public final SciChartSurface owner;

    public RenderableSeriesCollection(SciChartSurface owner) {
        this.owner = owner;
    }

    @Override
    public boolean add(Object item) {
        if (item instanceof SeriesBase) {
            ((SeriesBase) item).surface = owner;
        }
        boolean added = super.add(item);
        owner.y();
        return added;
    }

    @Override
    public void clear() {
        for (Object item : this) {
            if (item instanceof SeriesBase && ((SeriesBase) item).surface == owner) {
                ((SeriesBase) item).surface = null;
            }
        }
        super.clear();
        owner.y();
    }
}

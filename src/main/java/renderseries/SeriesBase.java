package renderseries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import axes.StyledAxis;
import chartstyles.StrokeStyle;
import chartutil.SmartProperty;
import com.scichart.charting.visuals.SciChartSurface;
import dataseries.DataSeriesBase;

/**
 * Small stand-in for the chart library the app was built with: a series drawn on a surface from its
 * data series, one point per X index.
 */
public abstract class SeriesBase {
    public final SmartProperty<StrokeStyle> stroke = new SmartProperty<StrokeStyle>(new StrokeStyle(0xFF000000, 1.0f));
    public final SmartProperty<Boolean> showInLegend = new SmartProperty<Boolean>(Boolean.TRUE);
    public DataSeriesBase dataSeries;
    public PaletteProvider paletteProvider;
    public SciChartSurface surface;
    public boolean visible = true;

    public void setDataSeries(DataSeriesBase series) {
        if (dataSeries != null) {
            dataSeries.renderers.remove(this);
        }
        dataSeries = series;
        if (series != null) {
            series.renderers.add(this);
        }
        invalidate();
    }

    public void setPaletteProvider(PaletteProvider provider) {
        this.paletteProvider = provider;
    }

    public Context getContext() {
        return surface != null ? surface.getContext() : null;
    }

    public final void invalidate() {
        if (surface != null) {
            surface.y();
        }
    }

    public final int count() {
        return dataSeries != null ? dataSeries.count() : 0;
    }

    public double lowAt(int index) {
        return dataSeries.lowAt(index);
    }

    public double highAt(int index) {
        return dataSeries.highAt(index);
    }

    public final int colorAt(int index, int defaultColor) {
        return paletteProvider != null ? paletteProvider.colorAt(this, index, defaultColor) : defaultColor;
    }

    /** Draws points first..last (inclusive, already clamped to the data) with the axes' mapping. */
    public abstract void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, int first, int last);
}

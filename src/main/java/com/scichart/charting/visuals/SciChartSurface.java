/*
 * Draws a chart with android.graphics: onDraw sizes a plot area by keeping label room on the right
 * and at the bottom, sets the X range from the point count (or the axis's fixed range), fits the Y
 * range to the visible points, then draws bands, grid and labels, the series clipped to the area,
 * the annotations and the border. X values are point indices, so point i sits at x = i. Only the
 * first axis of each collection is used. One Paint is shared by every draw step, the series and
 * the annotations, so each step sets its own style and colour before drawing. The area style
 * setters ask for a redraw through y().
 */
package com.scichart.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import axes.AutoRangeMode;
import axes.StyledAxis;
import chart.axes.AxisCollection;
import chart.collections.RenderableSeriesCollection;
import chart.view.ChartSurface;
import chartparts.ChartAnnotation;
import chartstyles.SolidFillStyle;
import chartstyles.StrokeStyle;
import renderseries.SeriesBase;
import surfacesync.SurfaceGroup;

/**
 * Small stand-in for the chart library the app was built with: a view that draws its series with
 * android.graphics. X values are point indices; the first X and Y axes give the ranges, computed
 * from the data when their auto range is Always. Y labels go on the right, X labels at the bottom
 * when the X axis is visible. o holds the chart modifiers, t lays out the axes and p hears their
 * changes.
 */
public class SciChartSurface extends View implements ChartSurface {
    /**
     * Each element is cast to SeriesBase when drawn, so anything else added here throws
     * ClassCastException in onDraw.
     */
    public final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection(this);
    public final ArrayList o = new ArrayList();
    /** The layout of the surface's axes, and the listeners told when its axes change. */
    public chartlayout.AxisLayout t = new chartlayout.AxisLayout();
    public final chartcore.AxesListeners p = new chartcore.AxesListeners();
    public final AxisCollection xAxes = new AxisCollection();
    public final AxisCollection yAxes = new AxisCollection();
    public final ArrayList annotations = new ArrayList();
    /**
     * Shared by all drawing here and handed to series and annotations; it keeps whatever style,
     * colour and width the last user set.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public StrokeStyle areaBorder;
    public SolidFillStyle areaFill;
    /**
     * When set, the point count comes from the group instead of this surface's series, so surfaces
     * sharing a group lay out the same number of X slots.
     */
    public SurfaceGroup group;

    public SciChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public AxisCollection getXAxes() {
        return xAxes;
    }

    public AxisCollection getYAxes() {
        return yAxes;
    }

    public ArrayList getChartModifiers() {
        return o;
    }

    public ArrayList getAnnotations() {
        return annotations;
    }

    public void setRenderableSeriesAreaBorderStyle(StrokeStyle style) {
        areaBorder = style;
        y();
    }

    public void setRenderableSeriesAreaFillStyle(SolidFillStyle style) {
        areaFill = style;
        y();
    }

    /** Redraws the surface, from any thread. */
    public void y() {
        postInvalidate();
    }

    /** A snapshot of the surface as it is drawn now. */
    public Bitmap b() {
        // Needs a laid-out view: with a width or height of 0, createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public int pointCount() {
        // The longest series sets the count; with no series it is 0.
        int count = 0;
        for (Object item : renderableSeries) {
            count = Math.max(count, ((SeriesBase) item).count());
        }
        return count;
    }

    private StyledAxis firstAxis(AxisCollection axes) {
        return axes.isEmpty() ? null : (StyledAxis) axes.get(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StyledAxis xAxis = firstAxis(xAxes);
        StyledAxis yAxis = firstAxis(yAxes);
        float width = getWidth();
        float height = getHeight();
        // Label size follows the Y axis label style, else 24 px; the X labels below use the same
        // size.
        float textSize = yAxis != null && yAxis.labelStyle != null ? yAxis.labelStyle.size : 24.0f;
        paint.setTextSize(textSize);
        // Room for the Y labels is the width of seven zeros at that size; a hidden Y axis gets
        // none.
        float labelWidth = yAxis != null && yAxis.isVisible() ? paint.measureText("0000000") : 0;
        float labelHeight = xAxis != null && xAxis.isVisible() ? textSize * 1.5f : 0;
        // The plot area keeps at least 1 px each way even when the view is smaller than the label
        // room.
        RectF area = new RectF(0, 0, Math.max(1, width - labelWidth), Math.max(1, height - labelHeight));
        if (areaFill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(areaFill.color);
            canvas.drawRect(area, paint);
        }
        int count = group != null ? group.pointCount() : pointCount();
        // Without both axes only the fill and border are drawn.
        if (xAxis == null || yAxis == null) {
            drawBorder(canvas, area);
            return;
        }
        // With auto range Always and 100 points, X spans -0.5..99.5, leaving half a slot beside
        // the first and last point; with no points the span is -0.5..0.5.
        if (xAxis.autoRangeMode == AutoRangeMode.Always || xAxis.visibleRange == null || !xAxis.visibleRange.isDefined()) {
            xAxis.applyRange(-0.5d, Math.max(count, 1) - 0.5d);
        } else {
            xAxis.applyRange(xAxis.visibleRange.min, xAxis.visibleRange.max);
        }
        xAxis.pointCount = count;
        // Only whole indices inside the X range are drawn: a range of 10.3..20.7 gives first 11
        // and last 20; with no points last is -1 and nothing is drawn.
        int first = Math.max(0, (int) Math.ceil(xAxis.currentMin));
        int last = Math.min(count - 1, (int) Math.floor(xAxis.currentMax));
        // The Y range is fitted after first and last are known, so it covers only the points in
        // view.
        computeYRange(yAxis, first, last);
        xAxis.layout(area.left, area.width());
        // Y is laid out from the bottom edge with a negative length, so larger values go up.
        yAxis.layout(area.bottom, -area.height());
        yAxis.pointCount = count;
        // Axes are drawn before the series so bands and grid lie under them.
        drawYAxis(canvas, yAxis, area);
        drawXAxis(canvas, xAxis, area, first, last);
        // The clip keeps series inside the area; annotations and the border come after restore and
        // are not clipped.
        canvas.save();
        canvas.clipRect(area);
        for (Object item : renderableSeries) {
            SeriesBase series = (SeriesBase) item;
            // Each series is cut at its own last point, so a shorter series stops early.
            int seriesLast = Math.min(last, series.count() - 1);
            if (series.visible && series.dataSeries != null && first <= seriesLast) {
                series.draw(canvas, paint, xAxis, yAxis, first, seriesLast);
            }
        }
        canvas.restore();
        for (Object item : annotations) {
            ((ChartAnnotation) item).draw(canvas, paint, xAxis, yAxis, area, width);
        }
        drawBorder(canvas, area);
    }

    /** Fits the Y axis to the lows and highs of points first..last, then widens it by growBy. */
    private void computeYRange(StyledAxis yAxis, int first, int last) {
        // A defined visible range on an axis whose auto range is not Always is used unchanged.
        if (yAxis.autoRangeMode != AutoRangeMode.Always && yAxis.visibleRange != null && yAxis.visibleRange.isDefined()) {
            yAxis.applyRange(yAxis.visibleRange.min, yAxis.visibleRange.max);
            return;
        }
        // NaN marks that no value was seen yet; NaN lows and highs are skipped.
        double min = Double.NaN;
        double max = Double.NaN;
        for (Object item : renderableSeries) {
            SeriesBase series = (SeriesBase) item;
            if (!series.visible || series.dataSeries == null) {
                continue;
            }
            int seriesLast = Math.min(last, series.count() - 1);
            for (int i = first; i <= seriesLast; i++) {
                double low = series.lowAt(i);
                double high = series.highAt(i);
                if (!Double.isNaN(low) && (Double.isNaN(min) || low < min)) {
                    min = low;
                }
                if (!Double.isNaN(high) && (Double.isNaN(max) || high > max)) {
                    max = high;
                }
            }
        }
        // With no visible numbers at all the range is 0..1.
        if (Double.isNaN(min) || Double.isNaN(max)) {
            yAxis.applyRange(0.0d, 1.0d);
            return;
        }
        // A flat range is padded by 1%: all values 50 gives 49.5..50.5; all zero gives -1..1.
        if (max == min) {
            double pad = min == 0 ? 1.0d : Math.abs(min) * 0.01d;
            min -= pad;
            max += pad;
        }
        double span = max - min;
        // growBy widens by fractions of the span: 100..110 with growBy 0.1 and 0.2 becomes
        // 99..112.
        if (yAxis.growBy != null) {
            min -= span * yAxis.growBy.min;
            max += span * yAxis.growBy.max;
        }
        yAxis.applyRange(min, max);
    }

    private void drawYAxis(Canvas canvas, StyledAxis yAxis, RectF area) {
        // At least two ticks; niceStep rounds the raw step up. Example: range 0..97 with 5 ticks
        // gives raw 19.4, step 20, and ticks 0, 20, 40, 60, 80.
        int ticks = Math.max(2, yAxis.maxTickCount.getValue());
        double step = niceStep((yAxis.currentMax - yAxis.currentMin) / ticks);
        // Starts at the first multiple of step at or above the minimum.
        double start = Math.ceil(yAxis.currentMin / step) * step;
        int index = 0;
        for (double value = start; value <= yAxis.currentMax; value += step, index++) {
            float y = yAxis.toPixel(value);
            // Bands fill every second interval, from this tick up to the next, clamped to the top
            // of the area.
            if (yAxis.showMajorBands && yAxis.bandFill != null && index % 2 == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(yAxis.bandFill.color);
                canvas.drawRect(area.left, Math.max(area.top, yAxis.toPixel(value + step)), area.right, y, paint);
            }
            if (yAxis.showMajorGrid && yAxis.majorGridStroke != null) {
                drawLine(canvas, yAxis.majorGridStroke, area.left, y, area.right, y);
            }
            if (yAxis.isVisible()) {
                // Labels sit right of the area, moved by half of ascent plus descent so the text
                // is centred on the tick.
                drawLabel(canvas, yAxis, yAxis.formatLabel(value, null), area.right + 4, y - (paint.ascent() + paint.descent()) / 2);
            }
        }
    }

    private void drawXAxis(Canvas canvas, StyledAxis xAxis, RectF area, int first, int last) {
        if (last < first) {
            return;
        }
        int ticks = Math.max(1, xAxis.maxTickCount.getValue());
        // With 100 visible points and 10 ticks, step is 10 and indices first, first+10 and so on
        // get ticks; fewer points than ticks gives step 1.
        int step = Math.max(1, (last - first + 1) / ticks);
        // Label dates come from the first series only.
        SeriesBase series = renderableSeries.isEmpty() ? null : (SeriesBase) renderableSeries.get(0);
        for (int i = first; i <= last; i += step) {
            float x = xAxis.toPixel(i);
            if (xAxis.showMajorGrid && xAxis.majorGridStroke != null) {
                drawLine(canvas, xAxis.majorGridStroke, x, area.top, x, area.bottom);
            }
            // A 6 px tick below the area is drawn when showMinorTicks is set, using
            // majorTickStroke.
            if (xAxis.showMinorTicks && xAxis.majorTickStroke != null) {
                drawLine(canvas, xAxis.majorTickStroke, x, area.bottom, x, area.bottom + 6);
            }
            if (xAxis.isVisible()) {
                Date date = series != null && series.dataSeries != null ? series.dataSeries.dateAt(i) : null;
                String text = xAxis.formatLabel(i, date);
                // The label is centred under its tick, its baseline one ascent plus 4 px below the
                // area.
                drawLabel(canvas, xAxis, text, x - paint.measureText(text) / 2, area.bottom - paint.ascent() + 4);
            }
        }
    }

    private void drawLabel(Canvas canvas, StyledAxis axis, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        // Without a label style the text is opaque black.
        paint.setColor(axis.labelStyle != null ? axis.labelStyle.color : 0xFF000000);
        canvas.drawText(text, x, y, paint);
    }

    private void drawLine(Canvas canvas, StrokeStyle stroke, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.thickness);
        paint.setColor(stroke.color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawBorder(Canvas canvas, RectF area) {
        if (areaBorder != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(areaBorder.thickness);
            paint.setColor(areaBorder.color);
            canvas.drawRect(area, paint);
        }
    }

    /** A step of 1, 2 or 5 times a power of ten not smaller than raw. */
    private static double niceStep(double raw) {
        // Zero, negative or non-finite raw steps fall back to 1.
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1.0d;
        }
        // Example: raw 0.037 gives power 0.01, fraction 3.7, nice 5 and step 0.05.
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / power;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * power;
    }
}

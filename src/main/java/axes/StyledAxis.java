/*
 * Numeric chart axis that keeps its style and range settings as public mutable fields. A draw sets
 * currentMin..currentMax with applyRange and the pixel span with layout, then places values with
 * toPixel; getGeometry snapshots those fields into an AxisGeometry whose valueAt inverts toPixel.
 * setRange pins the range: it stores visibleRange, turns auto range off and applies the bounds.
 * The setters only store values and trigger no redraw.
 */
package axes;

import android.content.Context;
import android.view.View;

import app.chart.ChartGeometry;
import chartaxis.ChartAxis;
import chartstyles.SolidFillStyle;
import chartstyles.StrokeStyle;
import chartstyles.TextStyle;
import chartutil.SmartProperty;
import labels.LabelFormatter;
import ranges.ValueRange;
import viewport.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Small stand-in for the chart library the app was built with: a numeric axis. It keeps its style
 * and range settings; the surface it is on computes the shown range (currentMin..currentMax) at
 * each draw and maps values to pixels with toPixel.
 */
public class StyledAxis implements ChartAxis, ViewPortHandler {
    public final SmartProperty<Integer> maxTickCount = new SmartProperty<Integer>(6);
    public final SmartProperty<Integer> minorTickCount = new SmartProperty<Integer>(0);
    /**
     * When this is null and there is no labelProvider, formatLabel uses the pattern 0.###; a
     * provider receives the null as it is.
     */
    public final SmartProperty<String> textFormat = new SmartProperty<String>(null);
    /**
     * setVisible mirrors visibility onto this view; writing the visibility field directly does not
     * update it.
     */
    public final View axisView;
    public String id;
    public int visibility = View.VISIBLE;
    public double minZoom;
    public Object rangeCallback;
    public ValueRange visibleRange;
    public ValueRange growBy;
    public AutoRangeMode autoRangeMode = AutoRangeMode.Never;
    public LabelFormatter labelProvider;
    public boolean showMajorGrid = true;
    public boolean showMinorTicks;
    public boolean showMajorBands;
    public SolidFillStyle bandFill;
    public StrokeStyle majorGridStroke;
    public StrokeStyle borderStroke;
    public StrokeStyle majorTickStroke;
    public StrokeStyle minorTickStroke;
    public TextStyle labelStyle;
    /**
     * The 0..1 default gives toPixel a nonzero span before the first applyRange.
     */
    public double currentMin = 0.0d;
    public double currentMax = 1.0d;
    /**
     * Both stay 0 until layout is called; AxisGeometry passes pixelLength < 0 to its base as a
     * flag.
     */
    public float pixelStart;
    public float pixelLength;
    public int pointCount;

    public StyledAxis(Context context) {
        axisView = new View(context);
    }

    public void setMinZoom(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setVisibleRange(ValueRange range) {
        this.visibleRange = range;
    }

    public void setGrowBy(ValueRange growBy) {
        this.growBy = growBy;
    }

    public void setAutoRangeMode(AutoRangeMode mode) {
        this.autoRangeMode = mode;
    }

    public void setLabelProvider(LabelFormatter provider) {
        this.labelProvider = provider;
    }

    public void resetTickStyle() {
        showMinorTicks = false;
        majorTickStroke = null;
        minorTickStroke = null;
    }

    public void resetGridStyle() {
        showMajorGrid = true;
        showMajorBands = false;
        majorGridStroke = null;
        bandFill = null;
    }

    public void setShowMajorGrid(boolean show) {
        this.showMajorGrid = show;
    }

    public void setShowMinorTicks(boolean show) {
        this.showMinorTicks = show;
    }

    public void setShowMajorBands(boolean show) {
        this.showMajorBands = show;
    }

    public void setBandFill(SolidFillStyle fill) {
        this.bandFill = fill;
    }

    public void setMajorGridStroke(StrokeStyle stroke) {
        this.majorGridStroke = stroke;
    }

    public void setBorderStroke(StrokeStyle stroke) {
        this.borderStroke = stroke;
    }

    public void setMajorTickStroke(StrokeStyle stroke) {
        this.majorTickStroke = stroke;
    }

    public void setMinorTickStroke(StrokeStyle stroke) {
        this.minorTickStroke = stroke;
    }

    public void setLabelStyle(TextStyle style) {
        this.labelStyle = style;
    }

    /** Sets the range the next draw shows, keeping it at least minZoom wide. */
    public void applyRange(double min, double max) {
        // A span narrower than minZoom is widened around its midpoint: minZoom 10 with 100..104
        // gives mid 102 and the range 97..107. A reversed range also lands here; with minZoom 0,
        // 5..3 collapses to 4..4.
        if (max - min < minZoom) {
            double mid = (min + max) / 2;
            min = mid - minZoom / 2;
            max = mid + minZoom / 2;
        }
        currentMin = min;
        currentMax = max;
    }

    public void layout(float start, float length) {
        pixelStart = start;
        pixelLength = length;
    }

    public float toPixel(double value) {
        // Example: range 0..50, pixelStart 10, pixelLength 200, value 25 gives 10 + 0.5 * 200 =
        // 110. A zero span returns pixelStart instead of dividing by zero, and values outside the
        // range are not clamped.
        double span = currentMax - currentMin;
        if (span == 0) {
            return pixelStart;
        }
        return (float) (pixelStart + (value - currentMin) / span * pixelLength);
    }

    public String formatLabel(double value, Date date) {
        String format = textFormat.getValue();
        // Only the provider sees the date; the DecimalFormat fallback ignores it.
        if (labelProvider != null) {
            return labelProvider.format(format, value, date);
        }
        // A textFormat pattern that DecimalFormat rejects throws IllegalArgumentException here.
        return new DecimalFormat(format != null ? format : "0.###").format(value);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isVisible() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return visibility == View.VISIBLE;
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding uses GONE, so the axis view gives up its layout space.
        visibility = visible ? View.VISIBLE : View.GONE;
        axisView.setVisibility(visibility);
    }

    @Override
    public ChartGeometry getGeometry() {
        // A new snapshot is built on each call, so later range or layout changes do not reach an
        // earlier geometry.
        return new AxisGeometry(this);
    }

    @Override
    public double getMinValue() {
        return currentMin;
    }

    @Override
    public double getMaxValue() {
        return currentMax;
    }

    @Override
    public void setRange(double min, double max) {
        // visibleRange keeps the requested bounds even when applyRange widens the drawn range to
        // minZoom.
        visibleRange = new ValueRange(min, max);
        autoRangeMode = AutoRangeMode.Never;
        applyRange(min, max);
    }
}

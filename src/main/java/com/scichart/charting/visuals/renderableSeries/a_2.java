/*
 * Column series: each value that is a number is drawn as a bar between zero and the value, filled
 * with the colour from colorAt (C's colour as default) and outlined with the stroke. Its low and
 * high bring zero into the surface's Y fit, so each bar's base stays in view.
 */
package com.scichart.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;

import axes.StyledAxis;
import chartstyles.SolidFillStyle;
import chartstyles.StrokeStyle;
import chartutil.SmartProperty;
import dataseries.DatedValueSet;
import renderseries.SeriesBase;

/**
 * Small stand-in for the chart library the app was built with: a column series, each value drawn
 * as a bar from zero filled with C and outlined with stroke.
 */
public final class a_2 extends SeriesBase {
    public final SmartProperty<SolidFillStyle> C = new SmartProperty<SolidFillStyle>(new SolidFillStyle(0xFF808080));

    @Override
    public double lowAt(int index) {
        // Math.min with zero keeps zero in the fit for positive values; a NaN low stays NaN and
        // the surface skips it.
        return Math.min(0.0d, super.lowAt(index));
    }

    @Override
    public double highAt(int index) {
        return Math.max(0.0d, super.highAt(index));
    }

    @Override
    public void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, int first, int last) {
        DatedValueSet values = (DatedValueSet) dataSeries;
        // Bars take 70% of one index step: the half width is 0.35 of the pixel distance between x
        // = 0 and x = 1.
        float halfWidth = Math.abs(xAxis.toPixel(1) - xAxis.toPixel(0)) * 0.35f;
        float zero = yAxis.toPixel(0.0d);
        StrokeStyle line = stroke.getValue();
        for (int i = first; i <= last; i++) {
            double value = values.valueAt(i);
            if (Double.isNaN(value)) {
                continue;
            }
            float x = xAxis.toPixel(i);
            float y = yAxis.toPixel(value);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorAt(i, C.getValue().color));
            // min and max order the edges, so negative values draw downward from zero; the same
            // rectangle is filled, then outlined.
            canvas.drawRect(x - halfWidth, Math.min(y, zero), x + halfWidth, Math.max(y, zero), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.thickness);
            paint.setColor(line.color);
            canvas.drawRect(x - halfWidth, Math.min(y, zero), x + halfWidth, Math.max(y, zero), paint);
        }
    }
}

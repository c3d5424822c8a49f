package renderseries;

import android.graphics.Canvas;
import android.graphics.Paint;

import axes.StyledAxis;
import chartstyles.StrokeStyle;
import dataseries.DatedValueSet;

/**
 * Small stand-in for the chart library the app was built with: joins the values of a DatedValueSet
 * with straight lines; NaN values break the line.
 */
public final class LineSeries extends SeriesBase {
    @Override
    public void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, int first, int last) {
        DatedValueSet values = (DatedValueSet) dataSeries;
        StrokeStyle style = stroke.getValue();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.thickness);
        float lastX = 0;
        float lastY = 0;
        boolean hasLast = false;
        for (int i = first; i <= last; i++) {
            double value = values.valueAt(i);
            if (Double.isNaN(value)) {
                hasLast = false;
                continue;
            }
            float x = xAxis.toPixel(i);
            float y = yAxis.toPixel(value);
            if (hasLast) {
                paint.setColor(colorAt(i, style.color));
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
            hasLast = true;
        }
    }
}

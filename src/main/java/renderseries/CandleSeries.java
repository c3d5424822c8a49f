package renderseries;

import android.graphics.Canvas;
import android.graphics.Paint;

import axes.StyledAxis;
import chartstyles.SolidFillStyle;
import chartstyles.StrokeStyle;
import chartutil.SmartProperty;
import com.scichart.charting.visuals.renderableSeries.b_2;
import dataseries.DatedOhlcSet;

/**
 * Small stand-in for the chart library the app was built with: draws each open/high/low/close
 * point as a candle, a wick from low to high and a body from open to close, filled with upFill
 * when close is not below open and with downFill otherwise.
 */
public final class CandleSeries extends b_2 {
    public final SmartProperty<SolidFillStyle> upFill = new SmartProperty<SolidFillStyle>(new SolidFillStyle(0xFF00AA00));
    public final SmartProperty<SolidFillStyle> downFill = new SmartProperty<SolidFillStyle>(new SolidFillStyle(0xFFDD0000));

    @Override
    public void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, int first, int last) {
        DatedOhlcSet ohlc = (DatedOhlcSet) dataSeries;
        float halfWidth = Math.abs(xAxis.toPixel(1) - xAxis.toPixel(0)) * 0.35f;
        for (int i = first; i <= last; i++) {
            double open = ohlc.openAt(i);
            double close = ohlc.closeAt(i);
            boolean up = close >= open;
            StrokeStyle line = up ? C.getValue() : D.getValue();
            int fill = colorAt(i, up ? upFill.getValue().color : downFill.getValue().color);
            float x = xAxis.toPixel(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.thickness);
            paint.setColor(colorAt(i, line.color));
            canvas.drawLine(x, yAxis.toPixel(ohlc.highAt(i)), x, yAxis.toPixel(ohlc.lowAt(i)), paint);
            float top = yAxis.toPixel(Math.max(open, close));
            float bottom = yAxis.toPixel(Math.min(open, close));
            if (Math.abs(bottom - top) < 1) {
                bottom = top + 1;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawRect(x - halfWidth, Math.min(top, bottom), x + halfWidth, Math.max(top, bottom), paint);
        }
    }
}

package annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import axes.StyledAxis;
import chartstyles.TextStyle;

/**
 * Small stand-in for the chart library the app was built with: a value label on the Y axis at Y1,
 * showing formattedValue (or the axis label of Y1 when that is empty) on a filled box.
 */
public final class PriceAnnotation extends AnnotationBase {
    public int backgroundColor = 0xFF000000;
    public String formattedValue = "";
    public TextStyle fontStyle = new TextStyle(0xFFFFFFFF, 24.0f);

    public PriceAnnotation(Context context) {
        super(context);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setFormattedValue(String value) {
        this.formattedValue = value;
    }

    public void setFontStyle(TextStyle style) {
        this.fontStyle = style;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, RectF area, float width) {
        double value = y1.doubleValue();
        if (yAxis == null || value < yAxis.currentMin || value > yAxis.currentMax) {
            return;
        }
        String text = formattedValue != null && formattedValue.length() > 0 ? formattedValue : yAxis.formatLabel(value, null);
        float y = yAxis.toPixel(value);
        paint.setTextSize(fontStyle.size);
        float textHeight = paint.descent() - paint.ascent();
        float left = annotationSurface == AnnotationSurface.YAxis ? area.right : area.right - paint.measureText(text) - 8;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(left, y - textHeight / 2, Math.max(width, left + paint.measureText(text) + 8), y + textHeight / 2, paint);
        paint.setColor(fontStyle.color);
        canvas.drawText(text, left + 4, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

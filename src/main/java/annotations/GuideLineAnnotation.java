package annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;

import axes.StyledAxis;
import chartstyles.StrokeStyle;

/**
 * Small stand-in for the chart library the app was built with: a horizontal line at value Y1. With
 * horizontal gravity RIGHT (5) it runs from point X1 to the right edge, otherwise across the plot.
 */
public final class GuideLineAnnotation extends AnnotationBase {
    public StrokeStyle stroke = new StrokeStyle(0xFFFF0000, 1.0f);
    public int horizontalGravity = Gravity.FILL_HORIZONTAL;

    public GuideLineAnnotation(Context context) {
        super(context);
    }

    public void setStroke(StrokeStyle stroke) {
        this.stroke = stroke;
    }

    public void setHorizontalGravity(int gravity) {
        this.horizontalGravity = gravity;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, RectF area, float width) {
        double value = y1.doubleValue();
        if (yAxis == null || value < yAxis.currentMin || value > yAxis.currentMax) {
            return;
        }
        float y = yAxis.toPixel(value);
        float start = area.left;
        if (horizontalGravity == Gravity.RIGHT && xAxis != null) {
            start = Math.max(area.left, Math.min(area.right, xAxis.toPixel(x1.doubleValue())));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.thickness);
        paint.setColor(stroke.color);
        canvas.drawLine(start, y, area.right, y, paint);
    }
}

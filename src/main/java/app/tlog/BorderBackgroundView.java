/*
 * Paints its own background in onDraw. It first fills the whole view with fillColor, then, only
 * while highlightEnabled, strokes an outline in borderColor, and finally lets the superclass draw.
 */
package app.tlog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Background of the bid or ask price: filled with one colour and, while highlightEnabled, framed
 * with a border of another.
 */
public final class BorderBackgroundView extends FrameLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Setting this alone does not invalidate, so the change shows only on the next redraw.
     */
    public boolean highlightEnabled = false;
    public int fillColor = Color.TRANSPARENT;
    public int borderColor = Color.TRANSPARENT;

    public BorderBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this call, neither the fill nor the
        // border would appear.
        setWillNotDraw(false);
    }

    public final void setBorderColors(int fill, int border) {
        fillColor = fill;
        borderColor = border;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (highlightEnabled) {
            // One dp, but at least one pixel. Density 2.0 gives 2 px, and density 0.75 gives 1 px.
            float stroke = Math.max(1f, getResources().getDisplayMetrics().density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(borderColor);
            // Inset by half the stroke so the centred line stays inside the bounds. A 2 px stroke
            // on a 100 px view runs from 1 to 99.
            canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, paint);
        }
        super.onDraw(canvas);
    }
}

/*
 * Draws a popover's arrow as a closed triangle that spans the view's full bounds, traced again
 * into one reused path on every draw according to arrowDirection. The colour and stroke setters
 * change a paint and invalidate, so the next draw picks up the change; setArrowSize requests a new
 * layout instead. The outline is laid over the fill only while the stroke width is above zero.
 */
package com.taltelin.mobilecore.customctrl.Popover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.ui.popover.Alignment;

/**
 * The arrow of a popover: a triangle filled (and optionally outlined) in the popover's colour,
 * its tip pointing the way arrowDirection says (Up points up at an anchor above the popover).
 */
public class PopoverArrow extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public Alignment arrowDirection = Alignment.Up;
    public int arrowSize;

    public PopoverArrow(Context context) {
        this(context, null);
    }

    public PopoverArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor ends up here, so both paints have their style before the first draw.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setArrowSize(int size) {
        arrowSize = size;
        requestLayout();
    }

    public void setArrowDirection(Alignment direction) {
        arrowDirection = direction;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStrokColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The path is shared between draws, so it has to be emptied before the triangle is traced
        // again.
        path.reset();
        switch (arrowDirection) {
            case Down:
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
                break;
            case Left:
                path.moveTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h / 2f);
                break;
            case Right:
                path.moveTo(0, 0);
                path.lineTo(0, h);
                path.lineTo(w, h / 2f);
                break;
            // Up, and any direction other than Down, Left or Right, puts the base on the bottom
            // edge and the tip at the top centre; for example, a 20 by 10 view gives the points
            // (0,10), (20,10) and (10,0).
            default:
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2f, 0);
                break;
        }
        path.close();
        canvas.drawPath(path, fillPaint);
        // An Android stroke width of 0 draws a hairline, so the outline is skipped unless a
        // positive width was set.
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }
}

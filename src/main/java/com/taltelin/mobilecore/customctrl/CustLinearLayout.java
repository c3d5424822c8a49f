/*
 * Keeps the row's background and border in step with its pressed state. setColors and setBorder
 * store the colours, and each drawable-state change recolours the background and schedules a
 * redraw; dispatchDraw then strokes the border over the children. Until setColors has been called,
 * the background is left as it was.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row layout that shows its highlight colour while pressed, when highlightEnabled is set, and its
 * normal colour otherwise. A border drawn over its edge takes the border highlight colour while
 * pressed; a border colour of 0 draws nothing.
 */
public class CustLinearLayout extends LinearLayout {

    public boolean highlightEnabled = true;
    public int normalColor = 0;
    public int highlightColor = 0;
    public int borderColor = 0;
    public int borderHighlightColor = 0;
    /**
     * Stays false until setColors runs, so a row whose colours were never set keeps its existing
     * background instead of being painted with the zero defaults.
     */
    private boolean colorsSet = false;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustLinearLayout(Context context) {
        super(context);
    }

    public CustLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int normalColor, int highlightColor) {
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.colorsSet = true;
        applyColor();
    }

    public void setBorder(int borderColor, int borderHighlightColor) {
        this.borderColor = borderColor;
        this.borderHighlightColor = borderHighlightColor;
        setWillNotDraw(false);
        invalidate();
    }

    private void applyColor() {
        if (!colorsSet) {
            return;
        }
        setBackgroundColor(highlightEnabled && isPressed() ? highlightColor : normalColor);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        applyColor();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int color = isPressed() && highlightEnabled ? borderHighlightColor : borderColor;
        if (color != 0) {
            // The stroke is one density unit wide but never under one pixel, so at density 3 it is
            // 3 px wide. Half of that, 1.5 px, insets the rectangle so the whole stroke lies
            // inside the view's bounds.
            float width = Math.max(1f, getResources().getDisplayMetrics().density);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(width);
            borderPaint.setColor(color);
            float half = width / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}

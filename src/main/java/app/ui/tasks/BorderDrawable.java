/*
 * Fills the bounds, then strokes a border inset inside them. One paint is reused for both passes,
 * switching its style, width and colour between them. The drawable alpha scales each colour's
 * alpha, as in the bid/offer bar.
 */
package app.ui.tasks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.format.UiUtils;

/** A filled rectangle with a border line of the given width in dp and colour. */
public final class BorderDrawable extends Drawable {
    public final int fillColor;
    public final float borderWidth;
    public final int borderColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public BorderDrawable(int fillColor, float borderWidth, int borderColor) {
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // After setColor this gives the colour's alpha times the drawable alpha over 255. For
        // example, 255 with a drawable alpha of 51 gives 51.
        paint.setAlpha((fillColor >>> 24) * alpha / 255);
        canvas.drawRect(bounds, paint);
        // The border width in dp is turned into pixels, and the result is never thinner than one
        // pixel. If dpToPx(1) gives 3, a width of 0.5 yields 1.5 px, and a width of 0 still draws
        // 1 px.
        float width = Math.max(1f, UiUtils.dpToPx(1) * borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(borderColor);
        paint.setAlpha((borderColor >>> 24) * alpha / 255);
        // A stroke is centred on its path, so the rectangle is pulled in by half the width. This
        // keeps the whole line inside the bounds; a 4 px line is inset by 2 px.
        float half = width / 2f;
        canvas.drawRect(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the fill and border colours may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Fills its bounds with two rectangles split at a fixed ratio. The ratio and colours are set once,
 * while alpha and the colour filter can change later, and each such change asks for a redraw.
 */
package widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A ratio bar: the left part, ratio of the width, in one colour and the rest in another. */
public final class BarDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int leftColor;
    public final int rightColor;
    public final float ratio;
    private int alpha = 255;

    public BarDrawable(int leftColor, int rightColor, float ratio) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        // Clamped to 0..1 so the split never leaves the bounds; for example, 1.4 becomes 1 and the
        // right part is empty.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Example: bounds with left 10 and width 200 and a ratio of 0.25 give a split at 60.
        float split = b.left + b.width() * ratio;
        paint.setColor(leftColor);
        // setColor also sets the paint's alpha, so the alpha must be applied after it. The
        // colour's own alpha is scaled by the drawable alpha: colour alpha 255 with setAlpha(128)
        // draws at 128.
        paint.setAlpha(Color.alpha(leftColor) * alpha / 255);
        canvas.drawRect(b.left, b.top, split, b.bottom, paint);
        paint.setColor(rightColor);
        paint.setAlpha(Color.alpha(rightColor) * alpha / 255);
        canvas.drawRect(split, b.top, b.right, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because either colour, or the drawable alpha, may be partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

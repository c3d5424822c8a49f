/*
 * Draws two side-by-side rectangles that fill the bounds, split at a fraction of the width. The
 * drawable's own alpha scales each colour's alpha instead of replacing it.
 */
package app.ui.tasks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The bid/offer bar: the bid colour over the bid ratio of the width from the left, the ask
 * colour over the rest.
 */
public final class BarColors extends Drawable {
    public final int bidColor;
    public final int askColor;
    public final float ratio;
    private final Paint paint = new Paint();
    private int alpha = 255;

    public BarColors(int bidColor, int askColor, float ratio) {
        this.bidColor = bidColor;
        this.askColor = askColor;
        // Clamping keeps the split inside the bounds: a ratio of 1.5 becomes 1 and -0.2 becomes 0.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, with left 10, width 200 and ratio 0.25 the split falls at x = 60.
        float split = bounds.left + bounds.width() * ratio;
        paint.setColor(bidColor);
        // setColor also sets the paint's alpha from the colour, so the alpha is set after it. A
        // colour alpha of 128 with a drawable alpha of 128 gives 128 * 128 / 255 = 64.
        paint.setAlpha((bidColor >>> 24) * alpha / 255);
        canvas.drawRect(bounds.left, bounds.top, split, bounds.bottom, paint);
        paint.setColor(askColor);
        paint.setAlpha((askColor >>> 24) * alpha / 255);
        canvas.drawRect(split, bounds.top, bounds.right, bounds.bottom, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        // The stored alpha is what draw uses. The paint alpha set here is overwritten on the next
        // draw.
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}

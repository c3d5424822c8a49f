/*
 * Drawable that fills its bounds with two rectangles meeting at a clamped ratio, bid colour on the
 * left and ask colour on the right. Each side is drawn with its colour's own alpha scaled by the
 * drawable's alpha.
 */
package data;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Horizontal bar split at ratio: the bid share on the left in one colour, the ask share on the right. */
public final class BidAskBar extends Drawable {
    public final int bidColor;
    public final int askColor;
    public final float ratio;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public BidAskBar(int bidColor, int askColor, float ratio) {
        this.bidColor = bidColor;
        this.askColor = askColor;
        // Clamped to 0..1 so the split stays inside the bounds; a ratio of 1.4 becomes 1, giving
        // an all-bid bar.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // With left 10, width 200 and ratio 0.25, the split falls at x 60.
        float split = bounds.left + bounds.width() * ratio;
        paint.setColor(bidColor);
        // setColor also sets the paint's alpha from the colour, so the alpha is reset to the
        // colour's alpha times the drawable's. A colour alpha of 128 at drawable alpha 255 stays
        // 128, and at 128 becomes 64.
        paint.setAlpha((bidColor >>> 24) * alpha / 255);
        canvas.drawRect(bounds.left, bounds.top, split, bounds.bottom, paint);
        paint.setColor(askColor);
        paint.setAlpha((askColor >>> 24) * alpha / 255);
        canvas.drawRect(split, bounds.top, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

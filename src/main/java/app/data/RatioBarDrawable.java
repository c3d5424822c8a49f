/*
 * Paints two side-by-side rectangles across the drawable's bounds, each with its own paint. Alpha
 * and colour filter are passed to both paints, so the bar fades or tints as one.
 */
package app.data;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A bar split at ratio (0 to 1): the bid colour on the left part, the ask colour on the rest. */
public final class RatioBarDrawable extends Drawable {
    public final Paint bidPaint = new Paint();
    public final Paint askPaint = new Paint();
    public final float ratio;

    public RatioBarDrawable(int bidColor, int askColor, float ratio) {
        bidPaint.setColor(bidColor);
        askPaint.setColor(askColor);
        // Clamping to 0..1 keeps the split inside the bounds; for example, 1.3 becomes 1 and the
        // whole bar takes the bid colour.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds left 10, width 200 and ratio 0.25 give split 60: bid from 10 to 60,
        // ask from 60 to 210.
        float split = bounds.left + bounds.width() * ratio;
        canvas.drawRect(bounds.left, bounds.top, split, bounds.bottom, bidPaint);
        canvas.drawRect(split, bounds.top, bounds.right, bounds.bottom, askPaint);
    }

    @Override
    public final void setAlpha(int alpha) {
        bidPaint.setAlpha(alpha);
        askPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        bidPaint.setColorFilter(filter);
        askPaint.setColorFilter(filter);
    }

    @Override
    public final int getOpacity() {
        // Reports translucent whatever the colours, so the view system never assumes the bar hides
        // what lies behind it.
        return PixelFormat.TRANSLUCENT;
    }
}

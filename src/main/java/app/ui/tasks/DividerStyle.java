package app.ui.tasks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.format.UiUtils;

/**
 * The separator lines of one caption cell of a label grid, drawn over the cell. kind places the
 * cell: 1 first column, 2 a later column, 3 first column of the last row, 4 a later column of the
 * last row, 5 an empty filler cell. Cells not in the last row get a bottom line (lineColor), cells
 * after the first column a left line (edgeColor). width is in pixels; below 1 it is one dp.
 */
public final class DividerStyle extends Drawable {
    public final int kind;
    public final int lineColor;
    public final int edgeColor;
    public final int width;
    private final Paint paint = new Paint();
    private int alpha = 255;

    public DividerStyle(int kind, int lineColor, int edgeColor, int width) {
        this.kind = kind;
        this.lineColor = lineColor;
        this.edgeColor = edgeColor;
        this.width = width > 0 ? width : Math.max(1, UiUtils.dpToPx(1));
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean hasBottomLine() {
        return kind == 1 || kind == 2 || kind == 5;
    }

    public boolean hasLeftLine() {
        return kind == 2 || kind == 4 || kind == 5;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (hasBottomLine()) {
            paint.setColor(lineColor);
            paint.setAlpha((lineColor >>> 24) * alpha / 255);
            canvas.drawRect(bounds.left, bounds.bottom - width, bounds.right, bounds.bottom, paint);
        }
        if (hasLeftLine()) {
            paint.setColor(edgeColor);
            paint.setAlpha((edgeColor >>> 24) * alpha / 255);
            canvas.drawRect(bounds.left, bounds.top, bounds.left + width, bounds.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

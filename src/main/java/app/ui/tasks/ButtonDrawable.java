package app.ui.tasks;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import app.format.UiUtils;

/**
 * A button background: a fill colour with a thin border, its corners rounded by a share of its
 * half height (0 square, 1 fully round).
 */
public final class ButtonDrawable extends GradientDrawable {
    public final float roundness;

    public ButtonDrawable(int fillColor, float roundness, int borderColor) {
        this.roundness = roundness;
        setShape(RECTANGLE);
        setColor(fillColor);
        setStroke(UiUtils.dpToPx(1), borderColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setCornerRadius(bounds.height() / 2f * roundness);
    }
}

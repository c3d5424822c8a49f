/*
 * Builds and updates the dot row. setItemCount rebuilds one oval-clipped dot per page, clamps the
 * selection into range and reapplies alpha and visibility. setItemSelected maps an index onto a
 * page and fades the dots toward it. Visibility depends on indicatorVisible, autoHide and
 * itemCount, and setItemCount, setAutoHide and setIndicatorVisible recompute it.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.format.UiUtils;

/**
 * Row of round page dots under a pager: one dot per page drawn with the item drawable, the
 * selected page at full strength and the others faded. With auto-hide on, a single page shows no
 * dots; with looping on, a selection past either end wraps round.
 */
public class CustPageIndicator extends LinearLayout {

    public static final float UNSELECTED_ALPHA = 0.3f;

    public int itemCount = 0;
    public int selectedItem = 0;
    public int itemDrawable = 0;
    public boolean autoHide = true;
    public boolean looping = false;
    public boolean animated = true;
    public boolean indicatorVisible = true;

    public CustPageIndicator(Context context) {
        super(context);
        init();
    }

    public CustPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setItemCount(int count) {
        // A negative count becomes zero, which leaves no dots and, with autoHide on, hides the
        // row.
        itemCount = Math.max(0, count);
        removeAllViews();
        int size = UiUtils.dpToPx(6);
        int margin = UiUtils.dpToPx(3);
        for (int i = 0; i < itemCount; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each square dot is clipped to an oval outline, so a square drawable shows as a round
            // dot.
            dot.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            dot.setClipToOutline(true);
            if (itemDrawable != 0) {
                dot.setImageResource(itemDrawable);
            }
            addView(dot);
        }
        // A selection beyond the new last page moves to the last page, or to 0 when there are no
        // pages. For example, selectedItem 5 with 3 pages becomes 2.
        if (selectedItem >= itemCount) {
            selectedItem = Math.max(0, itemCount - 1);
        }
        applySelection(false);
        applyVisibility();
    }

    public void setItemDrawable(int drawableId) {
        itemDrawable = drawableId;
        if (drawableId == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(drawableId);
        }
    }

    public void setItemSelected(int index) {
        if (itemCount <= 0) {
            selectedItem = 0;
            return;
        }
        if (looping) {
            // The double modulo keeps negative indexes in range. With 4 pages, -1 gives ((-1 % 4)
            // + 4) % 4 = 3, and 5 gives 1.
            index = ((index % itemCount) + itemCount) % itemCount;
        } else {
            // Without looping the index is clamped instead: with 4 pages, -1 becomes 0 and 9
            // becomes 3.
            index = Math.max(0, Math.min(itemCount - 1, index));
        }
        selectedItem = index;
        applySelection(animated);
    }

    private void applySelection(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            float alpha = i == selectedItem ? 1f : UNSELECTED_ALPHA;
            // Any running fade is cancelled first, so an earlier animation cannot finish later and
            // override the alpha set here.
            dot.animate().cancel();
            if (animate) {
                dot.animate().alpha(alpha).setDuration(150).start();
            } else {
                dot.setAlpha(alpha);
            }
        }
    }

    private void applyVisibility() {
        // The row shows only when the indicator is enabled and, if autoHide is on, there are at
        // least two pages.
        boolean show = indicatorVisible && !(autoHide && itemCount <= 1);
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        applyVisibility();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setCircular(boolean circular) {
        setLooping(circular);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        applyVisibility();
    }

    public void setIndicatorEnabled(boolean enabled) {
        setIndicatorVisible(enabled);
    }
}

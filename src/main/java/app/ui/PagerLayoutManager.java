/*
 * A LinearLayoutManager tied to a ViewPager2 that keeps child focus requests from scrolling the
 * list and sizes its extra layout space from the pager's offscreen page limit. Each layout pass
 * reads the limit afresh from the stored pager, so a changed limit applies at the next layout. The
 * two accessibility overrides pass straight to the superclass.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


public final class PagerLayoutManager extends LinearLayoutManager
{
	public final ViewPager2 pager;

	public PagerLayoutManager(final ViewPager2 pager)
	{
		super(pager.getContext());
		this.pager = pager;
	}

	@Override
	public boolean requestChildRectangleOnScreen(final RecyclerView parent, final View child, final Rect rect, final boolean immediate, final boolean focusedChildVisible)
	{
		// Returning false reports that no scroll happened, so focusing a child or requesting one
		// of its rectangles never moves the pages.
		return false;
	}

	@Override
	public void calculateExtraLayoutSpace(final RecyclerView.State state, final int[] extraLayoutSpace)
	{
		final ViewPager2 pager = this.pager;
		final int offscreenPageLimit = pager.getOffscreenPageLimit();
		// With the default limit, the superclass decides the extra space.
		if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
			super.calculateExtraLayoutSpace(state, extraLayoutSpace);
			return;
		}
		// Both sides get room for the offscreen pages.
		final int extraSize = offscreenPageLimit * (getOrientation() == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom());
		// Example: a limit of 2 on a horizontal pager 1080 px wide with 20 px padding on each side
		// gives 2 × 1040 = 2080 px both before and after the visible page.
		extraLayoutSpace[0] = extraSize;
		extraLayoutSpace[1] = extraSize;
	}

    @Override
    public boolean performAccessibilityAction(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int action, final Bundle args)
	{
        return super.performAccessibilityAction(recycler, state, action, args);
	}

    @Override
    public void onInitializeAccessibilityNodeInfo(final RecyclerView.Recycler recycler, final RecyclerView.State state, final AccessibilityNodeInfoCompat info)
	{
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
	}
}

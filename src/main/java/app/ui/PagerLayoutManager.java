package app.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.accessibility.NodeInfo;
import app.recycler.ItemListView;
import app.recycler.LayoutState;
import app.recycler.ViewRecycler;

public final class PagerLayoutManager extends LinearLayoutManager
{
	public final ViewPager2 pager;

	public PagerLayoutManager(final ViewPager2 pager)
	{
		this.pager = pager;
	}

	/**
	 * Always returns false, whatever the arguments.
	 */
	@Override
	public boolean m0(final ItemListView parent, final View child, final Rect rect, final boolean immediate, final boolean focusedChildVisible)
	{
		return false;
	}

	@Override
	public void C0(final LayoutState state, final int[] extraLayoutSpace)
	{
		final ViewPager2 pager = this.pager;
		final int offscreenPageLimit = pager.getOffscreenPageLimit();
		// With the default limit, the superclass decides the extra space.
		if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
			super.C0(state, extraLayoutSpace);
			return;
		}
		// Both sides get room for the offscreen pages.
		final int extraSize = offscreenPageLimit * pager.getPageSize();
		// For example, a limit of 2 with 1080-pixel pages gives 2160 on each side.
		extraLayoutSpace[0] = extraSize;
		extraLayoutSpace[1] = extraSize;
	}

    @Override
    public boolean h0(final ViewRecycler recycler, final LayoutState state, final int action, final Bundle args)
	{
        // Throws NullPointerException if pager.u is null, before delegating.
        pager.u.getClass();
        return super.h0(recycler, state, action, args);
	}

    @Override
    public void U(final ViewRecycler recycler, final LayoutState state, final NodeInfo info)
	{
        super.U(recycler, state, info);

        // The check runs after the superclass has filled info, so a null pager.u throws only then.
        pager.u.getClass();
	}
}

package common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.derivatives.EquityCompFragment;

/**
 * Page listener of the equity pager (kind 1): a swiped-to page becomes the selected index, the old
 * page is hidden and the new one shown, and the header and drawer selects follow.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;
    public final EquityCompFragment fragment;

    public PageChangeListener(int kind, EquityCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        EquityCompFragment f = fragment;
        int old = f.selectedIndex;
        if (old == position) {
            return;
        }
        f.selectedIndex = position;
        f.updatePageVisibility(position, old);
        if (f.viewHolder.selectView != null) {
            f.viewHolder.selectView.setSelected(position);
        }
        if (f.viewHolder.drawerSelectView != null) {
            f.viewHolder.drawerSelectView.setSelected(position);
        }
        if (f.viewHolder.editButton != null) {
            f.viewHolder.editButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Serves the float panel's page views to a ViewPager. The count, the positions and instantiateItem
 * all use the list of pages whose visibility is not GONE, rebuilt on each call. So hiding or
 * showing a page changes the pager only once it asks the adapter again.
 */
package app.velnotor;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the index screen's float panel: the open/high/low pairs and the warrant links. A page
 * whose view is GONE is left out of the pager.
 */
public final class IndexPagerAdapter extends PagerAdapter {
    public final VelnoTorFragment fragment;
    public final ArrayList<View> pages = new ArrayList<>();

    public IndexPagerAdapter(VelnoTorFragment fragment) {
        this.fragment = fragment;
    }

    /** Every page, shown or not. */
    public final int getPageCount() {
        return pages.size();
    }

    /**
     * Keeps the order of pages and skips GONE views. Example: with pages A, B (GONE) and C, the
     * list is A, C, so C is at position 1.
     */
    public final ArrayList<View> getShownPages() {
        final ArrayList<View> shown = new ArrayList<>();
        for (final View page : pages) {
            if (page.getVisibility() != View.GONE) {
                shown.add(page);
            }
        }
        return shown;
    }

    @Override
    public final int getCount() {
        return getShownPages().size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final View page = getShownPages().get(position);
        // Pages are existing views, not inflated ones. A page that already has a parent is not
        // added again, since addView rejects a view that has a parent.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(final Object object) {
        // A page that is now hidden returns POSITION_NONE, so the pager drops it on the next
        // data-set change.
        final int index = getShownPages().indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}

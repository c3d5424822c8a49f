/*
 * Pager adapter whose pages are views the screen adds. instantiateItem attaches the stored view
 * itself and returns it as the page key, and isViewFromObject compares by identity.
 * getItemPosition lets the pager drop views that were cleared out.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a pager that are views made by the screen, shown in the order they were added.
 */
public class PortfolioPagerAdapter extends PagerAdapter {
    public final ArrayList<View> pages = new ArrayList<View>();

    public final void addPage(View page) {
        // Null views and views already in the list are ignored, so each page appears at most once.
        if (page != null && !pages.contains(page)) {
            pages.add(page);
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        // Notifies the pager only when there was something to remove.
        if (pages.size() > 0) {
            pages.clear();
            notifyDataSetChanged();
        }
    }

    /** The number of pages. */
    public final int c() {
        return pages.size();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view still attached to another parent is detached first, because a view can have only
        // one parent.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // A view no longer in the list reports POSITION_NONE, so the pager removes it after
        // notifyDataSetChanged; a kept view reports its current index.
        int index = pages.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}

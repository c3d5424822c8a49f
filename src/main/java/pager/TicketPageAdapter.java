/*
 * Serves a growing list of ready-built page views to a ViewPager, using each view itself as its
 * page key.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pager adapter over a fixed list of page views. */
public final class TicketPageAdapter extends PagerAdapter {
    public final ArrayList<View> pages = new ArrayList<>();

    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    public int getPageCount() {
        return pages.size();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added again.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view. It stays in pages and is reused by the next
        // instantiateItem.
        container.removeView((View) object);
    }
}

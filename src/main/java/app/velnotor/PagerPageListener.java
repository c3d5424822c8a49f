/*
 * A page-change listener for the index screen's pager. Only a page selection acts: it marks that
 * position in the page indicator.
 */
package app.velnotor;

import androidx.viewpager.widget.ViewPager;

/** Moves the page indicator of the index screen to the page the pager shows. */
public final class PagerPageListener implements ViewPager.OnPageChangeListener {
    public final VelnoTorFragment fragment;

    public PagerPageListener(VelnoTorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress is not needed; the indicator moves only on a selection.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        // Without an indicator the selection is not shown.
        if (fragment.views.pageIndicator != null) {
            fragment.views.pageIndicator.setItemSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}

package app.ui.derivatives;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener of the positions/orders pager of the derivatives ticket: the swiped-to page
 * becomes the page the symbol list is built from, and the page indicator follows.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DerivativesTicketFragment fragment;

    public PageChangeListener(DerivativesTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.initialPage = position;
        if (fragment.views.pageIndicator != null) {
            fragment.views.pageIndicator.setItemSelected(position);
        }
    }
}

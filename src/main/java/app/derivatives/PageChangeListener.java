package app.derivatives;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.portfolio.derivatives.PortfolioDerivativesFragment;

/**
 * Page listener of the derivatives portfolio pager (kind 1): a swiped-to page becomes the
 * selected tab and the page indicator follows.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PortfolioDerivativesFragment fragment;
    public final int kind;

    public PageChangeListener(PortfolioDerivativesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.setTab(position);
        if (fragment.views.pageIndicator != null) {
            ((CustPageIndicator) fragment.views.pageIndicator).setItemSelected(position);
        }
    }
}

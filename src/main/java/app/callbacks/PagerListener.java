package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import orderbook.PortfolioEquityFragment;

/**
 * Page changes of a screen's pager (kind 1: the equity portfolio, whose tab is the page shown).
 */
public final class PagerListener extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;
    public final Object target;

    public PagerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 1:
                PortfolioEquityFragment fragment = (PortfolioEquityFragment) target;
                if (fragment.selectedTab != position) {
                    fragment.selectTab(position);
                }
                break;
            default:
                break;
        }
    }
}

package app.ui;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Accessibility page actions of a pager: the pager they move.
 */
public final class PageAccessibility {
    public final ViewPager2 viewPager;

    public PageAccessibility(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}

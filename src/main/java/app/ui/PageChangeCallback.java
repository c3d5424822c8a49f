package app.ui;

import androidx.viewpager2.widget.ViewPager2;

/** Told when a screen's pager settles on another page. */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public abstract void onPageSelected(int position);
}

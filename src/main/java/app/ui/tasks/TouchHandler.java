package app.ui.tasks;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobilecore.customctrl.CustViewPager;

/**
 * Page listener of a CustViewPager: keeps its last selected page and drops a pending tap when the
 * page changes, so taps on two pages never make a double tap.
 */
public final class TouchHandler implements ViewPager.OnPageChangeListener {
    public final CustViewPager pager;

    public TouchHandler(CustViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.lastPos = position;
        pager.detectDoubleTap(-1);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's pager: a ViewPager whose child scroll check runs through d(), so subclasses can
 * decide per gesture whether a scrollable child keeps a horizontal drag.
 */
public class l_2 extends ViewPager {

    public l_2(Context context) {
        super(context);
    }

    public l_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a page change listener. */
    public final void b(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /** True when v (or a child of it under x, y) can scroll horizontally by dx. */
    public boolean d(int dx, int x, int y, View v, boolean checkV) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return d(dx, x, y, v, checkV);
    }
}

package app.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A pager of plain views; any number of page listeners can be added. */
public final class PagerView extends l_2 {

    public PagerView(Context context) {
        super(context);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addPageListener(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}

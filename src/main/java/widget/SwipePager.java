/*
 * A ViewPager with one added name, addPageListener, which only registers a page-change listener;
 * both constructors pass straight to ViewPager.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Pager of swipeable pages. */
public class SwipePager extends ViewPager {
    public SwipePager(Context context) {
        super(context);
    }

    public SwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPageListener(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}

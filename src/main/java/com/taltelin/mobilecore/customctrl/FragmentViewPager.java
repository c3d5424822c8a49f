package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.pager.l_2;

/**
 * Pager of a screen's fragment pages. While swipeDisabled is set, drags do not turn the page;
 * pages then change only through setCurrentItem. setPageListener keeps one page listener, replacing
 * the one set before.
 */
public class FragmentViewPager extends l_2 {
    public boolean swipeDisabled;
    public ViewPager.OnPageChangeListener pageListener;

    public FragmentViewPager(Context context) {
        super(context);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !swipeDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeDisabled && super.onTouchEvent(ev);
    }
}

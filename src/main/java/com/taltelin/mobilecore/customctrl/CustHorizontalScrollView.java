package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.tasks.TableScrollListener2;

/**
 * Scrolling part of a table row. Every move is reported to scrollListener with the new x offset;
 * once the finger is lifted and the offset has settled, the end is reported. A row whose columns
 * all fit sets canScroll (or scrollable) off and then ignores drags. A header cell that detects a
 * horizontal drag marks itself as touchedView, and the row takes the drag from it.
 */
public class CustHorizontalScrollView extends HorizontalScrollView {

    /** Delay after which an unchanged offset counts as the end of a scroll. */
    public static final int SCROLL_END_DELAY = 100;

    public TableScrollListener2 scrollListener;
    public boolean canScroll = true;
    public boolean scrollable = true;
    /** Off when the row is only moved by code, not by the finger. */
    public boolean draggable = true;
    public View touchedView;
    public boolean userScrolling = false;
    /** Offset applied at the next layout; Integer.MIN_VALUE when none is pending. */
    public int initScrollPos = Integer.MIN_VALUE;

    private int lastScrollX = 0;
    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            if (userScrolling) {
                return;
            }
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, SCROLL_END_DELAY);
            } else if (scrollListener != null) {
                scrollListener.onScrollEnd(CustHorizontalScrollView.this);
            }
        }
    };

    public CustHorizontalScrollView(Context context) {
        super(context);
    }

    public CustHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isScrollEnabled() {
        return canScroll && scrollable && draggable;
    }

    public void setInitScrollPos(int x) {
        initScrollPos = x;
        if (getWidth() > 0) {
            scrollTo(x, 0);
            initScrollPos = Integer.MIN_VALUE;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (initScrollPos != Integer.MIN_VALUE) {
            scrollTo(initScrollPos, 0);
            initScrollPos = Integer.MIN_VALUE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isScrollEnabled()) {
            return false;
        }
        if (touchedView != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScrollEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            userScrolling = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            userScrolling = false;
            touchedView = null;
            lastScrollX = getScrollX();
            removeCallbacks(scrollEndCheck);
            postDelayed(scrollEndCheck, SCROLL_END_DELAY);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l);
        }
    }
}

package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List of the tables. The scroll state and the number of fingers on the list are kept in static
 * fields, so rows and headers can hold back their own gestures while any list scrolls or is
 * pinched. A scroll listener set on the list still receives every callback.
 */
public class CustListView extends ListView {

    public static int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public static int touchCount = 0;

    private AbsListView.OnScrollListener scrollListener;

    public CustListView(Context context) {
        super(context);
        init();
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchCount = 0;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            touchCount = event.getPointerCount() - 1;
        } else {
            touchCount = event.getPointerCount();
        }
        return super.dispatchTouchEvent(event);
    }
}

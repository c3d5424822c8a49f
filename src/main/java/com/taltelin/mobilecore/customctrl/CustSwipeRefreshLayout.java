/*
 * Decides for each gesture whether the refresh layout may take it. The down position is recorded
 * on each down. Once a move has gone further sideways than the touch slop, and further sideways
 * than down, the gesture is marked horizontal and left to the children until the next down.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout of the tables. A drag that is more horizontal than vertical stays with
 * the table, so its columns can scroll sideways without starting a refresh.
 */
public class CustSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public CustSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Once set, the flag holds for the rest of the gesture, so a drag that later turns
                // vertical still cannot start a refresh. For example, dx 20 and dy 5 with a slop
                // of 8 sets it.
                if (horizontalDrag || (dx > touchSlop && dx > dy)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}

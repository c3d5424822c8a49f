package app.table2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touch on a view inside a scrolling table screen; kind picks the handling. 1: while a finger is
 * on the index screen's pager, its parents may not take the gesture, so a swipe turns the page.
 */
public final class TableTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TableTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                final ViewParent parent = view.getParent();
                if (parent != null) {
                    final int action = event.getActionMasked();
                    parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                }
                return false;
            }
            default:
                return false;
        }
    }
}

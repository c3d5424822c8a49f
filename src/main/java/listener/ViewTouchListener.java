package listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Touch listener of the buttons of a text select view (kind 1): while a finger is on a button the
 * parents of the select view may not take the gesture (so a pager around it does not turn the page
 * while the row scrolls); the touch itself goes on to the button.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final UCTextSelectView view;

    public ViewTouchListener(int kind, UCTextSelectView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            boolean hold = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            parent.requestDisallowInterceptTouchEvent(hold);
        }
        return false;
    }
}

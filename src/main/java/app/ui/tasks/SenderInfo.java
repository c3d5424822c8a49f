/*
 * Touch listener that, on a finger down, asks the system input method manager to hide the soft
 * keyboard of the view that holds focus in the fragment's activity.
 */
package app.ui.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.testinfo.InfoReqFragment;

/** Touch on the background of the info request test page: closes the soft keyboard; the view still gets the touch. */
public final class SenderInfo implements View.OnTouchListener {
    /**
     * Stored but not read by onTouch.
     */
    public final int kind;
    public final InfoReqFragment fragment;

    public SenderInfo(int kind, InfoReqFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Activity activity = fragment.activity;
        // Only ACTION_DOWN acts, so a move or lift does not repeat it; a fragment with no activity
        // does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            // Without a focused view there is no window token to hide the keyboard from.
            if (imm != null && focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // Returning false lets the view go on with its own touch handling.
        return false;
    }
}

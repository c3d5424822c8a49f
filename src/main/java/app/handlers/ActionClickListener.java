package app.handlers;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.widget.NumPadInputListener;

/** Click listener of the number pad's cancel key: the pad's listener is told with the last value. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        NumPadView pad = (NumPadView) target;
        if (pad.listener != null) {
            ((NumPadInputListener) pad.listener).onPadCancelled(pad, pad.lastBuffer.toString());
        }
    }
}

package app.widget;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * Click listener of a NumPadView: kind 0 (confirm) keeps the typed text as the pad's last value and
 * tells the pad's listener; kind 1 (the digit keys) types the key's tag.
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final NumPadView pad;
    public final int kind;

    public KeypadClickListener(NumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            String text = pad.inputBuffer.toString();
            pad.lastBuffer.setLength(0);
            pad.lastBuffer.append(text);
            if (pad.listener != null) {
                ((NumPadInputListener) pad.listener).onNumPadDone(pad, text);
            }
        } else {
            NumPadView.onKeyClick(pad, view);
        }
    }
}

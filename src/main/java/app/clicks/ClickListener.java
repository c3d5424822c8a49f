package app.clicks;

import android.support.v4.media.e_2;
import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/** Click listener of the number pad's zero key. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        NumPadView pad = (NumPadView) target;
        // As for the other keys, a leading zero is dropped while a quantity is still empty.
        if (pad.mode.ordinal() == 1 && pad.inputBuffer.length() == 0) {
            return;
        }
        String text = pad.normalizeInput("0");
        if (!e_2.n(text)) {
            pad.appendText(text);
        }
    }
}

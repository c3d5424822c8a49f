package chart2;

import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;

/**
 * Puts a value's text on one button of a flexible pad, on the UI thread.
 */
public final class ButtonTextUpdater implements Runnable {
    public final UCFlexiblePadView pad;
    public final Button button;
    public final String text;

    public ButtonTextUpdater(UCFlexiblePadView pad, Button button, String text) {
        this.pad = pad;
        this.button = button;
        this.text = text;
    }

    @Override
    public final void run() {
        if (button != null) {
            button.setText(text);
        }
    }
}

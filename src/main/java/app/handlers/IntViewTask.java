/*
 * Sets the visibility of three number pad keys from the pad's mode, so one pad layout serves both
 * price entry and quantity entry.
 */
package app.handlers;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.widget.NumPadMode;

/**
 * UI task of the number pad: the decimal key shows for prices, the zero keys for quantities.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final NumPadView target;

    public IntViewTask(int kind, NumPadView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any mode other than Price counts as quantity entry, which hides the decimal key and
        // shows both zero keys.
        boolean price = target.mode == NumPadMode.Price;
        // A null key is skipped and the other keys are still set.
        if (target.keypadButtons.decimalButton != null) {
            target.keypadButtons.decimalButton.setVisibility(price ? View.VISIBLE : View.GONE);
        }
        if (target.keypadButtons.tripleZeroButton != null) {
            target.keypadButtons.tripleZeroButton.setVisibility(price ? View.GONE : View.VISIBLE);
        }
        if (target.keypadButtons.bigZeroButton != null) {
            target.keypadButtons.bigZeroButton.setVisibility(price ? View.GONE : View.VISIBLE);
        }
    }
}

package app.widget;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * UI task run after a NumPadView changes mode: a price pad shows the decimal key, a quantity pad
 * the 000 key, and every pad but a price pad the big zero key; the pad is then laid out again.
 */
public final class ModeUpdateTask implements Runnable {
    public final NumPadView pad;
    public final boolean priceLayout;
    public final boolean qtyLayout;
    public final boolean plainLayout;
    public final int kind;

    public ModeUpdateTask(NumPadView pad, boolean priceLayout, boolean qtyLayout, boolean plainLayout, int kind) {
        this.pad = pad;
        this.priceLayout = priceLayout;
        this.qtyLayout = qtyLayout;
        this.plainLayout = plainLayout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        KeypadButtons keys = pad.keypadButtons;
        show(keys.decimalButton, priceLayout);
        show(keys.tripleZeroButton, qtyLayout);
        show(keys.bigZeroButton, !priceLayout);
        pad.requestLayout();
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

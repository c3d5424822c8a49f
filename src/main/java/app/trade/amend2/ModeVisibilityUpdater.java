package app.trade.amend2;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.widget.NumPadMode;

/**
 * Marks the field whose pad is open (price, quantity or PIN) and sets the number pad to it; the
 * number pad shows only for the PIN, which has no pad of its own.
 */
public final class ModeVisibilityUpdater implements Runnable {
    public final AmendOrderFragment2 fragment;
    public final boolean price;
    public final boolean qty;
    public final boolean pin;

    public ModeVisibilityUpdater(AmendOrderFragment2 fragment, boolean price, boolean qty, boolean pin) {
        this.fragment = fragment;
        this.price = price;
        this.qty = qty;
        this.pin = pin;
    }

    @Override
    public final void run() {
        AmendViewHolder views = fragment.views;
        highlight(views.txtPrice, price);
        highlight(views.txtQty, qty);
        highlight(views.txtPin, pin);
        if (views.viewNumPad != null) {
            views.viewNumPad.setVisibility(pin ? View.VISIBLE : View.GONE);
        }
        if (views.numPadView != null) {
            views.numPadView.setMode(pin ? NumPadMode.PIN : qty ? NumPadMode.Qty : NumPadMode.Price);
            views.numPadView.setMaxChar(pin ? 6 : 12);
        }
    }

    private static void highlight(CustEditText edit, boolean on) {
        if (edit != null) {
            edit.setHighlight(on);
            if (!on) {
                edit.loseFocus();
            }
            edit.refreshStyle();
        }
    }
}

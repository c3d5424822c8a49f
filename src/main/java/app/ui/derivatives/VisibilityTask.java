package app.ui.derivatives;

import android.view.View;
import android.widget.EditText;

import app.auth.ChangePasswordFragment;
import app.settings.SystemInfoFragment;
import app.trade.amend2.AmendOrderFragment2;
import app.trade.amend2.AmendViewHolder;

/**
 * UI task that shows or hides views; kind picks the screen. Kind 0 shows the input pads of the
 * amend screen for its mode, kind 1 sets the visibility of the diagnostic button, and any other
 * kind gives the password fields of the change password screen the input type in value.
 */
public final class VisibilityTask implements Runnable {
    public final Object target;
    public final int value;
    public final boolean futures, pricePad, qtyPad, bidOffer, lotPad;
    public final int kind;

    public VisibilityTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
        this.futures = false;
        this.pricePad = false;
        this.qtyPad = false;
        this.bidOffer = false;
        this.lotPad = false;
    }

    public VisibilityTask(AmendOrderFragment2 target, boolean futures, boolean pricePad, boolean qtyPad,
                          boolean bidOffer, boolean lotPad, int kind) {
        this.target = target;
        this.value = 0;
        this.kind = kind;
        this.futures = futures;
        this.pricePad = pricePad;
        this.qtyPad = qtyPad;
        this.bidOffer = bidOffer;
        this.lotPad = lotPad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AmendViewHolder views = ((AmendOrderFragment2) target).views;
                show(views.pricePad, pricePad);
                show(views.qtyPad, qtyPad);
                show(views.viewBidOfferPad, bidOffer);
                show(views.viewLotPad, lotPad);
                // The extra quantity information is for stock orders only.
                show(views.qtyPadInfoContainer, qtyPad && !futures);
                return;
            }
            case 1: {
                SystemInfoFragment fragment = (SystemInfoFragment) target;
                if (fragment.diagnosticButton != null) {
                    fragment.diagnosticButton.setVisibility(value);
                }
                if (fragment.diagnosticSeparator != null) {
                    fragment.diagnosticSeparator.setVisibility(value);
                }
                return;
            }
            default: {
                ChangePasswordFragment fragment = (ChangePasswordFragment) target;
                setInputType((EditText) fragment.views.oldPasswordView, value);
                setInputType((EditText) fragment.views.newPasswordView, value);
                setInputType((EditText) fragment.views.confirmPasswordView, value);
                return;
            }
        }
    }

    public static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setInputType(EditText edit, int inputType) {
        if (edit != null) {
            edit.setInputType(inputType);
        }
    }
}

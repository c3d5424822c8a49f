/*
 * A task for the simple derivatives ticket. When run, it gives both the buy and the sell button
 * the same background resource.
 */
package app.views;

import app.ui.derivatives.TicketDerivativesFragment;

/** UI task of the simple derivatives ticket: gives the buy and sell buttons their background. */
public final class ButtonImageTask implements Runnable {
    public final TicketDerivativesFragment target;
    public final int resId;
    public final int kind;

    public ButtonImageTask(TicketDerivativesFragment target, int resId, int kind) {
        this.target = target;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A resource id of 0 names no drawable, so the buttons keep their current backgrounds.
        if (resId == 0) {
            return;
        }
        // Each button is set only if its view exists.
        if (target.views.buyButton != null) {
            target.views.buyButton.setBackgroundResource(resId);
        }
        if (target.views.sellButton != null) {
            target.views.sellButton.setBackgroundResource(resId);
        }
    }
}

package commands;

import app.ui.derivatives.DerivativesTicketFragment;

/** UI task of the derivatives ticket: marks the Simple or Detail tab selected, as pageMode says. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public UiRunnable(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.views.btnSimple != null) {
            fragment.views.btnSimple.setSelected(fragment.pageMode == 0);
        }
        if (fragment.views.btnDetail != null) {
            fragment.views.btnDetail.setSelected(fragment.pageMode == 1);
        }
    }
}

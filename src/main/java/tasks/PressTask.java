package tasks;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** Positions button of the derivatives ticket: turns the lists pager to the positions page. */
public final class PressTask implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public PressTask(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.views.pager != null) {
            fragment.views.pager.setCurrentItem(0);
        }
    }
}

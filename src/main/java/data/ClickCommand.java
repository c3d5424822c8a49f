package data;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** Order book button of the derivatives ticket: turns the lists pager to the orders page. */
public final class ClickCommand implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public ClickCommand(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.views.pager != null) {
            fragment.views.pager.setCurrentItem(1);
        }
    }
}

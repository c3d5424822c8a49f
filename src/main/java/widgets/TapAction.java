package widgets;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** "Simple" tab of the derivatives ticket: shows the simple ticket. */
public final class TapAction implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public TapAction(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setPage(0, false);
    }
}

package tasks;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** "Detail" tab of the derivatives ticket: shows the detail ticket. */
public final class ClickTask implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public ClickTask(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setPage(1, false);
    }
}

package callbacks;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;
import requests.AmendOrder;
import types.OrderMode;

/** Cancel button of the derivatives ticket's amend dialog: the order is left as it is. */
public final class DialogCallback implements View.OnClickListener {
    public final DerivativesTicketFragment fragment;
    public final AmendOrder order;
    public final int kind;

    public DialogCallback(DerivativesTicketFragment fragment, AmendOrder order, int kind) {
        this.fragment = fragment;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        fragment.onOrderResult(OrderMode.None, order);
    }
}

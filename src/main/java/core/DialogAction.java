/*
 * Click handler that packs the order to amend into a LimitInfo and sends it to the ticket fragment
 * as a page event. It picks the stock options amend page or the derivatives amend page by the
 * fragment's isStockOptions.
 */
package core;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;
import model.LimitInfo;
import requests.AmendOrder;
import types.ChartPage;

/**
 * Confirm button of the derivatives ticket's amend dialog: opens the amend screen of the product
 * for the order.
 */
public final class DialogAction implements View.OnClickListener {
    public final DerivativesTicketFragment fragment;
    public final AmendOrder order;
    public final int kind;

    public DialogAction(DerivativesTicketFragment fragment, AmendOrder order, int kind) {
        this.fragment = fragment;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        LimitInfo info = new LimitInfo();
        // The order's reference becomes the info's code, and the whole order goes along as the
        // payload.
        info.code = order.orderRef;
        info.payload = order;
        // The client tab and fragment state are read from the fragment at click time, not when the
        // listener is built.
        info.clientTab = fragment.clientTab;
        info.fragmentState = (types.FragmentState) fragment.fragmentState;
        fragment.onWatchEvent(fragment.isStockOptions() ? ChartPage.StockOptionsAmendOrder : ChartPage.DerivativesAmendOrder, info);
    }
}

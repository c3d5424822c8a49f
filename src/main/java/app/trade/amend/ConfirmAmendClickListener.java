/*
 * Sends the amendment once the user confirms the dialog. Action 0 shows a loading indicator and
 * builds an amend request from the fragment's bound order, its price scaled by the order's
 * priceFactor, and the entered quantity: an equity request, or a derivatives request on
 * derivatives and stock-options screens. The request goes to the fragment's matching submit method
 * together with a ticket carrying the order's account and code. Any other action code goes to
 * AmendOrderFragment.handleViewClick.
 */
package app.trade.amend;

import android.view.View;

import app.format.DerivOrderFactory;
import app.format.SessionState;
import records.OrderRecord;
import app.ticket.EquityTicketRequest;
import app.ticket.TicketRequest;
import app.trade.derivatives.DerivAmendRequest;
import app.trade.equities.EquityAmendRequest;

public final class ConfirmAmendClickListener implements View.OnClickListener {

    public final int action;
    public final AmendOrderFragment fragment;

    @Override
    public final void onClick(final View v) {
        switch (this.action) {
            case 0: {
                // Tracks whether the equity path handed a request off; only then does the method
                // return with the indicator still showing.
                boolean sent = true;
                this.fragment.showLoading(true);
                if (!this.fragment.isDerivatives() && !this.fragment.isStockOptions()) {
                    final OrderRecord order = this.fragment.order;
                    if (order != null) {
                        // The entered price is multiplied by the order's priceFactor, for example
                        // 10.5 × 100 gives 1050.0.
                        final double amount = this.fragment.price1 * order.priceFactor;
                        final EquityAmendRequest request = SessionState.buildAmendRequest(order.account, order.code, amount, this.fragment.quantity, false, null, null);
                        if (request != null) {
                            final TicketRequest ticket = new EquityTicketRequest(this.fragment.order.account);
                            final OrderRecord current = this.fragment.order;
                            ticket.code = current.code;
                            ticket.orderNo = current.orderNo;
                            // The order number is set on the ticket and also written into the
                            // request's message map under "orderNo".
                            request.message.put("orderNo", current.orderNo);
                            this.fragment.submitEquityOrder(request, ticket);
                        }
                        else {
                            // No request could be built, so the indicator is hidden below.
                            sent = false;
                        }
                    }
                    else {
                        sent = false;
                    }
                    // After a successful equity hand-off the indicator is left on.
                    if (sent) {
                        return;
                    }
                }
                else {
                    final OrderRecord order = this.fragment.order;
                    if (order != null) {
                        final double amount = this.fragment.price1 * order.priceFactor;
                        // Derivatives requests use the contract code and the order's isT1 flag.
                        // Their ticket gets only the code, with no order number.
                        final DerivAmendRequest request = DerivOrderFactory.buildAmendRequest(order.account, order.contractCode, amount, this.fragment.quantity, order.isT1, null);
                        if (request != null) {
                            final TicketRequest ticket = new EquityTicketRequest(this.fragment.order.account);
                            ticket.code = this.fragment.order.code;
                            this.fragment.submitDerivativesOrder(request, ticket);
                        }
                    }
                }
                // Reached by the derivatives branch in every case and by the equity branch only
                // when nothing was submitted.
                this.fragment.showLoading(false);
                return;
            }
            default:
                AmendOrderFragment.handleViewClick(this.fragment, v);
                return;
        }
    }

    public ConfirmAmendClickListener(final AmendOrderFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
}

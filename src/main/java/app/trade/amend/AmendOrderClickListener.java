/*
 * Handles button clicks on the amend-order screen. Action 0 checks the prices and quantity held on
 * the fragment and pushes a validity flag for each back to it. If all are valid and the price or
 * quantity differs from the bound order, it opens an OK dialog whose button is a
 * ConfirmAmendClickListener with action 0, so nothing is sent until the user confirms. Any other
 * action code goes to AmendOrderFragment.handleViewClick.
 */
package app.trade.amend;

import android.view.View;

import app.dialog.DialogHelper;
import app.format.UiUtils;
import app.listeners.StringRes;

public final class AmendOrderClickListener implements View.OnClickListener {

    public final int action;
    public final AmendOrderFragment fragment;

    @Override
    public final void onClick(final View v) {
        switch (this.action) {
            case 0:
                // With no bound order there is nothing to compare against, so the click ends
                // before any validity flag is touched.
                if (this.fragment.order == null) {
                    return;
                }
                // Trigger and stop-loss orders carry a second price, and only stop-loss orders
                // carry a third.
                final boolean needsSecondPrice = this.fragment.isTriggerOrder() || this.fragment.isStopLossOrder();
                final boolean needsThirdPrice = this.fragment.isStopLossOrder();
                final double price = this.fragment.price1;
                final double secondPrice = this.fragment.price2;
                final double thirdPrice = this.fragment.price3;
                final long qty = this.fragment.quantity;
                final long oldQty = this.fragment.order.qty;
                // A market-price order skips the first price check. Otherwise NaN, zero or a
                // negative value fails, so a price of 0.0 marks the field invalid.
                final boolean priceValid = this.fragment.isMarketPrice() || (!Double.isNaN(price) && price > 0.0);
                final boolean secondPriceValid = !needsSecondPrice || (!Double.isNaN(secondPrice) && secondPrice > 0.0);
                final boolean thirdPriceValid = !needsThirdPrice || (!Double.isNaN(thirdPrice) && thirdPrice > 0.0);
                // The quantity must be strictly positive; 0 or any negative count, including the
                // Long.MIN_VALUE value, fails.
                final boolean qtyValid = qty != Long.MIN_VALUE && qty > 0L;
                // Only the first price is compared with the order's price, and a market-price
                // order always counts as unchanged. For example, order price 10.5, price1 10.5 and
                // the same quantity shows the "not changed" message instead of the confirm dialog.
                final boolean priceUnchanged = this.fragment.isMarketPrice() || this.fragment.order.price == this.fragment.price1;
                final boolean qtyUnchanged = oldQty == qty;
                // All four flags are set on every click before the combined check, so each field
                // shows its own state even when another field is the one that failed.
                this.fragment.setPriceValid(priceValid);
                this.fragment.setSecondPriceValid(secondPriceValid);
                this.fragment.setThirdPriceValid(thirdPriceValid);
                this.fragment.setQtyValid(qtyValid);
                if (priceValid && secondPriceValid && thirdPriceValid && qtyValid) {
                    if (qtyUnchanged && priceUnchanged) {
                        // The message is worded for contracts on derivatives or stock-options
                        // screens and for quantity otherwise.
                        DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_AMEND_ORDER), null,
                                UiUtils.getString(!this.fragment.isDerivatives() && !this.fragment.isStockOptions() ? StringRes.MSG_NOTCHG_PRICE_OR_QTY : StringRes.MSG_NOTCHG_PRICE_OR_CONTRACT), true);
                        return;
                    }
                    this.fragment.price1 = price;
                    final String orderNo = this.fragment.order.orderNo;
                    final ConfirmAmendClickListener listener = new ConfirmAmendClickListener(this.fragment, 0);
                    // The dialog shows the order number; the actual amend request is built later
                    // by the listener when OK is pressed.
                    DialogHelper.showOkDialog(UiUtils.getString(StringRes.MSG_AMEND_ORDER_CONFIRM), DialogHelper.buildOrderInfo(orderNo), listener);
                }
                return;
            default:
                AmendOrderFragment.handleViewClick(this.fragment, v);
                return;
        }
    }

    public AmendOrderClickListener(final AmendOrderFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
}

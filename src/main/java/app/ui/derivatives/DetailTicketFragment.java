package app.ui.derivatives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.dock.BaseFragment;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.QuoteData;
import orders.OrderTicket;
import pager.PagerCallback;
import ticket.TicketListener;
import types.FragmentState;

/**
 * The detail ticket of the derivatives ticket screen: a limit order with the price and quantity
 * typed in. A complete order goes to the host (listener) as an OrderTicket.
 */
public class DetailTicketFragment extends BaseFragment {
    /** The limit order type of the order messages. */
    public static final String LIMIT_ORDER = "02";

    public boolean isFutures = true;
    public boolean isStockOptions = false;
    public QuoteData quote = null;
    public EditText priceInput;
    public EditText qtyInput;
    public View buyButton;
    public View sellButton;

    public final void applyProductType() {
        fragmentState = isStockOptions ? FragmentState.StockOpts : FragmentState.Futures;
    }

    /** Binds the ticket to the shown contract and the client it orders for. */
    public final void bind(QuoteData quote, String clientId) {
        this.quote = quote;
        this.clientId = clientId;
    }

    /** Presets the price, as picked in the order queue or brought in with a selected order. */
    public final void setPrice(double price, boolean isBid) {
        if (priceInput != null && !Double.isNaN(price)) {
            priceInput.setText(String.valueOf(price));
        }
    }

    /** Sends the typed order to the host; nothing is sent while price or quantity is not a number. */
    public final void placeOrder(boolean isBuy) {
        if (!(listener instanceof TicketListener) || priceInput == null || qtyInput == null) {
            return;
        }
        double price;
        long quantity;
        try {
            price = Double.parseDouble(priceInput.getText().toString().trim());
            quantity = Long.parseLong(qtyInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (quantity <= 0 || price <= 0) {
            return;
        }
        OrderTicket ticket = new OrderTicket();
        ticket.symbol = quote != null ? quote.symbol : null;
        ticket.clientId = clientId;
        ticket.isBuy = isBuy;
        ticket.orderType = LIMIT_ORDER;
        ticket.price = price;
        ticket.quantity = quantity;
        ((TicketListener) listener).onOrderReady(ticket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.ticket_derivatives_detail_in_vc, container, false);
        priceInput = view.findViewById(ViewIds.txt_Price);
        qtyInput = view.findViewById(ViewIds.txt_Qty);
        buyButton = view.findViewById(ViewIds.btn_Buy);
        sellButton = view.findViewById(ViewIds.btn_Sell);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (buyButton != null) {
            buyButton.setOnClickListener(v -> placeOrder(true));
        }
        if (sellButton != null) {
            sellButton.setOnClickListener(v -> placeOrder(false));
        }
        // The host sizes the ticket's slot to the height the form takes.
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t != ob - ot && listener instanceof PagerCallback) {
                ((PagerCallback) listener).onDetailHeightChanged(b - t);
            }
        });
    }
}

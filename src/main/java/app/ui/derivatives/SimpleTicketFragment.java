package app.ui.derivatives;

import java.util.ArrayList;

import app.model.OrderField;
import app.model.QuoteData;
import app.quote.Quote;
import types.FragmentState;

/**
 * The simple ticket of the derivatives ticket screen: the one-tap ticket panel, bound by its host
 * to the shown contract (quote) and to the client's position in it. listener is the host.
 */
public class SimpleTicketFragment extends TicketDerivativesFragment {
    public boolean isFutures = true;
    public boolean isStockOptions = false;
    public QuoteData quote = null;
    public final ArrayList<OrderField> quoteFields = headerFields;
    public final ArrayList<OrderField> positionFields = detailFields;

    /** Takes the product the host set: futures or stock options. */
    public final void applyProductType() {
        fragmentState = isStockOptions ? FragmentState.StockOpts : FragmentState.Futures;
    }

    public final void initQuoteFields() {
        resetHeaderFields();
    }

    public final void initPositionFields() {
        resetDetailFields();
    }

    /** Shows a field of the bound quote; the bound quote is the contract the buttons trade. */
    public final void updateQuoteField(OrderField field, QuoteData data) {
        bindHost();
        onInstrumentUpdate(field, data instanceof Quote ? (Quote) data : null);
    }

    public final void refreshPosition() {
        bindHost();
        updateButtons();
        refreshLabels();
    }

    /** The host and contract the order buttons use follow the listener and quote set by the host. */
    public final void bindHost() {
        host = listener instanceof DerivativesTicketFragment ? (DerivativesTicketFragment) listener : null;
        instrument = quote instanceof Quote ? (Quote) quote : null;
    }
}

/*
 * Builds the trade-link Requests for the derivatives ticket. The three quote helpers share
 * quoteRequest, which puts a head row with the action and the first symbol into a default-mode
 * envelope, followed by one repeated row per symbol. createOrder fills a single params row from an
 * OrderTicket and wraps it through request with Op.PLACE. No builder returns an empty request in
 * place of null, so callers must check for null before sending.
 */
package util;

import android.support.v4.media.e_2;

import java.util.ArrayList;

import app.request.Request;
import app.request.RequestEnvelope;
import app.request.RequestMode;
import app.request.RequestParams;
import orders.OrderTicket;

/**
 * Requests of the derivatives ticket on the trade link: quote streams of contracts and new
 * orders. Each returns null when there is nothing to send.
 */
public final class RequestFactory {
    /** Operations of the trade link; the name is the operation sent. */
    public enum Op {
        QUOTE,
        PLACE
    }

    private RequestFactory() {
    }

    /** Starts (mode 1) or stops (mode 0) the stream of the contracts. */
    public static Request requestStream(int mode, ArrayList<String> symbols) {
        // Any non-zero mode counts as start, so mode 2 also gives "stream"; only 0 gives "stop".
        return quoteRequest(symbols, mode != 0 ? "stream" : "stop");
    }

    public static Request requestSubscription(ArrayList<String> symbols) {
        return quoteRequest(symbols, "subscribe");
    }

    public static Request requestUnsubscription(ArrayList<String> symbols) {
        return quoteRequest(symbols, "unsubscribe");
    }

    /** A new order; null without a client, a contract or a quantity. */
    public static Request createOrder(OrderTicket ticket) {
        // The quantity must be strictly positive: Long.MIN_VALUE also fails the second test, so 0
        // or any negative quantity gives null.
        if (ticket == null || e_2.n(ticket.clientId) || e_2.n(ticket.symbol)
                || ticket.quantity == Long.MIN_VALUE || ticket.quantity <= 0) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put("account", ticket.clientId);
        params.put("code", ticket.symbol);
        // Side goes out as one letter: "B" for a buy ticket, "S" for anything else.
        params.put("side", ticket.isBuy ? "B" : "S");
        params.put("qty", Long.valueOf(ticket.quantity));
        params.put("type", ticket.orderType);
        // Optional keys are added only when set: a NaN price, an e_2.n-rejected condition or
        // reference, a leverage of Short.MIN_VALUE or a false orderOption leave their key out of
        // the row entirely.
        if (!Double.isNaN(ticket.price)) {
            params.put("price", Double.valueOf(ticket.price));
        }
        if (!e_2.n(ticket.condition)) {
            params.put("condition", ticket.condition);
        }
        if (ticket.leverage != Short.MIN_VALUE) {
            params.put("leverage", Short.valueOf(ticket.leverage));
        }
        if (ticket.orderOption) {
            params.put("t1", Boolean.TRUE);
        }
        if (!e_2.n(ticket.reference)) {
            params.put("reference", ticket.reference);
        }
        // The order goes out as one non-repeated row under PLACE.
        return request(Op.PLACE, params, false);
    }

    private static Request quoteRequest(ArrayList<String> symbols, String action) {
        if (symbols == null || symbols.isEmpty()) {
            return null;
        }
        Request request = new Request(Op.QUOTE);
        RequestEnvelope envelope = new RequestEnvelope(RequestMode.DEFAULT);
        RequestParams head = new RequestParams();
        head.put("action", action);
        // The head row carries only the first symbol, and the loop below also covers it. With
        // symbols ["A", "B"], the envelope holds head(code A), then row(symbol A) and row(symbol
        // B).
        head.put("code", symbols.get(0));
        envelope.attach(head, false);
        for (String symbol : symbols) {
            RequestParams row = new RequestParams();
            row.put("symbol", symbol);
            envelope.attach(row, true);
        }
        request.setEnvelope(envelope);
        return request;
    }

    private static Request request(Op op, RequestParams params, boolean repeated) {
        RequestEnvelope envelope = new RequestEnvelope(RequestMode.DEFAULT);
        envelope.attach(params, repeated);
        Request request = new Request(op);
        request.setEnvelope(envelope);
        return request;
    }
}

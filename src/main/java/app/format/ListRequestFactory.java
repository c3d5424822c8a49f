/*
 * Wraps a non-empty list of order ids or symbols in a ListRequest tagged ORDERS or QUOTES. Both
 * public methods go through create, which returns null for a null or empty list.
 */
package app.format;

import java.util.ArrayList;

import app.request.ListRequest;

/**
 * Builds list requests; an empty or missing list gives no request (null).
 */
public final class ListRequestFactory {
    private ListRequestFactory() {
    }

    public static ListRequest createListRequest(ArrayList<String> orderIds) {
        return create(ListRequest.ORDERS, orderIds);
    }

    public static ListRequest createQuoteRequest(ArrayList<String> symbols) {
        return create(ListRequest.QUOTES, symbols);
    }

    private static ListRequest create(int kind, ArrayList<String> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return new ListRequest(kind, items);
    }
}

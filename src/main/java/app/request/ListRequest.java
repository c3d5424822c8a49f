package app.request;

import java.util.ArrayList;

/**
 * A request for the server's records of a list of items: orders (ORDERS) or quotes (QUOTES).
 */
public final class ListRequest {
    public static final int ORDERS = 1;
    public static final int QUOTES = 2;

    public final int kind;
    public final ArrayList<String> items;

    public ListRequest(int kind, ArrayList<String> items) {
        this.kind = kind;
        this.items = new ArrayList<String>(items);
    }
}

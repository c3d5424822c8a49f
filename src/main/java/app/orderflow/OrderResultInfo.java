package app.orderflow;

import app.request.OrderRequest;

/** A derivatives order built for the trade link; it is sent like any other order request. */
public final class OrderResultInfo extends OrderRequest {
    /** The route the order goes out on, or null for the default one. */
    public String routeCode;

    public OrderResultInfo(String accountId) {
        super(accountId);
    }
}

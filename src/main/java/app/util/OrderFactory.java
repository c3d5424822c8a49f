package app.util;

import app.format.SessionState;
import app.orderflow.OrderResultInfo;
import app.request.OrderRequest;
import app.request.OrderStep;
import news.model.NewsQuery;

/** Builds the orders the ticket sends that SessionState has no builder for. */
public final class OrderFactory {
    /**
     * A new derivatives order; null when it lacks an account, a code or a quantity. A price of
     * Double.MAX_VALUE marks an order type that carries no price, so the message gets none.
     */
    public static OrderResultInfo futuresOrder(NewsQuery order) {
        if (order == null) {
            return null;
        }
        OrderRequest built = SessionState.buildOrderRequest(order, null);
        if (built == null || built.message == null) {
            return null;
        }
        OrderResultInfo result = new OrderResultInfo(built.accountId);
        result.symbol = built.symbol;
        result.symbolCode = built.symbolCode;
        result.orderType = built.orderType;
        result.isBuy = built.isBuy;
        result.quantity = built.quantity;
        result.price = order.price == Double.MAX_VALUE ? Double.NaN : order.price;
        result.routeCode = order.routeCode;
        result.step = OrderStep.NewOrder;
        result.message = built.message;
        if (order.price == Double.MAX_VALUE) {
            result.message.fields.remove("price");
        }
        result.message.put("route", order.routeCode);
        return result;
    }
}

package app.order.ticket;

import app.request.OrderRequest;
import app.screen.Screen;
import news.model.NewsQuery;
import q1.QuoteEvent;

/**
 * The equity ticket screen as its input panel and quote feed see it: it takes price updates,
 * resets, retries of the symbol load, and the orders the panel prepares.
 */
public interface TicketListener extends Screen {
    void onPriceUpdate(QuoteEvent event);

    void retryLastSymbol();

    void onTicketReset();

    void onOrderPrepared(NewsQuery request);

    /** The panel's order, handed on as the order query onOrderPrepared takes. */
    @Override
    default void submitOrder(OrderRequest request) {
        NewsQuery order = new NewsQuery(request.accountId);
        order.accountNo = request.accountId;
        order.symbolCode = request.stockCode;
        order.marketId = request.marketId;
        order.marketKind = request.market;
        order.orderType = request.orderType;
        order.isBuy = request.isBuy;
        order.side = request.isBuy ? "B" : "S";
        order.price = request.price;
        order.triggerPrice = request.triggerPrice;
        order.quantity = request.quantity;
        order.expiryDate = request.expiryDate;
        order.priceText = request.priceParams;
        onOrderPrepared(order);
    }
}

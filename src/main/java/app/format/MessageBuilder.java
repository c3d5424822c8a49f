package app.format;

import android.support.v4.media.e_2;

import app.config.AppConfig;
import app.listeners.TradeStreamHolder;
import app.socket.WireMessage;
import app.trade.equities.OrderAction;
import app.trade.message.TradeMessage;
import app.trade.order.OrderData;

/**
 * Builds the trade-link message that checks an order against the account (ACCOUNT): its reply
 * carries the buying power left for that order.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static TradeMessage build(OrderData data) {
        WireMessage message = ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.newTradeRequest("ACCOUNT")
                .put("account", data.accountNo)
                .put("code", e_2.n(data.symbol) ? null : data.symbol)
                .put("side", data.isBuy ? "B" : "S")
                .put("type", e_2.n(data.orderType) ? null : data.orderType);
        if (data.qty != Long.MIN_VALUE) {
            message.put("qty", data.qty);
        }
        if (!Double.isNaN(data.price)) {
            message.put("price", data.price);
        }
        return new TradeMessage(OrderAction.BuyingPower, message);
    }
}

package app.format;

import android.support.v4.media.e_2;

import app.config.AppConfig;
import app.listeners.TradeStreamHolder;
import app.socket.WireMessage;
import app.trade.derivatives.DerivAmendRequest;
import app.trade.equities.OrderAction;

/**
 * Builds the amend and cancel requests of derivatives orders, keyed by contract code, for the
 * trade link (ops AMEND and CANCEL with the T+1 flag).
 */
public final class DerivOrderFactory {
    private DerivOrderFactory() {
    }

    private static WireMessage trade(String op) {
        return ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.newTradeRequest(op);
    }

    /** Null when the account or contract is missing or the quantity is not positive. */
    public static DerivAmendRequest buildAmendRequest(String accountNo, String contractCode, double price, long qty,
            boolean isT1, String pin) {
        if (e_2.n(accountNo) || e_2.n(contractCode) || qty <= 0) {
            return null;
        }
        WireMessage message = trade("AMEND").put("account", accountNo).put("contract", contractCode).put("qty", qty)
                .put("t1", isT1 ? 1 : 0).put("pin", pin);
        if (!Double.isNaN(price)) {
            message.put("price", price);
        }
        return new DerivAmendRequest(OrderAction.AmendOrder, message, isT1);
    }

    public static DerivAmendRequest buildCancelRequest(String accountNo, String contractCode, boolean isT1) {
        if (e_2.n(accountNo) || e_2.n(contractCode)) {
            return null;
        }
        return new DerivAmendRequest(OrderAction.CancelOrder,
                trade("CANCEL").put("account", accountNo).put("contract", contractCode).put("t1", isT1 ? 1 : 0), isT1);
    }
}

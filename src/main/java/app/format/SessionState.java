package app.format;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.action.OrderTask;
import app.config.AppConfig;
import app.listeners.TradeStreamHolder;
import app.request.OrderRequest;
import app.request.OrderStep;
import app.request.ParamKey;
import app.request.Request;
import app.request.RequestEnvelope;
import app.request.RequestMode;
import app.request.RequestParams;
import app.request.RequestTarget;
import app.request.RequestType;
import app.session.Account;
import app.socket.WireMessage;
import app.trade.equities.EquityAmendRequest;
import app.trade.equities.OrderAction;
import app.types.CurrencyKind;
import app.types.MarketType;
import app.search.StockEntry;
import orderbook.SearchScope;
import news.model.NewsQuery;

/**
 * The market the session runs for, and the builders of the trade-link requests the screens send
 * (through Account.sendRequest): orders go out as PLACE, account, position and order checks as
 * ACCOUNT, symbol look-ups as QUOTE, amends and cancels as AMEND and CANCEL.
 */
public final class SessionState {
    public static MarketType marketType = MarketType.HK;
    public static MarketType currentMarket = MarketType.HK;
    public static MarketType defaultMarket = MarketType.HK;
    /** The signed-in session (client and account), when one is kept. */
    public static types.SessionInfo current;
    /** The channel trade requests are sent under. */
    public static TradeChannel channel = TradeChannel.MOBILE;

    private SessionState() {
    }

    private static WireMessage trade(String op) {
        return ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.newTradeRequest(op);
    }

    /** The account an order query is for: its accountNo, else the text it was made with. */
    private static String accountOf(NewsQuery order) {
        return !e_2.n(order.accountNo) ? order.accountNo : order.title;
    }

    private static WireMessage placeMessage(NewsQuery order, String pin) {
        String code = !e_2.n(order.symbolCode) ? order.symbolCode : order.symbol;
        if (e_2.n(accountOf(order)) || e_2.n(code) || order.quantity <= 0) {
            return null;
        }
        boolean buy = order.isBuy || "B".equals(order.side);
        WireMessage message = trade("PLACE").put("account", accountOf(order)).put("code", code)
                .put("side", buy ? "B" : "S").put("qty", order.quantity)
                .put("type", order.orderType).put("pin", e_2.n(pin) ? null : pin);
        if (!Double.isNaN(order.price)) {
            message.put("price", order.price);
        }
        return message;
    }

    /** An order for the ticket; null when it lacks an account, a code or a quantity. */
    public static OrderRequest buildOrderRequest(NewsQuery order, String pin) {
        WireMessage message = placeMessage(order, pin);
        if (message == null) {
            return null;
        }
        OrderRequest request = new OrderRequest(accountOf(order));
        request.symbol = order.symbol;
        request.symbolCode = order.symbolCode;
        request.orderType = order.orderType;
        request.isBuy = order.isBuy || "B".equals(order.side);
        request.price = order.price;
        request.quantity = order.quantity;
        request.step = OrderStep.NewOrder;
        request.message = message;
        return request;
    }

    /** The account's holdings and orders, which the ticket shows beside a symbol. */
    public static OrderRequest buildTicketRequest(NewsQuery query) {
        String account = accountOf(query);
        if (e_2.n(account)) {
            return null;
        }
        OrderRequest request = new OrderRequest(account);
        request.symbol = query.storyId;
        request.message = trade("CLIENT").put("client", account);
        return request;
    }

    /** The quote of a symbol for an account's ticket. */
    public static OrderRequest buildSymbolRequest(String code, CurrencyKind market, String accountNo) {
        if (e_2.n(code)) {
            return null;
        }
        OrderRequest request = new OrderRequest(accountNo);
        request.symbolCode = code;
        request.market = market;
        request.message = trade("QUOTE").put("code", code);
        return request;
    }

    /**
     * A new order; null when the order is incomplete. With its action set to ConfirmOrder it is
     * sent as a preview (see preview) and places nothing.
     */
    public static OrderTask orderRequest(NewsQuery order, String pin) {
        WireMessage message = placeMessage(order, pin);
        return message == null ? null : new OrderTask(OrderAction.NewOrder, message);
    }

    /**
     * The preview of an order message: the same fields asked of the account (ACCOUNT), whose reply
     * gives the buying power the confirm screen shows. Any other message is sent as it is.
     */
    public static WireMessage preview(WireMessage message) {
        if (message == null || !"PLACE".equals(message.op)) {
            return message;
        }
        WireMessage check = new WireMessage(message.id, "ACCOUNT");
        check.fields.putAll(message.fields);
        return check;
    }

    /** Checks an order against the account's buying power and positions before it is sent. */
    public static OrderTask checkRequest(NewsQuery order) {
        String account = accountOf(order);
        if (e_2.n(account)) {
            return null;
        }
        WireMessage message = trade("ACCOUNT").put("account", account)
                .put("code", !e_2.n(order.symbolCode) ? order.symbolCode : order.symbol)
                .put("side", order.isBuy || "B".equals(order.side) ? "B" : "S").put("qty", order.quantity);
        if (!Double.isNaN(order.price)) {
            message.put("price", order.price);
        }
        return new OrderTask(OrderAction.BuyingPower, message);
    }

    /** The account's position in a symbol. */
    public static OrderTask positionRequest(String accountNo, String userId, String code, CurrencyKind market, String linkedCode) {
        if (e_2.n(accountNo)) {
            return null;
        }
        return new OrderTask(OrderAction.Position, trade("ACCOUNT").put("account", accountNo).put("code", code));
    }

    /** The quote of a symbol. */
    public static OrderTask symbolInfoRequest(String code, CurrencyKind market, String userId) {
        if (e_2.n(code)) {
            return null;
        }
        return new OrderTask(OrderAction.None, trade("QUOTE").put("code", code));
    }

    /** The entry of a client's account details; null without a client id. */
    public static StockEntry findEntry(String clientId, SearchScope scope) {
        return clientEntry(OrderAction.AccountDetail, clientId, scope, null, CurrencyKind.None, null);
    }

    /**
     * The entry of a client's account details by account and currency, the query that follows the
     * account details (its reply comes as Action37); null without a client id.
     */
    public static StockEntry findEntryByCurrency(String clientId, SearchScope scope, String accountNo, CurrencyKind currency, String code) {
        return clientEntry(OrderAction.Action37, clientId, scope, accountNo, currency, code);
    }

    private static StockEntry clientEntry(OrderAction action, String clientId, SearchScope scope, String accountNo, CurrencyKind currency, String code) {
        if (e_2.n(clientId) || scope == null) {
            return null;
        }
        WireMessage message = trade("CLIENT").put("client", clientId);
        if (!e_2.n(accountNo)) {
            message.put("account", accountNo);
        }
        if (currency != null && currency != CurrencyKind.None) {
            message.put("currency", currency.name());
        }
        if (!e_2.n(code)) {
            message.put("code", code);
        }
        return new StockEntry(new OrderTask(action, message));
    }

    /** A client's order history between the range's dates, for its code (label) when one is set. */
    public static OrderTask buildRequest(news.model.NewsRange range) {
        if (e_2.n(range.title)) {
            return null;
        }
        WireMessage message = trade("HISTORY").put("account", range.title)
                .put("code", e_2.n(range.label) ? null : range.label)
                .put("user", e_2.n(range.description) ? null : range.description)
                .put("from", range.startDate.getTime()).put("to", range.endDate.getTime());
        return new OrderTask(OrderAction.Action7, message);
    }

    /** An account's buying power and positions. */
    public static OrderTask accountRequest(String accountNo, int page, int kind) {
        if (e_2.n(accountNo)) {
            return null;
        }
        return new OrderTask(OrderAction.None, trade("ACCOUNT").put("account", accountNo));
    }

    /** Operations of the trade link that name an order by its number. */
    public enum OrderOp {
        ORDERINSTR,
        ORDEREXEC
    }

    /** An order's instructions, by its order number; null without one. */
    public static Request stockRequest(String orderNo) {
        return orderNoRequest(OrderOp.ORDERINSTR, orderNo);
    }

    /** An order's executions, by its order number; null without one. */
    public static Request quoteRequest(String orderNo) {
        return orderNoRequest(OrderOp.ORDEREXEC, orderNo);
    }

    private static Request orderNoRequest(OrderOp op, String orderNo) {
        if (e_2.n(orderNo)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.putString("orderNo", orderNo);
        return request(op, params);
    }

    /** A request of type with one parameter set. */
    private static Request request(Enum<?> type, RequestParams params) {
        RequestEnvelope envelope = new RequestEnvelope(RequestMode.DEFAULT);
        envelope.attach(params, false);
        Request request = new Request(type);
        request.setEnvelope(envelope);
        return request;
    }

    /** Asks for a one-time password of otpType to be sent for a login id; null without one. */
    public static Request getOtpRequest(String loginId, int otpType) {
        if (e_2.n(loginId)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.LOGIN_ID, loginId);
        params.put(ParamKey.OTP_TYPE, Integer.valueOf(otpType));
        return request(RequestType.QueryOTP, params);
    }

    /** Changes the login password; null unless both passwords are given. */
    public static Request getChangePasswordRequest(String oldPassword, String newPassword) {
        if (e_2.n(oldPassword) || e_2.n(newPassword)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.PASSWORD, oldPassword);
        params.put(ParamKey.NEW_LOGIN_PWD, newPassword);
        return request(RequestType.ChangeLoginPW, params);
    }

    /** Asks for a new login password for a login id, checked against its email and HKID; null unless all are given. */
    public static Request getForgotPasswordRequest(String loginId, String email, String hkid) {
        if (e_2.n(loginId) || e_2.n(email) || e_2.n(hkid)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.LOGIN_ID, loginId);
        params.put("email", email);
        params.put("hkid", hkid);
        return request(RequestType.ForgotPassword, params);
    }

    /** Asks for a client's OTP info, of infoType and otpType; null without a client id. */
    public static Request getClientInfoRequest(String clientId, int infoType, int otpType) {
        if (e_2.n(clientId)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.CLIENT_ID, clientId);
        params.put(ParamKey.INFO_TYPE, Integer.valueOf(infoType));
        params.put(ParamKey.OTP_TYPE, Integer.valueOf(otpType));
        return request(RequestType.ClientInfoOTP, params);
    }

    /** Asks for a one-time password of otpType for a client's cash transfer of transMode; null without a client id. */
    public static Request buildRequest(String clientId, int transMode, int otpType) {
        if (e_2.n(clientId)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.CLIENT_ID, clientId);
        params.put("transMode", Integer.valueOf(transMode));
        params.put(ParamKey.OTP_TYPE, Integer.valueOf(otpType));
        return request(RequestType.QueryOTP, params);
    }

    /** Asks for a client's details (contact and account info); null without a client id. */
    public static Request getRequest(String clientId) {
        if (e_2.n(clientId)) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put(ParamKey.CLIENT_ID, clientId);
        return request(RequestType.ClientInfo, params);
    }

    /** Verifies a one-time password or trade token. */
    public static OrderTask otpRequest(String token, int kind) {
        if (e_2.n(token)) {
            return null;
        }
        return new OrderTask(OrderAction.OtpVerify, trade("OTP").put("token", token).put("kind", kind));
    }

    /** Amends an equity order of a stock to a new price and quantity. */
    public static EquityAmendRequest buildAmendRequest(String accountNo, String code, double price, long qty,
            boolean nextDay, String pin, String remark) {
        if (e_2.n(accountNo) || e_2.n(code) || qty <= 0) {
            return null;
        }
        WireMessage message = trade("AMEND").put("account", accountNo).put("code", code).put("qty", qty)
                .put("pin", pin).put("remark", remark);
        if (!Double.isNaN(price)) {
            message.put("price", price);
        }
        return new EquityAmendRequest(OrderAction.AmendOrder, message);
    }

    /** Cancels an equity order of a stock. */
    public static EquityAmendRequest buildCancelRequest(String accountNo, String code) {
        if (e_2.n(accountNo) || e_2.n(code)) {
            return null;
        }
        return new EquityAmendRequest(OrderAction.CancelOrder, trade("CANCEL").put("account", accountNo).put("code", code));
    }

    /**
     * The orders look-up of the session's trading account for a stock; null without a stock code
     * or an account.
     */
    public static RequestTarget find(String stockCode, CurrencyKind market, Account session) {
        if (e_2.n(stockCode) || session == null) {
            return null;
        }
        String account = !e_2.n(session.accountNo) ? session.accountNo : session.tradeAccount;
        if (e_2.n(account)) {
            return null;
        }
        return new RequestTarget(trade("ORDERS").put("account", account).put("code", stockCode));
    }

    /** The country code of a market: VN for the Vietnamese markets, HK otherwise. */
    public static String countryCode(MarketType market) {
        return market == MarketType.VN || market == MarketType.VNNoChg ? "VN" : "HK";
    }

    public static String getCountryCode(MarketType market) {
        return countryCode(market);
    }

    /**
     * The business date as yyyyMMdd (yyyy-MM-dd when dashed): the trading date when it is set,
     * else the trade date number, else "".
     */
    public static String formatBusinessDate(int tradeDate, Date tradingDate, boolean dashed) {
        if (!f_2.K(tradingDate)) {
            return new SimpleDateFormat(dashed ? "yyyy-MM-dd" : "yyyyMMdd", Locale.US).format(tradingDate);
        }
        if (tradeDate <= 0) {
            return "";
        }
        String text = String.format(Locale.US, "%08d", Integer.valueOf(tradeDate));
        return dashed ? text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6) : text;
    }
}

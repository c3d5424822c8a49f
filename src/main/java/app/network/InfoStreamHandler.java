package app.network;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.support.v4.media.g_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.action.OrderTask;
import app.config.AppConfig;
import app.g2ff.G2ffClient;
import app.listeners.ConnectTask;
import app.listeners.TradeStreamHolder;
import app.listeners.TradeStreamTask;
import app.model.OrderField;
import app.quote.QuoteData;
import app.request.OrderRequest;
import app.request.RawResponse;
import app.request.RequestTarget;
import app.request.RequestTracker;
import app.request.RequestType;
import app.session.Account;
import app.socket.SocketClient;
import app.socket.WireMessage;
import app.stream.InfoStreamClient;
import app.trade.equities.EquityAmendRequest;
import app.types.AccountKind;
import app.types.ColumnKey;
import app.types.ConnectionState;
import request.TransferRequest;

/**
 * The app's side of its server links. It owns the clients (the info stream and the CCOG one, the
 * equities trade gateway and the derivatives one, the quote feed behind the request tracker),
 * keeps the session's link states, hears logins, replies and closed links, and routes every
 * reply or error to the caller that asked, by the handler key it was sent under. Retries and the
 * steps after a login are scheduled on the holder (context). The clients report on the holder's
 * worker, and requests are sent from it, so each is handled after the task that started it and
 * every reply reaches its caller on that thread (a screen's request sent with send: on the main
 * thread).
 */
public final class InfoStreamHandler {
    public final TradeStreamHolder context;
    public final Account account;
    public final AppConfig config;
    public final DeviceInfo hkAuth;
    public Object host;
    public boolean useSubType;
    /** Whether the info link is logged in, for the tasks that retry requests on it. */
    public static volatile boolean isActive;

    public final InfoStreamClient infoClient = new InfoStreamClient("InfoStream", "info");
    /** The info link, as the test pages name it. */
    public final InfoStreamClient client = infoClient;
    public final InfoStreamClient ccogClient = new InfoStreamClient("CCOGInfoStream", "ccog");
    public final G2ffClient tradeClient = new G2ffClient("TradeStream", "trade");
    public final G2ffClient g2ffClient = new G2ffClient("G2FF", "g2ff");
    public final G2ffClient g2sofClient = new G2ffClient("G2SOF", "g2sof");
    public final RequestTracker tracker = new RequestTracker();

    private final AtomicInteger lastKey = new AtomicInteger();
    private final ConcurrentHashMap<Integer, ResponseListener> listeners = new ConcurrentHashMap<Integer, ResponseListener>();

    public InfoStreamHandler(TradeStreamHolder context) {
        this.context = context;
        this.account = context.session;
        this.config = context.config;
        this.hkAuth = context.device;
        this.host = context;
        this.infoClient.handler = this;
        this.ccogClient.handler = this;
        this.tradeClient.manager = this;
        this.g2ffClient.manager = this;
        this.g2sofClient.manager = this;
        this.tracker.listener = this;
        Executor worker = task -> context.schedule(task, 0);
        this.infoClient.dispatcher = worker;
        this.ccogClient.dispatcher = worker;
        this.tradeClient.dispatcher = worker;
        this.g2ffClient.dispatcher = worker;
        this.g2sofClient.dispatcher = worker;
        this.tracker.client.dispatcher = worker;
    }

    //region preparing and starting the links

    public final void prepare() {
        prepareInfo();
    }

    /** A fresh info link: any earlier connection is closed and the server comes from the settings. */
    public final void prepareInfo() {
        prepareLink(this.infoClient, this.config.serverAddress);
        this.infoClient.authCode = this.account.authCode;
    }

    public final void prepareCcog() {
        prepareLink(this.ccogClient, this.config.serverAddress);
    }

    public final void prepareG2ff() {
        prepareLink(this.g2ffClient, this.config.futuresServerAddress);
    }

    private void prepareLink(SocketClient client, String address) {
        client.disconnect();
        client.serverAddress = address;
        client.serverPort = this.config.serverPort;
    }

    /**
     * Connects the trade link with the given user; the trade password is used when there is one,
     * otherwise the saved login password. Nothing happens while the link is up or logging in.
     */
    public final void connectTradeWith(String userId, String savedPassword, String tradePassword) {
        if (this.account.tradeState == ConnectionState.Connected || this.account.tradeState == ConnectionState.Send) {
            return;
        }
        this.account.tradeUserId = userId;
        this.account.tradePassword = !e_2.n(tradePassword) ? tradePassword : savedPassword;
        this.account.setTradeState(ConnectionState.Connecting);
        connectTrade();
    }

    /** The stock-options (G2SOF) link: its own server, logged in with the session's user. */
    public final void connectG2sof(String userId, String password) {
        prepareLink(this.g2sofClient, this.config.stockOptsServerAddress);
        this.g2sofClient.userId = userId;
        this.g2sofClient.password = password;
        this.account.setStockOptLoginState(ConnectionState.Connecting);
        this.g2sofClient.connect();
    }

    /** One connect and login attempt on the trade link with the session's trade user. */
    public final void connectTrade() {
        if (this.account.tradeState == ConnectionState.Send) {
            return;
        }
        g_2.s("NetworkMgr", "connecting Trade Stream...");
        prepareLink(this.tradeClient, this.config.tradeServerAddress);
        this.tradeClient.userId = this.account.tradeUserId;
        this.tradeClient.password = this.account.tradePassword;
        this.account.setTradeState(ConnectionState.Send);
        if (!this.tradeClient.connect()) {
            this.account.setTradeState(ConnectionState.End);
        }
    }

    /** Closes every link; with endSession the session ends, otherwise the links wait to reconnect. */
    public final void shutdown(boolean endSession) {
        this.infoClient.disconnect();
        this.ccogClient.disconnect();
        this.tradeClient.disconnect();
        this.g2ffClient.disconnect();
        this.g2sofClient.disconnect();
        isActive = false;
        ConnectionState state = endSession ? ConnectionState.End : ConnectionState.Disconnected;
        this.account.setInfoState(state);
        this.account.setCcogState(state);
        this.account.setTradeState(state);
        this.account.setG2ffState(state);
        this.account.setStockOptLoginState(state);
        if (endSession) {
            this.account.infoModeEnabled = false;
            this.account.setConnectionState(ConnectionState.End);
        }
    }

    //endregion

    //region what the clients report

    /** The answer to a login on the info link or the CCOG link. */
    public final void onInfoLogin(InfoStreamClient client, WireMessage reply) {
        if (client == this.ccogClient) {
            if (reply.isOk()) {
                this.account.ccogServerName = valueOf(reply.get("server"));
                this.account.setCcogState(ConnectionState.Connected);
            } else {
                reportError(client, reply.errorCode(), reply.errorMessage(), null, null);
                this.account.setCcogState(ConnectionState.End);
            }
            return;
        }
        boolean accepted = reply.isOk();
        if (accepted) {
            this.account.userName = valueOf(reply.get("name"));
            this.account.serverName = valueOf(reply.get("server"));
            this.account.serverAddress = client.serverAddress;
            this.account.serviceType = valueOf(reply.get("svcType"));
            this.account.ssoToken = valueOf(reply.get("token"));
            // The session's key, which the web-service pages carry.
            this.account.sessionKey = this.account.ssoToken;
            this.account.errorMessage = "";
            // The user's real-time quote mode (InfoConfig's charge mode), which the status strip shows.
            long quoteMode = reply.getLong("quoteMode");
            this.account.infoModeEnabled = quoteMode > 0;
            if (quoteMode > 0) {
                this.account.infoConfig.chargeMode = (int) quoteMode;
            }
            applyQuoteMeter(reply);
            String equityAccount = reply.get("account");
            if (!e_2.n(equityAccount)) {
                this.account.equityAccount = equityAccount;
                this.account.accountNo = equityAccount;
                this.account.equityAccountNo = equityAccount;
            }
            String stockOptsAccount = reply.get("stockOptsAccount");
            if (!e_2.n(stockOptsAccount)) {
                this.account.stockOptsAccountNo = stockOptsAccount;
                connectG2sof(this.account.loginId, this.account.loginPassword);
            }
            String futuresAccount = reply.get("futuresAccount");
            if (!e_2.n(futuresAccount)) {
                this.account.derivativesAccount = futuresAccount;
                this.account.derivativesAccountNo = futuresAccount;
                this.account.futuresLoginId = this.account.g2ffUserId = this.account.loginId;
                this.account.g2ffPassword = this.account.loginPassword;
            }
            this.account.infoRetryDelay = 1;
            this.account.loginState = ConnectionState.Connected;
            // A user the server marks must change the password, or give a one-time password,
            // before the login goes on.
            this.account.setConnectionState("Y".equals(reply.get("forceChgPw")) ? ConnectionState.ForceChgPW
                    : "Y".equals(reply.get("otpRequired")) ? ConnectionState.WaitOTP : ConnectionState.Connected);
            this.account.setInfoState(ConnectionState.Connected);
            isActive = true;
        } else {
            isActive = false;
            this.account.ssoToken = "";
            reportError(client, reply.errorCode(), reply.errorMessage(), null, null);
            this.account.loginState = ConnectionState.End;
            this.account.setConnectionState(ConnectionState.End);
            this.account.setInfoState(ConnectionState.End);
        }
        long mode = reply.getLong("mode");
        this.context.onInfoLogin(accepted, mode == Long.MIN_VALUE ? 0 : (int) mode);
    }

    /** The answer to a login on the trade link or the G2FF link. */
    public final void onTradeLogin(G2ffClient client, WireMessage reply) {
        boolean accepted = reply.isOk();
        if (!accepted) {
            reportError(client, reply.errorCode(), reply.errorMessage(), null, null);
        }
        if (client == this.g2ffClient) {
            if (accepted) {
                this.account.futuresClientId = valueOf(reply.get("account"));
                this.account.notifyChanged(OrderField.LastFuturesClientID);
            }
            this.account.setG2ffState(!accepted ? ConnectionState.End : gatewayState(reply));
            return;
        }
        if (client == this.g2sofClient) {
            if (accepted) {
                this.account.stockOptsClientId = valueOf(reply.get("account"));
                this.account.notifyChanged(OrderField.LastStockOptsClientID);
            }
            this.account.setStockOptLoginState(!accepted ? ConnectionState.End : gatewayState(reply));
            return;
        }
        if (accepted) {
            this.account.tradeAccount = valueOf(reply.get("account"));
            // the user's equity client accounts, which stock transfers go between
            synchronized (this.account.clientGroups) {
                this.account.clientGroups.clear();
                for (String clientId : valueOf(reply.get("clients")).split(",")) {
                    if (clientId.length() > 0) {
                        this.account.clientGroups.add(clientId);
                    }
                }
            }
            this.account.notifyChanged(OrderField.ClientGroups);
            app.format.UiUtils.selectAccount(this.account.tradeAccount);
            this.account.setTradeState(gatewayState(reply));
            this.context.requestStatus(OrderField.TradeReqStatus);
        } else {
            this.account.setTradeState(ConnectionState.End);
        }
    }

    /**
     * The state of an accepted trade, derivatives or stock options login: a user the server marks
     * must change the password, or give a one-time password, first.
     */
    private static ConnectionState gatewayState(WireMessage reply) {
        return "Y".equals(reply.get("forceChgPw")) ? ConnectionState.ForceChgPW
                : "Y".equals(reply.get("otpRequired")) ? ConnectionState.WaitOTP : ConnectionState.Connected;
    }

    /** A gateway client could not start: 4 means its user or password is missing. */
    public final void onClientError(G2ffClient client, int code, String message) {
        reportError(client, code, message != null ? message : "Missing user or password", null, null);
    }

    /**
     * A link closed by the server or the network. A link that was up or logging in is tried
     * again after its retry delay; the CCOG link is given up.
     */
    public final void onClientClosed(SocketClient client, String reason) {
        g_2.r("NetworkMgr", "%s closed: %s", client.logTag, reason);
        if (client == this.ccogClient) {
            onCcogFailed();
        } else if (client == this.infoClient) {
            isActive = false;
            if (isLive(this.account.infoState)) {
                this.account.setInfoState(ConnectionState.Disconnected);
                if (this.context.isActive()) {
                    this.account.setInfoState(ConnectionState.Connecting);
                    this.context.startInfoLogin(this.account.infoRetryDelay);
                }
            }
        } else if (client == this.tradeClient) {
            if (isLive(this.account.tradeState)) {
                this.account.setTradeState(ConnectionState.Disconnected);
                this.context.schedule(new TradeStreamTask(this.context, 1), this.account.tradeRetryDelay);
            }
        } else if (client == this.g2ffClient) {
            if (isLive(this.account.g2ffState)) {
                this.account.setG2ffState(ConnectionState.Connecting);
                this.context.schedule(new ConnectTask(this.context, 0), this.account.g2ffRetryDelay);
            }
        } else if (client == this.g2sofClient) {
            if (isLive(this.account.stockOptLoginState)) {
                this.account.setStockOptLoginState(ConnectionState.Connecting);
                this.context.schedule(() -> {
                    if (this.account.stockOptLoginState == ConnectionState.Connecting) {
                        connectG2sof(this.account.loginId, this.account.loginPassword);
                    }
                }, this.account.g2ffRetryDelay);
            }
        }
    }

    public final void onCcogFailed() {
        this.ccogClient.disconnect();
        this.account.setCcogState(ConnectionState.Disconnected);
    }

    /**
     * Tells the host about an error of client. code 11 is a failed info login call, 4 a gateway
     * link without user or password, any other code the server's refusal of a login.
     */
    public final void reportError(Object client, int code, String message, String title, Throwable cause) {
        ErrorCode error = code == 11 ? ErrorCode.ERR_InfoLoginFail : code == 4 ? ErrorCode.ERR_TradeLoginFail : ErrorCode.ERR_LoginRefused;
        String tag = client instanceof SocketClient ? ((SocketClient) client).logTag : "NetworkMgr";
        g_2.r(tag, "error %d: %s%s", code, message, cause != null ? " (" + cause + ")" : "");
        if (this.host instanceof NetworkListener) {
            ((NetworkListener) this.host).onResult(error, title != null ? title : "", message != null ? message : "");
        }
    }

    /** A reply or error for a handler key goes to the caller that asked, once. */
    public final void handleResponse(RawResponse response) {
        ResponseListener listener = this.listeners.remove(response.handlerKey);
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    //endregion

    //region requests

    /** Asks the quote feed for the quote of code; the reply holds code, name, price and more. */
    public final void requestQuote(String code, ResponseListener listener) {
        int handlerKey = register(listener);
        this.context.schedule(() -> this.tracker.sendRequest(code, handlerKey, 0), 0);
    }

    /** A request for the trade link, to fill in and pass to sendTrade. */
    public final WireMessage newTradeRequest(String op) {
        return new WireMessage(this.tradeClient.nextId(), op);
    }

    /** Sends a request on the trade link; without a logged-in link the caller hears SEND_FAIL. */
    public final void sendTrade(WireMessage request, ResponseListener listener) {
        int handlerKey = register(listener);
        this.context.schedule(() -> {
            if (!linkOf(request).request(request, handlerKey)) {
                RawResponse failed = new RawResponse(handlerKey, false);
                failed.errorCode = -1;
                failed.errorMessage = "SEND_FAIL";
                handleResponse(failed);
            }
        }, 0);
    }

    /** The link of a request's account: the derivatives or stock options link for their accounts, else the trade link. */
    private G2ffClient linkOf(WireMessage request) {
        String accountNo = request.get("account");
        if (!e_2.n(accountNo) && accountNo.equals(this.account.futuresClientId)) {
            return this.g2ffClient;
        }
        return !e_2.n(accountNo) && accountNo.equals(this.account.stockOptsClientId) ? this.g2sofClient : this.tradeClient;
    }

    /** Places an order; the reply holds its order number, status and the buying power left. */
    public final void placeOrder(String accountNo, String code, boolean buy, long quantity, double price, ResponseListener listener) {
        sendTrade(newTradeRequest("PLACE").put("account", accountNo).put("code", code).put("side", buy ? "B" : "S")
                .put("qty", quantity).put("price", price), listener);
    }

    /** Asks for the orders of an account: rows of orderNo, code, side, qty, price and status. */
    public final void requestOrderBook(String accountNo, ResponseListener listener) {
        this.account.syncOrderBookReqTime = f_2.b();
        sendTrade(newTradeRequest("ORDERS").put("account", accountNo), listener);
    }

    /** Asks for the account's buying power and positions. */
    public final void requestAccount(String accountNo, ResponseListener listener) {
        sendTrade(newTradeRequest("ACCOUNT").put("account", accountNo), listener);
    }

    /**
     * A screen's request: a trade request (or the message of one SessionState built, a Request, a
     * JsonRequest, or a request line a RequestBuilder wrote) is sent, and
     * its reply goes to the requester when it is a ResponseListener, with params attached; a
     * request of any other kind fails at once.
     */
    public final void send(Object request, Object params, Object requester) {
        ResponseListener target = requester instanceof ResponseListener ? (ResponseListener) requester : null;
        ResponseListener listener = response -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            response.params = params;
            if (response.success) {
                app.core.PrefHelper.getInstance().applyNewsReply(params, response.message());
                if (response.kind() == 12) {
                    app.core.PrefHelper.getInstance().applySearchReply(response.message());
                }
            }
            if (target != null) {
                target.onResponse(response);
            }
        });
        if (request instanceof app.request.Request && ((app.request.Request) request).type == RequestType.ForgotPassword) {
            // A password reset needs no login: it goes to the info server as a FORGOTPW line.
            WireMessage form = wire((app.request.Request) request);
            request = app.request.RequestBuilder.buildForgotPassword(form.get("LOGIN_ID"), form.get("hkid"), form.get("email"));
        }
        if (request instanceof OrderTask) {
            request = ((OrderTask) request).wire();
        } else if (request instanceof OrderRequest) {
            request = ((OrderRequest) request).wire();
        } else if (request instanceof EquityAmendRequest) {
            request = ((EquityAmendRequest) request).message;
        } else if (request instanceof RequestTarget) {
            request = ((RequestTarget) request).message;
        } else if (request instanceof app.request.Request) {
            request = wire((app.request.Request) request);
        } else if (request instanceof jsonapi.JsonRequest) {
            request = wire((jsonapi.JsonRequest) request);
        } else if (request instanceof TransferRequest) {
            // a transfer's one-time password query
            TransferRequest transfer = (TransferRequest) request;
            request = newTradeRequest(transfer.otpType.name()).put("accNo", transfer.clientId);
        } else if (request instanceof app.requests.QueryRequest) {
            app.requests.QueryRequest query = (app.requests.QueryRequest) request;
            request = query.wire(newTradeRequest(query.type.name()));
        } else if (request instanceof String) {
            // A request line a RequestBuilder wrote (news, story, search, password reset) goes to
            // the info server, which answers without a login.
            WireMessage line = WireMessage.decode((String) request);
            if (line != null) {
                WireMessage message = new WireMessage(this.tracker.client.nextId(), line.op);
                message.fields.putAll(line.fields);
                sendInfo(message, listener);
                return;
            }
        }
        if (request instanceof WireMessage) {
            sendTrade((WireMessage) request, listener);
            return;
        }
        RawResponse failed = new RawResponse(Integer.MIN_VALUE, false);
        failed.errorCode = -1;
        failed.errorMessage = "SEND_FAIL";
        listener.onResponse(failed);
    }

    /** The start-up configuration the splash waits for: one request each, the first three by request type. */
    public static final OrderField[] CONFIG_KEYS = {OrderField.CfgInfoStatus, OrderField.CfgInfoTRStatus,
            OrderField.CfgInfoSpreadTableStatus, OrderField.CfgInfoSTSStatus, OrderField.CfgNewsStatus,
            OrderField.CfgRicMappingtStatus, OrderField.CfgG2FFStatus};
    private static final RequestType[] CONFIG_TYPES = {RequestType.InitData, RequestType.TradeData, RequestType.SpreadTable};

    public final void loadConfig() {
        for (int i = 0; i < CONFIG_KEYS.length; i++) {
            if (this.account.isConfigLoaded(CONFIG_KEYS[i])) {
                continue;
            }
            if (i < CONFIG_TYPES.length) {
                sendRequest(new request.DataRequest(CONFIG_TYPES[i]), null);
            } else {
                requestConfig(CONFIG_KEYS[i], null);
            }
        }
    }

    public final void retryInitData() {
        sendRequest(new request.DataRequest(RequestType.InitData), null);
    }

    public final void retryTradeData() {
        sendRequest(new request.DataRequest(RequestType.TradeData), null);
    }

    /** Asks the info server for the configuration of a start-up data request; a failure is retried (UiUpdateRunnable case 1). */
    public final void sendRequest(request.DataRequest request, model.RequestContext requestContext) {
        requestConfig(CONFIG_KEYS[java.util.Arrays.asList(CONFIG_TYPES).indexOf(request.type)], request);
    }

    /**
     * One CONFIG request to the info server. The answer fills the app's holder of key and marks it loaded; a failed one is asked again
     * after the info retry delay.
     */
    private void requestConfig(OrderField key, request.DataRequest request) {
        sendInfo(new WireMessage(this.tracker.client.nextId(), "CONFIG").put("code", key.name()), response -> {
            WireMessage reply = response.message();
            if (response.success && reply != null) {
                applyConfig(key, reply);
                this.account.setConfigLoaded(key, true);
            } else if (request != null) {
                this.context.schedule(new app.listeners.UiUpdateRunnable(this, request, 1), this.account.infoRetryDelay);
            } else {
                this.context.schedule(() -> requestConfig(key, null), this.account.infoRetryDelay);
            }
        });
    }

    /** Sends a request to the info server on the quote feed's connection; the answer goes to listener. */
    private void sendInfo(WireMessage message, ResponseListener listener) {
        int handlerKey = register(listener);
        this.context.schedule(() -> {
            long reqKey = this.tracker.client.request(message);
            if (reqKey == Long.MIN_VALUE) {
                RawResponse failed = new RawResponse(handlerKey, false);
                failed.errorCode = -1;
                failed.errorMessage = "SEND_FAIL";
                handleResponse(failed);
            } else {
                this.tracker.pendingRequests.put(reqKey, handlerKey);
            }
        }, 0);
    }

    /**
     * The user's quote meter from the info login: free and chargeable quotes a day and those used
     * today; the free quotes go first, then the chargeable ones.
     */
    private void applyQuoteMeter(WireMessage reply) {
        long freeMax = reply.getLong("freeMax");
        if (freeMax == Long.MIN_VALUE) {
            return;
        }
        QuoteData meter = this.account.quoteData != null ? this.account.quoteData : new QuoteData();
        int used = (int) reply.getLong("accumulated");
        meter.accumulated = meter.headerCount = used;
        meter.freeMax = meter.freeSubCount = (int) freeMax;
        meter.freeLeft = meter.freeCount = Math.max(0, meter.freeMax - used);
        meter.chargeMax = meter.chargeSubCount = (int) reply.getLong("chargeMax");
        meter.chargeUsed = meter.chargeCount = Math.min(meter.chargeMax, Math.max(0, used - meter.freeMax));
        meter.chargeLeft = meter.chargeMax - meter.chargeUsed;
        meter.limitExceeded = meter.isExceedLimit = meter.freeLeft + meter.chargeLeft == 0;
        this.account.quoteData = meter;
        for (Enum<?> field : new Enum<?>[] {OrderField.Accumulate, OrderField.FreeTotal, OrderField.FreeLeft,
                OrderField.ChargeTotal, OrderField.ChargeUsed, ColumnKey.IsExceedLimit}) {
            meter.notifyChanged(field);
        }
    }

    private void applyConfig(OrderField key, WireMessage reply) {
        switch (key) {
            case CfgInfoStatus:
                this.account.serverName = valueOf(reply.get("server"));
                for (AccountKind kind : AccountKind.values()) {
                    String options = reply.get("cells." + kind.name());
                    if (options != null) {
                        this.config.configUtils.putCellOptions(kind, options);
                    }
                }
                applyInstruments(reply);
                applyWebPages(reply);
                applySwitches(reply);
                applyMarketLists(reply);
                applyFundamentals(reply);
                applyIndexGroups(reply);
                applyBrokers(reply);
                for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                    this.account.disclaimers.setText(language, reply.get("disclaimer"));
                }
                if (reply.get("loginType") != null) {
                    this.config.loginType = (int) reply.getLong("loginType");
                }
                if (this.config.urls != null) {
                    this.config.urls.chartHost = reply.get("chartHost");
                    this.config.urls.tlogUrl = reply.get("tlogUrl");
                }
                break;
            case CfgInfoSpreadTableStatus: {
                int n = reply.rowCount();
                double[] from = new double[n];
                double[] tick = new double[n];
                for (int row = 0; row < n; row++) {
                    from[row] = Double.parseDouble(reply.get("from", row));
                    tick[row] = Double.parseDouble(reply.get("tick", row));
                }
                this.config.spreadTable.setBands(from, tick);
                break;
            }
            case CfgInfoTRStatus:
                applyOrderTypes(reply);
                applyTradeFuncs(reply);
                break;
            case CfgNewsStatus:
                this.account.newsLimit = (int) reply.getLong("limit");
                applyNewsCategories(reply);
                break;
            case CfgG2FFStatus:
                applyProducts(reply);
                applyOptionSeries(reply);
                break;
            default:
                break;
        }
    }

    /**
     * The futures products of the derivatives configuration: a row each of product (its symbol),
     * exchangeId, categoryId, name, contracts (the contracts' codes, comma-separated), chain (the
     * code of the list of its contracts) and root (its underlying's code); a product's quotes are
     * those of its contracts, and its chain is an entry of the futures page's contract list. Its
     * contracts, under the product's name, are the futures the symbol search lists.
     */
    private void applyProducts(WireMessage reply) {
        java.util.ArrayList<app.contract.ContractEntry> entries = new java.util.ArrayList<app.contract.ContractEntry>();
        java.util.ArrayList<app.stock.StockItem> contracts = new java.util.ArrayList<app.stock.StockItem>();
        for (int row = 0; row < reply.rowCount(); row++) {
            app.contract.ContractEntry entry = new app.contract.ContractEntry();
            entry.code = reply.get("chain", row);
            entry.rootCode = reply.get("root", row);
            entries.add(entry);
            app.products.Product product = this.account.findProduct(new app.products.ProductKey(
                    Short.parseShort(reply.get("exchangeId", row)), reply.get("product", row)), true);
            product.categoryId = Short.parseShort(reply.get("categoryId", row));
            for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                product.names.set(language, reply.get("name", row));
                entry.name.set(language, reply.get("name", row));
            }
            synchronized (product.quotes) {
                product.quotes.clear();
                for (String code : valueOf(reply.get("contracts", row)).split(",")) {
                    if (code.length() > 0) {
                        product.quotes.add(this.account.getQuote(code, true));
                        contracts.add(new app.stock.StockItem(code));
                        for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                            contracts.get(contracts.size() - 1).names.set(language, reply.get("name", row));
                        }
                    }
                }
            }
        }
        synchronized (this.account.contractEntries) {
            this.account.contractEntries.clear();
            this.account.contractEntries.addAll(entries);
        }
        synchronized (this.account.allFutures) {
            this.account.allFutures.clear();
            this.account.allFutures.addAll(contracts);
        }
    }

    /**
     * The order types of the trade data (orderTypes: their codes, comma-separated; orderType.CODE
     * its name), the ones the settings offer as the default order type and the local market's
     * order types that the equity ticket offers.
     */
    private void applyOrderTypes(WireMessage reply) {
        java.util.ArrayList<String> codes = new java.util.ArrayList<String>();
        for (String code : valueOf(reply.get("orderTypes")).split(",")) {
            if (code.length() > 0) {
                codes.add(code);
                synchronized (this.account.nameTable) {
                    for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                        this.account.nameTable.put("OrderType:" + language + ":" + code, valueOf(reply.get("orderType." + code)));
                    }
                }
            }
        }
        synchronized (this.account.supportOrderTypes) {
            this.account.supportOrderTypes.clear();
            this.account.supportOrderTypes.addAll(codes);
        }
        market.MarketInfo local = this.account.getMarketInfo(app.types.CurrencyKind.Local, true);
        synchronized (local.priceTypes) {
            local.priceTypes.clear();
            local.priceTypes.addAll(codes);
        }
    }

    /** The web pages of the start-up data (web.PAGE, a path), on the info server's address. */
    private void applyWebPages(WireMessage reply) {
        app.dialog.UrlBuilder urls = this.config.urls;
        String host = this.config.serverAddress + ":" + this.config.serverPort;
        urls.url = webPage(host, reply.get("web.openAccount"));
        urls.serviceUrl = webPage(host, reply.get("web.service"));
        urls.tokenUrl = webPage(host, reply.get("web.token"));
        urls.resetPasswordUrl = webPage(host, reply.get("web.resetPassword"));
    }

    /**
     * The brokers of the start-up data (brokers: their ids; broker.ID.name its name, broker.ID.page
     * the path of its web page on the info server's address) into the broker list, dated now.
     */
    private void applyBrokers(WireMessage reply) {
        app.dialog.BrokerRepository repository = app.dialog.BrokerRepository.getInstance();
        String host = this.config.serverAddress + ":" + this.config.serverPort;
        for (String id : valueOf(reply.get("brokers")).split(",")) {
            app.broker.BrokerInfo broker = repository.getOrAddBroker(id, true);
            if (broker != null) {
                for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                    broker.names.set(language, reply.get("broker." + id + ".name"));
                }
                broker.url = webPage(host, reply.get("broker." + id + ".page"));
            }
        }
        repository.setModifyDate(android.support.v4.media.f_2.b());
    }

    /**
     * The trade functions of the trade start-up data (tradeFuncs: their ids; tradeFunc.ID.name its
     * title, tradeFunc.ID.page the path of its web page on the info server's address), the settings'
     * trade function list.
     */
    private void applyTradeFuncs(WireMessage reply) {
        String host = this.config.serverAddress + ":" + this.config.serverPort;
        synchronized (this.account.tradeFuncItems) {
            this.account.tradeFuncItems.clear();
            for (String id : valueOf(reply.get("tradeFuncs")).split(",")) {
                if (id.length() > 0) {
                    app.trade.TradeFuncItem item = new app.trade.TradeFuncItem();
                    for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                        item.textProvider.setText(language, reply.get("tradeFunc." + id + ".name"));
                    }
                    item.url = webPage(host, reply.get("tradeFunc." + id + ".page"));
                    this.account.tradeFuncItems.add(item);
                }
            }
        }
        this.account.notifyChanged(OrderField.TradeFuncExs);
    }

    private static String webPage(String host, String path) {
        return path == null ? null : app.dialog.UrlBuilder.build(host + path, null, false);
    }

    /**
     * The index groups of the start-up data (categories: their ids; category.ID: its indexes' codes,
     * category.ID.name its name, category.ID.titles and category.ID.warrants each index's name and
     * whether it has warrants): a group each in the account's categories, its indexes in its
     * categoryGroups entry.
     */
    private void applyIndexGroups(WireMessage reply) {
        java.util.ArrayList<app.category.IndexCategory> groups = new java.util.ArrayList<app.category.IndexCategory>();
        java.util.HashMap<Short, java.util.ArrayList<app.category.IndexCategory>> indexes = new java.util.HashMap<Short, java.util.ArrayList<app.category.IndexCategory>>();
        java.util.ArrayList<String> local = new java.util.ArrayList<String>();
        for (String id : valueOf(reply.get("categories")).split(",")) {
            if (id.length() == 0) {
                continue;
            }
            short groupId = Short.parseShort(id);
            app.category.IndexCategory group = new app.category.IndexCategory(id);
            group.groupId = groupId;
            setTitle(group, reply.get("category." + id + ".name"));
            groups.add(group);
            String[] codes = valueOf(reply.get("category." + id)).split(",");
            String[] titles = valueOf(reply.get("category." + id + ".titles")).split(",");
            String[] warrants = valueOf(reply.get("category." + id + ".warrants")).split(",");
            java.util.ArrayList<app.category.IndexCategory> list = new java.util.ArrayList<app.category.IndexCategory>();
            for (int i = 0; i < codes.length; i++) {
                app.category.IndexCategory index = new app.category.IndexCategory(codes[i]);
                index.groupId = groupId;
                setTitle(index, i < titles.length ? titles[i] : codes[i]);
                index.hasWarrants = i < warrants.length && Boolean.parseBoolean(warrants[i]);
                list.add(index);
                local.add(codes[i]);
            }
            indexes.put(groupId, list);
        }
        synchronized (this.account.categories) {
            this.account.categories.clear();
            this.account.categories.addAll(groups);
        }
        synchronized (this.account.categoryGroups) {
            this.account.categoryGroups.clear();
            this.account.categoryGroups.putAll(indexes);
        }
        // the local indexes, in the groups' order, fill the equity page's three index boxes
        local.addAll(java.util.Arrays.asList("", "", ""));
        this.account.indexCode1 = local.get(0);
        this.account.indexCode2 = local.get(1);
        this.account.indexCode3 = local.get(2);
    }

    private static void setTitle(app.category.IndexCategory category, String title) {
        for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
            category.title.setText(language, valueOf(title));
        }
    }

    /** The option series each options page offers (series.PAGE: their codes, comma-separated), kept as the page's codes. */
    private void applyOptionSeries(WireMessage reply) {
        for (app.types.ClientTab page : new app.types.ClientTab[] {app.types.ClientTab.Options, app.types.ClientTab.StockOptions}) {
            java.util.ArrayList<String> codes = new java.util.ArrayList<String>();
            for (String code : valueOf(reply.get("series." + page.name())).split(",")) {
                if (code.length() > 0) {
                    codes.add(code);
                }
            }
            synchronized (this.config.configUtils.codeLists) {
                this.config.configUtils.codeLists.put(page.name(), codes);
            }
        }
    }

    /** The news tab's categories of the news configuration (categories, comma-separated), in their order. */
    private void applyNewsCategories(WireMessage reply) {
        synchronized (this.config.configUtils.newsCategories) {
            this.config.configUtils.newsCategories.clear();
            for (String name : valueOf(reply.get("categories")).split(",")) {
                app.types.NewsCategory category = app.text.ParseUtils.parseEnum(app.types.NewsCategory.class, name, app.types.NewsCategory.None);
                if (category != app.types.NewsCategory.None) {
                    this.config.configUtils.newsCategories.add(category);
                }
            }
        }
    }

    /** The instrument list of the start-up data: one row of code and name a stock, for the searches. */
    private void applyInstruments(WireMessage reply) {
        java.util.ArrayList<app.stock.StockItem> items = new java.util.ArrayList<app.stock.StockItem>();
        for (int row = 0; row < reply.rowCount(); row++) {
            String code = reply.get("code", row);
            if (code == null || code.length() == 0) {
                continue;
            }
            app.stock.StockItem item = new app.stock.StockItem(code);
            for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                item.names.set(language, reply.get("name", row));
                item.fullName.set(language, reply.get("name", row));
            }
            items.add(item);
        }
        synchronized (this.account.allStocks) {
            this.account.allStocks.clear();
            this.account.allStocks.addAll(items);
        }
        synchronized (this.account.stockList) {
            this.account.stockList.clear();
            this.account.stockList.addAll(items);
        }
    }

    /** The broker's feature switches the configuration names: each field whose value is true or false. */
    private void applySwitches(WireMessage reply) {
        synchronized (this.config.configUtils.flags) {
            for (java.util.Map.Entry<String, String> field : reply.fields.entrySet()) {
                if ("true".equals(field.getValue()) || "false".equals(field.getValue())) {
                    this.config.configUtils.flags.put(field.getKey(), Boolean.valueOf(field.getValue()));
                }
            }
        }
        this.config.configUtils.resetPasswordEnabled = this.config.configUtils.flag("ResetPassword", false);
        this.config.demoMode = this.config.configUtils.flag("DemoMode", this.config.demoMode);
        // Mode 3 lets the quote pages' queues and direct rows open the order ticket.
        this.config.tradeMode = this.config.tradingMode = app.config.ConfigUtils.isTradingEnabled() ? 3 : 1;
    }

    /** The fundamentals page's sections of the start-up data (fundamentals: CODE:TITLE, comma-separated, CODE a statement type's). */
    private void applyFundamentals(WireMessage reply) {
        String sections = reply.get("fundamentals");
        if (sections == null) {
            return;
        }
        synchronized (this.account.fundamentalItems) {
            this.account.fundamentalItems.clear();
            for (String section : sections.split(",")) {
                if (section.trim().length() == 0) {
                    continue;
                }
                String[] codeAndTitle = section.split(":", 2);
                p1.FundamentalItem item = new p1.FundamentalItem();
                item.id = this.account.fundamentalItems.size();
                item.type = x1.StatementType.fromCode(Integer.parseInt(codeAndTitle[0].trim()));
                item.title.setText(app.labels.ButtonLabelData.English, codeAndTitle[1].trim());
                this.account.fundamentalItems.add(item);
            }
        }
    }

    /**
     * The equity pages' lists of the start-up data: the market ids of each kind of market
     * (markets.KIND), the list codes of each market id (lists.ID) and their names (lists.ID.names,
     * each list's quote's name until its quote comes), comma-separated.
     */
    private void applyMarketLists(WireMessage reply) {
        for (app.types.CurrencyKind kind : app.types.CurrencyKind.values()) {
            String ids = reply.get("markets." + kind.name());
            if (ids == null) {
                continue;
            }
            java.util.ArrayList<Short> marketIds = new java.util.ArrayList<Short>();
            for (String id : ids.split(",")) {
                if (id.length() == 0) {
                    continue;
                }
                Short marketId = Short.valueOf(id);
                marketIds.add(marketId);
                java.util.ArrayList<app.model.ColumnEntry> entries = new java.util.ArrayList<app.model.ColumnEntry>();
                String[] codes = valueOf(reply.get("lists." + id)).split(",");
                String[] names = valueOf(reply.get("lists." + id + ".names")).split(",");
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i].length() > 0) {
                        entries.add(new app.model.ColumnEntry(codes[i], marketId));
                        for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                            app.core.PrefHelper.getInstance().getQuote(codes[i], true).longName.set(language, i < names.length ? names[i] : codes[i]);
                        }
                    }
                }
                synchronized (this.account.entryGroups) {
                    this.account.entryGroups.put(marketId, entries);
                }
            }
            synchronized (this.config.configUtils.codeLists) {
                this.config.configUtils.codeLists.put(kind.name(), marketIds);
            }
        }
    }

    /**
     * A Request as a message of the trade link: its type names the operation, its own parameter
     * sets give the fields and each repeated set one row of them.
     */
    private WireMessage wire(app.request.Request request) {
        WireMessage message = newTradeRequest(request.type.name());
        int row = 0;
        java.util.ArrayList<app.request.RequestParams> sets = new java.util.ArrayList<app.request.RequestParams>();
        java.util.ArrayList<Boolean> repeated = new java.util.ArrayList<Boolean>();
        for (app.request.RequestBuilder builder : request.builders) {
            sets.addAll(builder.params);
            repeated.addAll(builder.repeated);
        }
        if (request.envelope != null) {
            sets.addAll(request.envelope.params);
            repeated.addAll(request.envelope.repeated);
        }
        for (int i = 0; i < sets.size(); i++) {
            boolean isRow = repeated.get(i).booleanValue();
            for (java.util.Map.Entry<Object, Object> field : sets.get(i).entrySet()) {
                String key = String.valueOf(field.getKey());
                if (isRow) {
                    message.put(key, row, field.getValue());
                } else {
                    message.put(key, field.getValue());
                }
            }
            double amount = sets.get(i).amount;
            if (!Double.isNaN(amount)) {
                if (isRow) {
                    message.put("amount", row, amount);
                } else {
                    message.put("amount", amount);
                }
            }
            if (isRow) {
                row++;
            }
        }
        return message;
    }

    /** A JsonRequest as a message of the trade link: its type names the operation, its body gives the fields. */
    private WireMessage wire(jsonapi.JsonRequest request) {
        WireMessage message = newTradeRequest(request.type.name());
        if (request.body != null) {
            java.util.Iterator<String> keys = request.body.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                message.put(key, request.body.opt(key));
            }
        }
        return message;
    }

    private int register(ResponseListener listener) {
        int handlerKey = this.lastKey.incrementAndGet();
        if (listener != null) {
            this.listeners.put(handlerKey, listener);
        }
        return handlerKey;
    }

    //endregion

    private static boolean isLive(ConnectionState state) {
        return state == ConnectionState.Connected || state == ConnectionState.Send;
    }

    private static String valueOf(String value) {
        return value != null ? value : "";
    }
}

package app.session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.config.AppConfig;
import app.core.PrefHelper;
import app.labels.ButtonLabelData;
import app.listeners.TradeStreamHolder;
import app.broker.BrokerInfo;
import app.model.BrokerType;
import app.model.OrderField;
import app.model.QuoteData;
import app.quote.Quote;
import app.request.RawResponse;
import app.socket.WireMessage;
import app.stock.StockItem;
import app.types.ConnectionState;
import app.types.CurrencyKind;
import app.ui.tasks.DataSource;
import items.NewsItem;
import market.MarketInfo;

/**
 * The user's session: login ids and tokens, the connection state of every server link, the loaded
 * configurations, OTP and PIN settings, recent symbols and the market information the servers
 * sent. Changes that screens listen for are reported under their OrderField.
 */
public class Account extends DataSource {
    public static Account instance;

    /** Grey-market quote rows by id. */
    public final HashMap quoteItems = new HashMap();

    /** The grey-market quote row of id, made on first use. */
    public final quote.QuoteItem getQuoteItem(Integer id) {
        synchronized (this.quoteItems) {
            quote.QuoteItem item = (quote.QuoteItem) this.quoteItems.get(id);
            if (item == null) {
                item = new quote.QuoteItem(id);
                this.quoteItems.put(id, item);
            }
            return item;
        }
    }

    public boolean ready = false;
    /** A newer app version was found; the splash asks the user before it moves on. */
    public boolean pendingCheck = false;
    public final HashMap configStatus = new HashMap();

    public ConnectionState connectionState = ConnectionState.End;
    public ConnectionState state = ConnectionState.End;
    public ConnectionState loginState = ConnectionState.End;
    public ConnectionState infoState = ConnectionState.End;
    public ConnectionState freeInfoConnState = ConnectionState.End;
    public ConnectionState tradeReqState = ConnectionState.End;
    public ConnectionState extraConnState = ConnectionState.End;
    public ConnectionState secondaryConnState = ConnectionState.End;
    public ConnectionState stockOptionsConnState = ConnectionState.End;
    public ConnectionState futuresState = ConnectionState.End;
    public ConnectionState stockOptsState = ConnectionState.End;
    public ConnectionState equityState = ConnectionState.End;
    public ConnectionState derivativesState = ConnectionState.End;
    public ConnectionState stockOptionsState = ConnectionState.End;
    public ConnectionState stockLoginState = ConnectionState.End;
    public ConnectionState derivLoginState = ConnectionState.End;
    public ConnectionState stockOptLoginState = ConnectionState.End;
    public ConnectionState tradeStatus = ConnectionState.End;

    public ConnectionState equityStatus = ConnectionState.End;
    public ConnectionState derivativesStatus = ConnectionState.End;
    public ConnectionState stockOptsStatus = ConnectionState.End;
    public String serverName = "";
    public String freeServerName = "";
    public String ccogServerName = "";
    public String serverAddress = "";

    public int retryDelay = 1;
    public int infoRetryDelay = 1;
    public int ccogRetryDelay = 1;
    public int tradeRetryDelay = 1;
    public int g2ffRetryDelay = 1;

    public ConnectionState tradeState = ConnectionState.End;
    public ConnectionState g2ffState = ConnectionState.End;
    public ConnectionState ccogState = ConnectionState.End;
    public String g2ffUserId = "";
    public String g2ffPassword = "";
    public String hkUserId = "";
    public String hkCredential = "";
    public String hkPassword = "";
    /** The service the info server gives the logged-in user. */
    public String serviceType = "";
    /** The message of the last error a server or a link reported. */
    public String errorMessage = "";
    public double buyingPower = Double.NaN;
    public Date syncOrderBookReqTime;
    /** Seconds to wait after an order book request before the next sync. */
    public int syncOrderBookWaitTime = 30;

    public String loginId = "";
    public String tokenType = "";
    public String currOrderType = "";
    public final ArrayList<String> supportOrderTypes = new ArrayList<>();
    public final LocalizedText disclaimers = new LocalizedText();
    public final LanguageList languageList = new LanguageList();
    public String userId = "";
    public String deviceName = android.os.Build.MODEL;
    public String userName = "";
    public String password = "";
    public String loginPassword = "";
    public String savedPassword = "";
    public String tradePassword = "";
    public String tradeUserId = "";
    public String ssoToken = "";
    /** The one-time password the next info login sends, if any. */
    public String authCode = "";
    public String futuresLoginId = "";
    public String stockOptsLoginId = "";
    public String accountId = "";
    public String accountNo = "";
    public String clientId = "";
    public String tradeClientId = "";
    public String currentClientId = "";
    public String currClientId = "";
    public String futuresClientId = "";
    public String stockOptsClientId = "";
    public String currentAccountId = "";
    public String equityAccountId = "";
    public String futuresAccountId = "";
    public String selectedAccountNo = "";
    public String equityAccount = "";
    public String derivativesAccount = "";
    public String stockOptionsAccount = "";
    public String tradeAccount = "";
    /** The account that tickets are made under; its tradeAccount is read when a ticket is built. */
    public String broker = "";
    public String brokerCode = "";
    public String currentBrokerId = "";
    public BrokerType brokerType = BrokerType.None;
    public BrokerType linkupType = BrokerType.None;
    public String sessionId;
    public String sessionUser;
    public String sessionToken;
    public String sessionKey = "";
    public String serverMode = "";
    public String channel = "";
    public final AccountOptions options = new AccountOptions();
    public String routeCode = "";
    public boolean routeEquity = false;
    public boolean routeFutures = false;
    public int accountType = 0;
    public int comboStrategy = 0;
    public final ArrayList groups = new ArrayList();
    public final ArrayList futuresGroups = new ArrayList();
    public final ArrayList clientGroups = new ArrayList();
    public final ArrayList futuresAccounts = new ArrayList();

    public String futuresUserId = "";
    public String futuresPassword = "";
    public String futuresBiometricUser = "";
    public String stockOptsUserId = "";
    public String stockOptsPassword = "";
    public String stockOptsBiometricUser = "";
    public String demoPassword = "";
    public String defaultPin = "";
    public boolean savePin = false;
    public int queryCooldown = 0;
    public final ArrayList clientFuturesGroups = new ArrayList();
    public final ArrayList<app.trade.TradeFuncItem> tradeFuncItems = new ArrayList<>();

    public String stockToken;
    public String stockUserId;
    public String stockAccountId;
    public String derivToken;
    public String derivUserId;
    public String derivAccountId;
    public String stockOptToken;
    public String stockOptUserId;
    public String stockOptAccountId;
    public Object pendingOrder;

    public boolean rememberMe = false;
    public boolean autoLogin = false;
    public boolean rememberPassword = false;
    public boolean rememberLoginId = false;
    public boolean loginPasswordMode = false;
    public boolean biometricAvailable = false;
    public boolean biometricSupported = false;
    public boolean biometricEnabled = false;
    public String biometricLoginId = "";
    public String biometricPassword;
    public String biometricToken;
    public String token;
    public String secondPassword;
    public boolean needConfirmOrder = true;
    public String equityAccountNo = "";
    public String derivativesAccountNo = "";
    public String stockOptsAccountNo = "";
    public String infoVersion = "";
    public String freeInfoVersion = "";
    public Date lastUpdated;

    public boolean pinEnabled = false;
    public boolean pinSet = false;
    public boolean clearPin = false;
    public final RemarkTable remarks = new RemarkTable();
    public String pin = "";
    public String tradePin = "";
    public boolean needTradePin = false;
    public boolean needFuturesTradePin = false;
    public int pinPeriod = 0;
    public long tradePinPeriod = 0;

    public String otpMethod = "";
    public String otpType = "";
    public Date otpRequestTime;
    public Date otpBaseTime;
    public int otpWaitTime = 0;
    public Date requestTime = android.support.v4.media.f_2.a();
    public Date waitTime;
    public int waitSeconds = 0;
    public String smsNum = "";
    public String smsNumber = "";
    public String supportNum = "";
    public String supportNumber = "";

    public String marketCode = "";
    public String marketLabel = "";
    public boolean realTimeQuoteEnabled = false;
    public boolean isFreeUser = true;
    public boolean needChargeQuote = false;
    public boolean infoModeEnabled = false;
    public final InfoConfig infoConfig = new InfoConfig();
    /** Codes with quote subscriptions, each with the screens that hold it (entries of screen and request type). */
    public final HashMap<String, ArrayList> quoteSubscribers = new HashMap<>();
    public boolean tickMode = false;
    public app.quote.QuoteData quoteData;
    public Date lastQueryTime;
    /** The folder (under the app's files) of the device's own files, such as the workspace layout. */
    public String defaultDir = "default";
    public String userDir = "";
    public String defaultOrderType = "";
    public String defaultIndexCode = "";
    public int tradeDate = 0;
    public Date serverDate;
    public String timeZone = "GMT+8";
    public int timeZoneOffset = 8;
    public int newsLimit = 50;

    public boolean snapshotMode = false;
    public boolean useWebChart = false;
    public boolean useOmd = false;
    public boolean toggled = false;
    public String defaultMarketCode = "";
    public String indexCode1 = "";
    public String indexCode2 = "";
    public String indexCode3 = "";
    public final ArrayList codes = new ArrayList();
    public final ArrayList contractEntries = new ArrayList();
    public final HashMap entryGroups = new HashMap();
    public final ArrayList searchResults = new ArrayList();
    public int searchTotal = 0;
    public Object profileDraft;
    public Object profileBackup;
    public Object profileChanges;
    public Object savedProfile;

    public String searchText = "";
    public int searchTab = 0;
    public final ArrayList stockList = new ArrayList();
    public final ArrayList allStocks = new ArrayList();
    public final ArrayList allFutures = new ArrayList();
    public final ArrayList recentStocks = new ArrayList();
    public final ArrayList recentFutures = new ArrayList();
    public final ArrayList recentStockOptions = new ArrayList();
    public final HashMap aliases = new HashMap();
    public final ArrayList profileList = new ArrayList();
    public final AccessRights permissions = new AccessRights();
    public final ArrayList categories = new ArrayList();
    public final HashMap categoryGroups = new HashMap();
    public final HashMap marketInfoMap = new HashMap();
    /** The advertisement data the home screen's banner shows (OrderField.Advertisements). */
    public app.dataobjs.DataContext dataContext;
    /** Contract specs (ContractSpec) of derivatives and of stock options, by contract code. */
    public final HashMap derivativeSpecs = new HashMap();
    public final HashMap stockOptionSpecs = new HashMap();
    public final HashMap brokerInfoMap = new HashMap();
    /** Per-broker settings, such as the address of each broker's terms page. */
    public final app.brokerinfo.BrokerSettings brokerInfo = new app.brokerinfo.BrokerSettings();
    /** Names and labels the servers sent, keyed "kind:language:code". */
    public final HashMap nameTable = new HashMap();
    public final HashMap futuresQuotes = new HashMap();
    public final HashMap optionQuotes = new HashMap();
    public final HashMap liveQuotes = new HashMap();
    public final HashMap delayedQuotes = new HashMap();

    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /** True once the configuration reported under key has been loaded. */
    public final boolean isConfigLoaded(OrderField key) {
        synchronized (this.configStatus) {
            return Boolean.TRUE.equals(this.configStatus.get(key));
        }
    }

    public final void setConfigLoaded(OrderField key, boolean loaded) {
        synchronized (this.configStatus) {
            this.configStatus.put(key, Boolean.valueOf(loaded));
        }
        notifyChanged(key);
    }

    public final void setInfoState(ConnectionState newState) {
        this.infoState = newState;
        notifyChanged(OrderField.InfoConnStatus);
    }

    public final void setTradeState(ConnectionState newState) {
        this.tradeState = newState;
        this.stockLoginState = newState;
        this.equityStatus = newState;
        this.equityState = newState;
        notifyChanged(OrderField.TradeConnStatus);
    }

    public final void setTradeReqState(ConnectionState newState) {
        this.tradeReqState = newState;
        notifyChanged(OrderField.TradeReqStatus);
    }

    public final void setBiometricEnabled(boolean enabled) {
        this.biometricEnabled = enabled;
        notifyChanged(model.DataField.IsNeedBiometric);
    }

    public final void setG2ffState(ConnectionState newState) {
        this.g2ffState = newState;
        this.futuresState = newState;
        this.derivLoginState = newState;
        this.derivativesStatus = newState;
        this.derivativesState = newState;
        notifyChanged(OrderField.G2FFConnStatus);
    }

    public final void setCcogState(ConnectionState newState) {
        this.ccogState = newState;
        notifyChanged(OrderField.CCOGInfoConnStatus);
    }

    /**
     * Logs in with these credentials through the app delegate's info link. The password is kept
     * for the session's reconnects and, with the same user, for the trade link.
     */
    public final void login(String loginId, String password, String otp, boolean savePassword, boolean rememberMe,
            boolean autoLogin, boolean otpDone) {
        this.loginId = loginId;
        this.userId = loginId;
        this.password = password;
        this.loginPassword = password;
        this.savedPassword = password;
        this.tradeUserId = loginId;
        this.tradePassword = password;
        this.g2ffUserId = "";
        this.g2ffPassword = "";
        this.ssoToken = "";
        this.authCode = otp != null ? otp : "";
        this.errorMessage = "";
        this.rememberPassword = savePassword;
        this.rememberMe = rememberMe;
        this.autoLogin = autoLogin;
        if (android.support.v4.media.e_2.n(this.brokerCode)) {
            this.brokerCode = AppConfig.getInstance().brokerCode;
        }
        ((TradeStreamHolder) AppConfig.appDelegate).login();
    }

    /** A password change went through: the new password is the session's, and a forced change lets the login go on. */
    public final void onPasswordChanged(String newPassword) {
        this.password = newPassword;
        this.loginPassword = newPassword;
        this.savedPassword = newPassword;
        this.tradePassword = newPassword;
        if (this.connectionState == ConnectionState.ForceChgPW) {
            setConnectionState(ConnectionState.Connected);
        }
        if (this.futuresState == ConnectionState.ForceChgPW) {
            setG2ffState(ConnectionState.Connected);
        }
    }

    /** The SEARCH request line for one page of the stocks matching a keyword; null without a keyword or page. */
    public final String buildKey(String keyword, int page) {
        return new app.request.RequestBuilder(null).buildSymbolRequest(keyword, page);
    }

    /** Sends a screen's request through the app delegate; see InfoStreamHandler.send. */
    public final void sendRequest(Object request, Object params, Object requester) {
        ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.send(request, params, requester);
    }

    public final void setStockLoginState(ConnectionState newState) {
        this.stockLoginState = newState;
        notifyChanged(OrderField.TradeConnStatus);
    }

    public final void setDerivLoginState(ConnectionState newState) {
        this.derivLoginState = newState;
        notifyChanged(OrderField.G2FFConnStatus);
    }

    public final void setStockOptLoginState(ConnectionState newState) {
        this.stockOptLoginState = newState;
        this.stockOptsState = newState;
        this.stockOptsStatus = newState;
        notifyChanged(OrderField.G2SOFConnStatus);
    }

    /** Puts the account in a trading mode, its accountType (2: a futures account). */
    public final void applyMode(int mode) {
        this.accountType = mode;
    }

    /** Goes back to profile as the saved profile, with no edit pending, and to the default mode (0). */
    public final void restoreProfile(Object profile) {
        this.profileDraft = null;
        this.profileChanges = null;
        this.savedProfile = profile;
        applyMode(0);
    }

    public final void setBrokerCode(String code) {
        this.brokerCode = code;
    }

    public final void setOrderType(String orderType) {
        this.currOrderType = orderType;
        notifyChanged(OrderField.CurrOrderType);
    }

    public final void setCurrentBroker(String brokerId) {
        this.currentBrokerId = brokerId;
        notifyChanged(OrderField.CurrBrokerID);
    }

    public final void setPendingOrder(Object order) {
        this.pendingOrder = order;
    }

    /** Sets the login id that the login screen fills in; clearing the cache clears it. */
    public final void setSavedUserId(String loginId) {
        this.loginId = loginId;
    }

    public final String getLoginId() {
        return this.loginId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getChannel() {
        return this.channel;
    }

    /** The broker that holds the client's cash and stock: the current broker, else the login's. */
    public final String getCustodianId() {
        return !android.support.v4.media.e_2.n(this.currentBrokerId) ? this.currentBrokerId : this.brokerCode;
    }

    public final boolean isBiometricEnabled() {
        return this.biometricEnabled;
    }

    public final boolean hasEquityAccount() {
        return this.equityAccount != null && this.equityAccount.length() > 0;
    }

    public final boolean hasDerivativesAccount() {
        return this.derivativesAccount != null && this.derivativesAccount.length() > 0;
    }

    public final boolean hasStockOptionsAccount() {
        return this.stockOptionsAccount != null && this.stockOptionsAccount.length() > 0;
    }

    public final Date getServerDate() {
        return this.serverDate != null ? this.serverDate : new Date();
    }

    /** Exchanges (market.Exchange) of each market, by market code. */
    public final HashMap exchanges = new HashMap();

    /** The exchanges of a market, in the order they were added, or null when it has none. */
    public final ArrayList getExchanges(String marketCode) {
        synchronized (this.exchanges) {
            ArrayList list = (ArrayList) this.exchanges.get(marketCode);
            return list != null ? new ArrayList(list) : null;
        }
    }

    /** The exchange with that code in a market; with create a missing one is added. */
    public final market.Exchange findExchange(String marketCode, String code, boolean create) {
        synchronized (this.exchanges) {
            ArrayList list = (ArrayList) this.exchanges.get(marketCode);
            if (list != null) {
                for (Object item : list) {
                    market.Exchange exchange = (market.Exchange) item;
                    if (exchange.code != null && exchange.code.equals(code)) {
                        return exchange;
                    }
                }
            }
            if (!create) {
                return null;
            }
            if (list == null) {
                list = new ArrayList();
                this.exchanges.put(marketCode, list);
            }
            market.Exchange exchange = new market.Exchange(marketCode, code);
            list.add(exchange);
            return exchange;
        }
    }

    public final MarketInfo getMarketInfo(String key) {
        synchronized (this.marketInfoMap) {
            return (MarketInfo) this.marketInfoMap.get(key);
        }
    }

    /** The market info of the exchange with that id, or null. */
    public final MarketInfo getMarketInfo(short exchange) {
        synchronized (this.marketInfoMap) {
            for (Object value : this.marketInfoMap.values()) {
                MarketInfo info = (MarketInfo) value;
                if (info.exchange == exchange || info.exchangeId == exchange) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The market info of a market, kept under the market's name; with create a missing one is added. */
    public final MarketInfo getMarketInfo(CurrencyKind market, boolean create) {
        String key = market != null ? market.name() : CurrencyKind.None.name();
        synchronized (this.marketInfoMap) {
            MarketInfo info = (MarketInfo) this.marketInfoMap.get(key);
            if (info == null && create) {
                info = new MarketInfo(key);
                this.marketInfoMap.put(key, info);
            }
            return info;
        }
    }

    public final MarketInfo getMarketInfoByCode(String code) {
        return getMarketInfo(code);
    }

    public final MarketInfo getMarketInfoByKey(String key) {
        return getMarketInfo(key);
    }

    public final MarketInfo findMarketInfo(String key) {
        return getMarketInfo(key);
    }

    /** The market info kept under the exchange code or the exchange name; with create a missing one is added under the code. */
    public final MarketInfo findMarketInfo(String exchange, String exchangeName, boolean create) {
        synchronized (this.marketInfoMap) {
            MarketInfo info = exchange != null ? (MarketInfo) this.marketInfoMap.get(exchange) : null;
            if (info == null && exchangeName != null) {
                info = (MarketInfo) this.marketInfoMap.get(exchangeName);
            }
            if (info == null && create && exchange != null) {
                info = new MarketInfo(exchange);
                this.marketInfoMap.put(exchange, info);
            }
            return info;
        }
    }

    /** The futures products; each holds the quotes of its contracts. */
    public final ArrayList products = new ArrayList();

    /** The product of key; with create a missing one is added. */
    public final app.products.Product findProduct(app.products.ProductKey key, boolean create) {
        if (key == null) {
            return null;
        }
        synchronized (this.products) {
            for (Object o : this.products) {
                app.products.Product product = (app.products.Product) o;
                if (key.equals(product.key)) {
                    return product;
                }
            }
            if (!create) {
                return null;
            }
            app.products.Product product = new app.products.Product(key);
            this.products.add(product);
            return product;
        }
    }

    public final boolean isConnected() {
        return this.tradeState == ConnectionState.Connected;
    }

    public final boolean isLoggedIn() {
        return this.connectionState == ConnectionState.Connected;
    }

    public final boolean isFuturesBiometricEnabled() {
        return this.biometricEnabled && this.futuresBiometricUser != null && this.futuresBiometricUser.length() > 0;
    }

    public final boolean isStockOptsBiometricEnabled() {
        return this.biometricEnabled && this.stockOptsBiometricUser != null && this.stockOptsBiometricUser.length() > 0;
    }

    public final boolean hasStockOptsAccount() {
        return hasStockOptionsAccount();
    }

    public final Date getServerTime() {
        return getServerDate();
    }

    public final Date getCurrentDate() {
        return getServerDate();
    }

    public final void setLastUpdate(Date date) {
        this.lastUpdated = date;
    }

    public final void setUpdateTime(Date date) {
        this.lastUpdated = date;
    }

    public final Quote getQuote(String symbol, boolean create) {
        return PrefHelper.getInstance().getQuote(symbol, create);
    }

    /** The positions of each account, keyed "account|symbol|exchange". */
    public final HashMap<String, app.portfolio.Position> positionMap = new HashMap<>();
    public final HashMap<String, app.data.AccountInfo> accountInfoMap = new HashMap<>();

    /** An account's position in a symbol on an exchange; with create, an empty one is added. */
    public final app.portfolio.Position getPosition(String accountNo, String symbol, String exchange, boolean create) {
        String key = accountNo + "|" + symbol + "|" + exchange;
        synchronized (positionMap) {
            app.portfolio.Position position = positionMap.get(key);
            if (position == null && create) {
                position = new app.portfolio.Position(accountNo, symbol);
                positionMap.put(key, position);
            }
            return position;
        }
    }

    /** What is known of an account; with create, an empty record is added. */
    public final app.data.AccountInfo getAccountInfo(String accountNo, boolean create) {
        if (accountNo == null) {
            return null;
        }
        synchronized (accountInfoMap) {
            app.data.AccountInfo info = accountInfoMap.get(accountNo);
            if (info == null && create) {
                info = new app.data.AccountInfo(accountNo);
                accountInfoMap.put(accountNo, info);
            }
            return info;
        }
    }

    /**
     * Subscribes owner to the quotes of codes (type 1 snapshot, 2 live): each code is asked of the
     * quote feed and its reply fills the shared Quote of that code, whose listeners are told on the
     * main thread, as the screens they draw are.
     */
    public final void subscribeQuotes(ArrayList codes, int type, Object owner) {
        for (Object o : codes) {
            final String code = String.valueOf(o);
            synchronized (quoteSubscribers) {
                ArrayList owners = quoteSubscribers.get(code);
                if (owners == null) {
                    owners = new ArrayList();
                    quoteSubscribers.put(code, owners);
                }
                if (!owners.contains(new java.util.AbstractMap.SimpleEntry(owner, type))) {
                    owners.add(new java.util.AbstractMap.SimpleEntry(owner, type));
                }
            }
            ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.requestQuote(code, response -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                applyQuoteReply(code, response);
                notifyQuoteLoaded(code, response.success, type);
                applyListReply(code, response);
                applyGreyMarketReply(response);
            }));
        }
    }

    /** Drops owner's subscription of this type to codes (its others stay); a code nobody holds any more is forgotten. */
    public final void unsubscribeQuotes(ArrayList codes, int type, Object owner) {
        synchronized (quoteSubscribers) {
            for (Object o : codes) {
                String code = String.valueOf(o);
                ArrayList owners = quoteSubscribers.get(code);
                if (owners != null) {
                    owners.remove(new java.util.AbstractMap.SimpleEntry(owner, type));
                    if (owners.isEmpty()) {
                        quoteSubscribers.remove(code);
                    }
                }
            }
        }
    }

    /** Tells the screens holding code that its quote reply came (category 2, type and status the request's type). */
    private void notifyQuoteLoaded(String code, boolean success, int type) {
        java.util.LinkedHashSet owners = new java.util.LinkedHashSet();
        synchronized (quoteSubscribers) {
            ArrayList held = quoteSubscribers.get(code);
            for (Object entry : held != null ? held : new ArrayList()) {
                owners.add(((java.util.Map.Entry) entry).getKey());
            }
        }
        app.event.BaseEvent event = new app.event.BaseEvent();
        event.category = 2;
        event.complete = success;
        event.symbol = code;
        event.code = code;
        event.success = success;
        event.kind = 2;
        event.type = type;
        event.status = type;
        event.requestCode = code;
        event.found = success;
        event.isValid = success;
        Quote quote = getQuote(code, success);
        for (Object owner : owners) {
            if (owner instanceof app.dock.BaseFragment) {
                ((app.dock.BaseFragment) owner).onQuoteLoaded(event, quote);
            }
        }
    }

    private void applyQuoteReply(String code, RawResponse response) {
        WireMessage reply = response.success ? response.message() : null;
        if (reply == null) {
            return;
        }
        synchronized (quoteSubscribers) {
            if (!quoteSubscribers.containsKey(code)) {
                return;
            }
        }
        Quote quote = getQuote(code, true);
        String name = reply.get("name");
        if (name != null) {
            for (ButtonLabelData language : ButtonLabelData.values()) {
                quote.names.put(language, name);
                quote.longName.put(language, name);
            }
            quote.notifyChanged(OrderField.Symbol);
            quote.notifyChanged(OrderField.LongName);
        }
        if (reply.get("currency") != null) {
            quote.currencyCode = reply.get("currency");
        }
        if (reply.getLong("lot") != Long.MIN_VALUE) {
            quote.lotSize = reply.getLong("lot");
            quote.notifyChanged(OrderField.TradeLotSize);
        }
        quote.contractPrice = reply.getDouble("pointValue");
        quote.prevClose = reply.getDouble("prevClose");
        quote.setNominal(reply.getDouble("price"));
        quote.bidPrice = reply.getDouble("bid");
        quote.askPrice = reply.getDouble("ask");
        quote.bidSpread = AppConfig.getInstance().spreadTable.stepAt(code, quote.bidPrice, true);
        quote.askSpread = AppConfig.getInstance().spreadTable.stepAt(code, quote.askPrice, false);
        quote.open = reply.getDouble("open");
        quote.high = reply.getDouble("high");
        quote.low = reply.getDouble("low");
        quote.yearHigh = reply.getDouble("yearHigh");
        quote.yearLow = reply.getDouble("yearLow");
        quote.lifeHigh = reply.getDouble("lifeHigh");
        quote.lifeLow = reply.getDouble("lifeLow");
        quote.lifeHighDate = quoteDay(reply.get("lifeHighDate"));
        quote.lifeLowDate = quoteDay(reply.get("lifeLowDate"));
        quote.prevCloseDate = quoteDay(reply.get("prevCloseDate"));
        quote.volume = reply.getDouble("volume");
        quote.turnover = reply.getDouble("turnover");
        quote.indexVolume = reply.getDouble("balance");
        quote.indexValue = reply.getDouble("used");
        quote.pctRemain = reply.getDouble("pctRemain");
        if (reply.getLong("tlogCount") != Long.MIN_VALUE) {
            quote.tlogCount = (int) reply.getLong("tlogCount");
        }
        applyQueue(quote.bidQueue, reply, "bidQueue", true);
        applyQueue(quote.askQueue, reply, "askQueue", false);
        applyBrokers(quote.bidBrokers, reply.get("bidBrokers"));
        applyBrokers(quote.askBrokers, reply.get("askBrokers"));
        if (reply.get("ffTurnover") != null) {
            quote.fundFlow = quote.fundFlow != null ? quote.fundFlow : new app.chart.FundFlowData();
            applyPoints(quote.fundFlow.turnoverPoints, reply.get("ffTurnover"));
            applyPoints(quote.fundFlow.fundFlowPoints, reply.get("ffFlow"));
            applyPoints(quote.fundFlow.pricePoints, reply.get("ffPrice"));
            quote.fundFlow.xLabels.clear();
            for (String label : reply.get("ffLabels").split(",")) {
                quote.fundFlow.xLabels.add(new app.chart.AxisLabel(Integer.parseInt(label.split("=")[0]), label.split("=")[1]));
            }
            quote.fundFlow.maxFund = reply.getDouble("ffMaxFund");
            quote.fundFlow.minFund = reply.getDouble("ffMinFund");
            quote.fundFlow.highPrice = reply.getDouble("ffHighPrice");
            quote.fundFlow.lowPrice = reply.getDouble("ffLowPrice");
            for (OrderField field : new OrderField[] {OrderField.XLabels, OrderField.TurnoverPoints, OrderField.FundFlowPoints, OrderField.PricePoints}) {
                quote.fundFlow.notifyChanged(field);
            }
        }
        for (OrderField field : new OrderField[] {OrderField.PrevClose, OrderField.BidPrice, OrderField.AskPrice, OrderField.Open,
                OrderField.High, OrderField.Low, OrderField.Volume, OrderField.Value,
                OrderField.IndexVolume, OrderField.IndexValue, OrderField.PctRemain, OrderField.BidSpread, OrderField.AskSpread, OrderField.BidBrokers, OrderField.AskBrokers, OrderField.YearHigh, OrderField.YearLow,
                OrderField.LifeHigh, OrderField.LifeLow, OrderField.LifeHighDate, OrderField.LifeLowDate, OrderField.PrevCloseDate}) {
            quote.notifyChanged(field);
        }
    }

    /**
     * The levels of one side of a quote reply (key.N: price, quantity and number of orders) into its
     * queue, the best first; the queue keeps its entries, a level the reply no longer has is emptied.
     */
    private static void applyQueue(ArrayList<q1.QuoteEvent> queue, WireMessage reply, String key, boolean bid) {
        for (int row = 0; row < queue.size() || reply.get(key, row) != null; row++) {
            if (row == queue.size()) {
                queue.add(new q1.QuoteEvent(row, bid));
            }
            q1.QuoteEvent level = queue.get(row);
            String[] cells = reply.get(key, row) != null ? reply.get(key, row).split(",") : null;
            level.price = cells != null ? Double.parseDouble(cells[0]) : Double.NaN;
            level.volume = cells != null ? Long.parseLong(cells[1]) : Long.MIN_VALUE;
            level.numOfTrades = cells != null ? Integer.parseInt(cells[2]) : Integer.MIN_VALUE;
            level.notifyChanged(OrderField.Price);
            level.notifyChanged(OrderField.Volume);
            level.notifyChanged(OrderField.NumOfTrade);
        }
    }

    /** A broker queue of a quote reply (broker numbers, a negative one the price steps of the next level) into the quote's list. */
    private static void applyBrokers(ArrayList<Integer> brokers, String ids) {
        synchronized (brokers) {
            brokers.clear();
            for (String id : ids != null && !ids.isEmpty() ? ids.split(",") : new String[0]) {
                brokers.add(Integer.valueOf(id));
            }
        }
    }

    /** The points of a fund flow chart (comma-separated whole numbers) into its list. */
    private static void applyPoints(ArrayList<Integer> points, String values) {
        points.clear();
        for (String value : values.split(",")) {
            points.add(Integer.valueOf(value));
        }
    }

    /** A day (yyyy-MM-dd, Hong Kong) of a quote reply, or null. */
    private static Date quoteDay(String day) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Hong_Kong"));
        try {
            return day == null ? null : format.parse(day);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The rows of a list's quote (ric.N), which follow its reply as an update of the list. */
    private void applyListReply(String code, RawResponse response) {
        WireMessage reply = response.success ? response.message() : null;
        if (reply == null || reply.get("ric", 0) == null) {
            return;
        }
        Quote quote = getQuote(code, true);
        synchronized (quote.constituents) {
            quote.constituents.clear();
            for (int row = 0; row < reply.rowCount(); row++) {
                quote.constituents.add(reply.get("ric", row));
            }
        }
        quote.notifyChanged(OrderField.RicList);
    }

    /** A grey-market reply's stocks (rows of greyId, greyCode, greyName, greyDate) into the grey-market rows, told as GreyMarkets. */
    private void applyGreyMarketReply(RawResponse response) {
        WireMessage reply = response.success ? response.message() : null;
        if (reply == null || reply.get("greyId", 0) == null) {
            return;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        day.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Hong_Kong"));
        synchronized (this.quoteItems) {
            this.quoteItems.clear();
            for (int row = 0; row < reply.rowCount(); row++) {
                quote.QuoteItem item = getQuoteItem(Integer.valueOf(reply.get("greyId", row)));
                item.stockCode = reply.get("greyCode", row);
                item.symbol = app.format.UiUtils.formatSymbol(item.stockCode, app.types.CurrencyKind.None, 4);
                item.setLocalName(app.labels.ButtonLabelData.English, reply.get("greyName", row));
                try {
                    item.tradeDate = day.parse(reply.get("greyDate", row));
                } catch (java.text.ParseException e) {
                    item.tradeDate = null;
                }
            }
        }
        PrefHelper.getInstance().notifyChanged(OrderField.GreyMarkets);
    }

    /** Builds the news list and headline requests. */
    public final app.request.RequestBuilder newsRequests = new app.request.RequestBuilder(null);

    /** The symbol-independent feed of a news category. */
    public final app.data.NewsFeed getCategoryFeed(app.types.NewsCategory category) {
        return PrefHelper.getInstance().getNewsFeed(category, null);
    }

    /** The symbol-independent feed of a headline filter. */
    public final app.data.NewsFeed getNewsFeed(types.NewsFilter filter) {
        return PrefHelper.getInstance().getNewsFeed(filter, null);
    }

    /** The known feed that stories name by this feed id, or null. */
    public final app.data.NewsFeed getNewsFeed(String feedId) {
        return PrefHelper.getInstance().findNewsFeed(feedId);
    }

    public final NewsItem getNewsItem(String id, boolean create) {
        return PrefHelper.getInstance().getNewsItem(id, create);
    }

    public final void setConnectionState(ConnectionState newState) {
        this.connectionState = newState;
        notifyChanged(OrderField.TradeReqStatus);
    }

    public final Date getTradeDate(String market) {
        MarketInfo info = getMarketInfo(market);
        return info != null && info.businessDate != null ? info.businessDate : getServerDate();
    }

    /** The trade date of the market with that id, or null when its market info has none. */
    public final Date getTradeDate(short marketId) {
        MarketInfo info = getMarketInfo(marketId);
        return info != null ? info.tradeDate : null;
    }

    /** The user's watch list (the symbol list shown as the star on the quote pages). */
    public final app.quote.QuoteWatch getWatchList() {
        return getSymbolList();
    }

    public final Date getTradeDate() {
        return getServerDate();
    }

    /** The name the servers gave code for kind and language, or code itself when there is none. */
    public final String lookupName(String kind, Object language, String code) {
        if (code == null) {
            return "";
        }
        synchronized (this.nameTable) {
            Object name = this.nameTable.get(kind + ":" + language + ":" + code);
            return name != null ? (String) name : code;
        }
    }

    public final String getLabelFor(ButtonLabelData language, String code) {
        return lookupName("OrderType", language, code);
    }

    public final String getOrderTypeLabel(ButtonLabelData language, String code) {
        return lookupName("OrderType", language, code);
    }

    public final String getMarketText(ButtonLabelData language, String market) {
        return lookupName("Market", language, market);
    }

    public final String getStockFullName(ButtonLabelData language, String symbol) {
        return lookupName("StockFullName", language, symbol);
    }

    public final String getStockShortName(ButtonLabelData language, String symbol) {
        return lookupName("StockShortName", language, symbol);
    }

    public final String getDerivativeName(ButtonLabelData language, String code) {
        return lookupName("DerivativeName", language, code);
    }

    public final String getFuturesName(ButtonLabelData language, String code) {
        return lookupName("FuturesName", language, code);
    }

    public final String getOrderTypeName(ButtonLabelData language, String code) {
        return lookupName("OrderType", language, code);
    }

    public final String getStockOptName(ButtonLabelData language, String code) {
        return lookupName("StockOptionName", language, code);
    }

    public final String getStockOptionName(ButtonLabelData language, String code) {
        return lookupName("StockOptionName", language, code);
    }

    public final String getStockName(String code, ButtonLabelData language, boolean shortName) {
        return lookupName(shortName ? "StockShortName" : "StockFullName", language, code);
    }

    public final String getSecurityName(String code, ButtonLabelData language, boolean shortName) {
        return getStockName(code, language, shortName);
    }

    /** Name of a derivative holding, as the servers gave it for its market. */
    public final String formatWithMarket(ButtonLabelData language, String name) {
        return lookupName("DerivativeName", language, name);
    }

    /** Name of a covered (stock option) holding. */
    public final String formatWithExchange(ButtonLabelData language, String name) {
        return lookupName("StockOptionName", language, name);
    }

    public final String formatName(String name, ButtonLabelData language, boolean shortName) {
        return getStockName(name, language, shortName);
    }

    public final BrokerInfo findBroker(String id) {
        if (id == null) {
            return null;
        }
        synchronized (this.brokerInfoMap) {
            return (BrokerInfo) this.brokerInfoMap.get(id);
        }
    }

    public final BrokerInfo getBroker(String id) {
        return findBroker(id);
    }

    public final String getAmendName(Object language, String code) {
        return lookupName("AmendName", language, code);
    }

    public final String getCancelName(Object language, String code) {
        return lookupName("CancelName", language, code);
    }

    /** The name of a stock in a language, as getStockName gives it. */
    public final String getName(String code, ButtonLabelData language, boolean shortName) {
        return getStockName(code, language, shortName);
    }

    public final boolean isAlias(String keyword) {
        synchronized (this.aliases) {
            return keyword != null && this.aliases.containsKey(keyword);
        }
    }

    public final String resolveAlias(String keyword) {
        synchronized (this.aliases) {
            Object code = this.aliases.get(keyword);
            return code != null ? (String) code : keyword;
        }
    }

    public final StockItem getStockItem(String symbol) {
        return findItem(this.allStocks, symbol);
    }

    public final StockItem getFuturesItem(String symbol) {
        return findItem(this.allFutures, symbol);
    }

    public final StockItem getStock(String symbol) {
        StockItem item = findItem(this.allStocks, symbol);
        return item != null ? item : findItem(this.allFutures, symbol);
    }

    public final StockItem findStock(String symbol) {
        return getStock(symbol);
    }

    private static StockItem findItem(ArrayList list, String symbol) {
        if (symbol == null) {
            return null;
        }
        synchronized (list) {
            for (Object entry : list) {
                StockItem item = (StockItem) entry;
                if (symbol.equals(item.code)) {
                    return item;
                }
            }
        }
        return null;
    }

    public final void addRecentStock(String code) {
        addRecent(this.recentStocks, code);
    }

    public final void addRecentStockOption(String code) {
        addRecent(this.recentStockOptions, code);
    }

    private static void addRecent(ArrayList recent, String code) {
        synchronized (recent) {
            recent.remove(code);
            recent.add(0, code);
            while (recent.size() > 10) {
                recent.remove(recent.size() - 1);
            }
        }
    }

    public final ArrayList getSubCategories(short parentId) {
        synchronized (this.categoryGroups) {
            Object list = this.categoryGroups.get(parentId);
            return list != null ? new ArrayList((ArrayList) list) : new ArrayList();
        }
    }

    /** The user's own symbol list, shown as the star on the quote pages: the watchlist's default list. */
    public app.data.SymbolList getSymbolList() {
        return (app.data.SymbolList) app.dialog.ProfileRegistry.getInstance().getDefaultProfile();
    }

    /** The copyright line of the fundamentals pages, in each language. */
    public final LocalizedText copyright = new LocalizedText();
    /** The fundamentals sections the server offers, in menu order. */
    public final ArrayList<p1.FundamentalItem> fundamentalItems = new ArrayList<>();

    /** The session key web-service links are signed with. */
    public final String getSessionKey() {
        return sessionKey;
    }

    public final String getSecKey() {
        return sessionKey;
    }

    public final String secretKey() {
        return sessionKey;
    }

    /** The user's own watchlist group: the watchlist's default list. */
    public final quote.StockGroup getMyQuoteGroup() {
        return getSymbolList();
    }

    public final quote.StockGroup getDefault() {
        return getMyQuoteGroup();
    }

    /** The watch-list entry of code in any market group; exact compares the codes as written, else as codes. */
    public app.model.ColumnEntry findEntry(String code, boolean exact) {
        if (code == null || code.length() == 0) {
            return null;
        }
        synchronized (entryGroups) {
            for (Object group : entryGroups.values()) {
                for (Object item : (ArrayList) group) {
                    app.model.ColumnEntry entry = (app.model.ColumnEntry) item;
                    if (exact ? code.equals(entry.code) : app.format.UiUtils.isSameCode(code, entry.code)) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }
}

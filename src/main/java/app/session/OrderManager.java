/*
 * Holds, as one lazily created shared instance, the logged-in user's trading data and fills it
 * from server replies. Each apply method takes a WireMessage, reads its named fields and per-row
 * fields, finds or creates entries through the get...(key, create) lookups, and only after writing
 * calls notifyChanged on the changed objects and on the store, so listeners see finished values.
 * Every map or list is locked on itself while read or changed, and the list queries return copies
 * made under that lock. Orders and positions live in the inherited books reached through getOrder,
 * getOrderIds, book and findPosition.
 */
package app.session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import account.TradeData;
import app.client.AuthPerson;
import app.client.ClientInfo;
import app.data.AccountData;
import app.data.ContactInfo;
import app.data.MarginData;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.Holding;
import app.portfolio.Position;
import app.trade.TradingAccount;
import records.AccountItem;
import records.BankLink;
import records.OrderRecord;
import trades.TradeItem;

/**
 * Process-wide store of the trading data of the logged-in user: orders and positions (see
 * TradeData), trades, account figures, client details, bank accounts and auto portfolios.
 * Screens listen to it for OrderField.Orders, StockHoldings, TradeBooks and the like.
 */
public final class OrderManager extends TradeData {
    public static OrderManager instance;

    public final ArrayList<AccountItem> bankAccounts = new ArrayList<AccountItem>();
    /**
     * Raw list of AuthPerson objects; applyClientInfo finds an existing one through indexOf, so
     * matching goes by AuthPerson's equals.
     */
    public final ArrayList authPersons = new ArrayList();
    /**
     * Client id to app.portfolio.Portfolio summary, created on a client's first AutoPortfolio
     * reply and then updated in place.
     */
    public final HashMap portfolios = new HashMap();
    /**
     * Client id to the list of AutoPortfolioData rows; each AutoPortfolio reply replaces the whole
     * list.
     */
    public final HashMap<String, ArrayList> autoPortfolios = new HashMap<String, ArrayList>();
    public final HashMap<String, AccountData> accountData = new HashMap<String, AccountData>();
    public final HashMap<String, ContactInfo> contacts = new HashMap<String, ContactInfo>();
    public final HashMap<String, ClientInfo> clientInfos = new HashMap<String, ClientInfo>();
    /**
     * Keyed by the joined string getMarginData builds, which holds both per-client account figures
     * and per-currency derivatives summaries.
     */
    public final HashMap<String, MarginData> marginData = new HashMap<String, MarginData>();
    /**
     * A LinkedHashMap keeps trades in insertion order, which getTradeBooks depends on to list them
     * in arrival order.
     */
    public final LinkedHashMap<TradeItem, trades.TradeData> tradeBook = new LinkedHashMap<TradeItem, trades.TradeData>();
    public final HashMap<String, TradingAccount> tradingAccounts = new HashMap<String, TradingAccount>();
    /**
     * Set each time a CLIENT reply has been applied in full.
     */
    public Date lastQueryTime;

    /**
     * Synchronized so two threads calling at once before the store exists still share one
     * instance.
     */
    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public final OrderRecord findOrder(String orderId, boolean create, boolean futures, boolean stockOptions) {
        return getOrder(orderId, create, futures, stockOptions);
    }

    public final ArrayList<String> getOrderKeys(boolean futures, boolean stockOptions) {
        return getOrderIds(futures, stockOptions);
    }

    /**
     * Same result as getOrderKeys; both pass straight through to the inherited getOrderIds.
     */
    public final ArrayList<String> listOrderKeys(boolean futures, boolean stockOptions) {
        return getOrderIds(futures, stockOptions);
    }

    /** The orders of one book, in arrival order. */
    public final ArrayList<OrderRecord> getOrders(boolean futures, boolean stockOptions) {
        Map<String, OrderRecord> book = book(futures, stockOptions);
        // The copy is taken while holding the book's lock, so a reply applied on another thread
        // cannot change the map mid-copy; the caller then iterates the copy without any lock.
        synchronized (book) {
            return new ArrayList<OrderRecord>(book.values());
        }
    }

    /** Holdings of one account. */
    public final ArrayList<Holding> getHoldings(String accountNo) {
        ArrayList<Holding> list = new ArrayList<Holding>();
        synchronized (positions) {
            // A linear scan of all positions; a holding with a null account never matches, and a
            // null accountNo argument yields an empty list.
            for (Holding h : positions.keySet()) {
                if (h.accountNo != null && h.accountNo.equals(accountNo)) {
                    list.add(h);
                }
            }
        }
        return list;
    }

    /** Holdings of one instrument, over all accounts. */
    public final ArrayList<Holding> listHoldings(String symbol) {
        ArrayList<Holding> list = new ArrayList<Holding>();
        synchronized (positions) {
            // Same scan keyed on symbol; a null symbol argument yields an empty list.
            for (Holding h : positions.keySet()) {
                if (h.symbol != null && h.symbol.equals(symbol)) {
                    list.add(h);
                }
            }
        }
        return list;
    }

    public final Position getPosition(Holding holding, boolean create) {
        return findPosition(holding, create);
    }

    /**
     * The account's position in code; when it has none, its position in the linked referCode.
     * With create set, a missing position is added for code.
     */
    public final Position getPosition(String accountNo, String code, String referCode, boolean create) {
        // A null code gives null even when create is set.
        if (code == null) {
            return null;
        }
        Position position = findPosition(new Holding(accountNo, code), false);
        // Example: account A with code X and referCode Y looks up (A, X) first, then (A, Y); an
        // empty referCode skips the second lookup.
        if (position == null && referCode != null && referCode.length() > 0) {
            position = findPosition(new Holding(accountNo, referCode), false);
        }
        // A position found under referCode is returned as is; only when both lookups miss does
        // create add one, and it is added under code, not referCode.
        if (position == null && create) {
            position = findPosition(new Holding(accountNo, code), true);
        }
        return position;
    }

    /** Keys of the trades done in one account, in arrival order. */
    public final ArrayList<TradeItem> getTradeBooks(String accountId) {
        ArrayList<TradeItem> list = new ArrayList<TradeItem>();
        synchronized (tradeBook) {
            for (Map.Entry<TradeItem, trades.TradeData> e : tradeBook.entrySet()) {
                // A null accountId matches every trade, so it lists the whole book.
                if (accountId == null || accountId.equals(e.getKey().accountId)) {
                    list.add(e.getKey());
                }
            }
        }
        return list;
    }

    public final trades.TradeData getTrade(String accountId, String orderId, String tradeId, boolean create) {
        TradeItem key = new TradeItem(accountId, orderId, tradeId);
        synchronized (tradeBook) {
            trades.TradeData trade = tradeBook.get(key);
            if (trade == null && create) {
                // The new trade gets the book's size before insertion, so the first trade gets 0,
                // the second 1, giving a running index in arrival order.
                trade = new trades.TradeData(tradeBook.size());
                tradeBook.put(key, trade);
            }
            return trade;
        }
    }

    public final AccountData getAccountData(String clientId, boolean create) {
        // A null clientId gives null even with create; otherwise this is the find-or-create under
        // the map's lock that getTradingAccount and getContactInfo also follow.
        if (clientId == null) {
            return null;
        }
        synchronized (accountData) {
            AccountData data = accountData.get(clientId);
            if (data == null && create) {
                data = new AccountData(clientId);
                accountData.put(clientId, data);
            }
            return data;
        }
    }

    public final TradingAccount getTradingAccount(String accountId, boolean create) {
        if (accountId == null) {
            return null;
        }
        synchronized (tradingAccounts) {
            TradingAccount account = tradingAccounts.get(accountId);
            if (account == null && create) {
                account = new TradingAccount(accountId);
                tradingAccounts.put(accountId, account);
            }
            return account;
        }
    }

    public final AccountData getCurrencyList(String clientId, boolean create) {
        // Same result as getAccountData; the currency list is kept on the client's AccountData.
        return getAccountData(clientId, create);
    }

    public final ContactInfo getContactInfo(String clientId, boolean create) {
        if (clientId == null) {
            return null;
        }
        synchronized (contacts) {
            ContactInfo info = contacts.get(clientId);
            if (info == null && create) {
                info = new ContactInfo(clientId);
                contacts.put(clientId, info);
            }
            return info;
        }
    }

    public final ContactInfo getClientInfo(String clientId, boolean create) {
        // Returns the ContactInfo store, not ClientInfo; the one-argument overload below reads
        // ClientInfo keyed by the client reference instead.
        return getContactInfo(clientId, create);
    }

    public final ClientInfo getClientInfo(String clientRef) {
        synchronized (clientInfos) {
            return clientInfos.get(clientRef);
        }
    }

    public final MarginData getMarginData(String clientId, String accountNo, boolean create) {
        // Example: ("C1", "A1") gives the key "C1|A1"; string concatenation turns a null part into
        // "null", so unlike the other lookups no null check is needed here. applyDerivativesDetail
        // passes account and currency, giving keys like "A1|HKD".
        String key = clientId + "|" + accountNo;
        synchronized (marginData) {
            MarginData data = marginData.get(key);
            if (data == null && create) {
                data = new MarginData(clientId, accountNo);
                marginData.put(key, data);
            }
            return data;
        }
    }

    /**
     * A client's transfer figures and bank accounts from a reply of the trading server: its
     * withdrawable and daily-limit amounts, whether cash may leave, and rows of bank accounts.
     */
    public final void applyClientReply(String clientId, app.socket.WireMessage reply) {
        // A reply without a withdrawable field changes nothing, neither figures nor bank accounts.
        if (clientId == null || reply == null || reply.get("withdrawable") == null) {
            return;
        }
        AccountData data = getAccountData(clientId, true);
        data.withdrawableAmount = reply.getDouble("withdrawable");
        // Amount and balance both take the same withdrawable value.
        data.withdrawableBalance = reply.getDouble("withdrawable");
        data.minTransferAmount = reply.getDouble("minAmount");
        data.dailyUsed = reply.getDouble("dailyUsed");
        data.dailyLimit = reply.getDouble("dailyLimit");
        // Cash may leave only when cashAllowed is exactly "1"; any other value, or none, gives
        // false.
        getContactInfo(clientId, true).isCashAllowed = "1".equals(reply.get("cashAllowed"));
        synchronized (bankAccounts) {
            // This client's bank rows are replaced wholesale by the reply's rows, while other
            // clients' rows stay.
            bankAccounts.removeIf(item -> clientId.equals(item.clientId));
            for (int row = 0; row < reply.rowCount(); row++) {
                AccountItem item = new AccountItem(clientId, new BankLink(reply.get("bankCode", row), reply.get("bankAcct", row)));
                item.bankName = reply.get("bankName", row);
                item.bankAddress = reply.get("bankAddress", row);
                item.accountName = reply.get("acctName", row);
                // The display name joins the bank name and the item's accountNo with a space.
                item.name = item.bankName + " " + item.accountNo;
                bankAccounts.add(item);
            }
        }
    }

    /**
     * An account's positions from the reply of a position request (ACCOUNT): a row a code and its
     * qty, each known position's quantities published to its listeners.
     */
    public final void applyPositions(app.socket.WireMessage reply) {
        String accountNo = reply == null ? null : reply.get("account");
        // A null reply or a reply without an account leaves the loop at once.
        for (int row = 0; accountNo != null && row < reply.rowCount(); row++) {
            // Only positions already known are updated; a code with no position is skipped, not
            // created, unlike in applyAccountDetail.
            Position position = findPosition(new Holding(accountNo, reply.get("code", row)), false);
            if (position != null) {
                // All five quantity fields get the same qty; a qty that is not a whole number
                // throws NumberFormatException out of the method, leaving earlier rows applied and
                // later rows untouched.
                position.qty = Long.parseLong(reply.get("qty", row));
                position.quantity = position.qty;
                position.availQty = position.qty;
                position.settledQty = position.qty;
                position.netQty = position.qty;
                position.notifyChanged(OrderField.IsValid);
            }
        }
    }

    /**
     * A client's account details from a CLIENT reply: its account and balances, a position a row
     * (code, name, qty, price, value, cost) and its orders (orderNo, orderCode, side, orderQty,
     * orderPrice, status, orderType, date), each published to its listeners.
     */
    public final void applyAccountDetail(app.socket.WireMessage reply) {
        String clientId = reply == null ? null : reply.get("client");
        String accountNo = reply == null ? null : reply.get("account");
        // Both ids are needed, since margin figures are keyed by the pair.
        if (clientId == null || accountNo == null) {
            return;
        }
        MarginData margin = getMarginData(clientId, accountNo, true);
        // The one cash field fills cash balance, available cash and maximum withdrawable alike.
        margin.cashBalance = reply.getDouble("cash");
        margin.availCashBalance = reply.getDouble("cash");
        margin.maxWithdrawableAmt = reply.getDouble("cash");
        margin.purchasingPower = reply.getDouble("maxBP");
        margin.availStockMarketValue = reply.getDouble("marketValue");
        margin.totalPL = reply.getDouble("profit");
        // Collects this reply's holdings so the account's other positions can be pruned after the
        // loop.
        ArrayList<Holding> held = new ArrayList<Holding>();
        for (int row = 0; row < reply.rowCount(); row++) {
            Holding holding = new Holding(accountNo, reply.get("code", row));
            held.add(holding);
            Position position = findPosition(holding, true);
            for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                // The one name from the reply is stored under every language.
                position.names.put(language, reply.get("name", row));
            }
            position.market = app.types.CurrencyKind.Local;
            position.currencyKind = app.types.CurrencyKind.Local;
            position.marketId = reply.get("market", row);
            position.settleLocationId = reply.get("location", row);
            position.qty = Long.parseLong(reply.get("qty", row));
            position.quantity = position.qty;
            position.availQty = position.qty;
            position.settledQty = position.qty;
            position.netQty = position.qty;
            position.nominal = Double.parseDouble(reply.get("price", row));
            position.nominalCost = position.nominal;
            position.marketValue = Double.parseDouble(reply.get("value", row));
            // Example: value 1200 and cost 1000 give unrealizedPL 200; with qty 100 avgPrice is
            // 1000 / 100 = 10, and a qty of 0 gives NaN instead of a division by zero. realizedPL
            // then copies the unrealized figure.
            position.unrealizedPL = position.marketValue - Double.parseDouble(reply.get("cost", row));
            position.avgPrice = position.qty != 0 ? Double.parseDouble(reply.get("cost", row)) / position.qty : Double.NaN;
            position.realizedPL = position.unrealizedPL;
            position.notifyChanged(OrderField.IsValid);
        }
        synchronized (positions) {
            // Drops this account's positions absent from the reply, compared by Holding's equals;
            // other accounts are untouched. This must follow the loop above so positions it just
            // created survive.
            positions.keySet().removeIf(h -> accountNo.equals(h.accountNo) && !held.contains(h));
        }
        // a derivatives or stock options account's orders go to its own book
        Account session = Account.getInstance();
        boolean futures = accountNo.equals(session.futuresClientId);
        // Futures is checked first, so an account matching both the futures and stock options ids
        // is treated as futures only.
        boolean stockOptions = !futures && accountNo.equals(session.stockOptsClientId);
        // The order count comes from the orders field, and order rows are read at indices 0 up to
        // that count.
        int orderCount = (int) reply.getLong("orders");
        for (int row = 0; row < orderCount; row++) {
            applyOrderRow(reply, row, accountNo, futures, stockOptions);
        }
        AccountData data = getAccountData(clientId, true);
        if (futures || stockOptions) {
            applyDerivativesDetail(reply, data);
        }
        // accountNos gains each account once, however many replies arrive for it.
        if (!data.accountNos.contains(accountNo)) {
            data.accountNos.add(accountNo);
        }
        data.profitLoss = margin.totalPL;
        lastQueryTime = new Date();
        // Listeners are told only after every figure, position and order is written.
        for (OrderField field : new OrderField[] {OrderField.AvailCashBalance, OrderField.AvailBalance, OrderField.MaxWithdrawableAmt,
                OrderField.PurchasingPower, OrderField.AvailStockMarketValue, OrderField.TotalPL}) {
            margin.notifyChanged(field);
        }
        data.notifyChanged(OrderField.CurrencyList);
        notifyChanged(OrderField.StockHoldings);
        // The store-wide notification names the book the orders went into, matching the flags used
        // for applyOrderRow.
        notifyChanged(futures ? OrderField.FuturesOrders : stockOptions ? OrderField.StockOptionsOrders : OrderField.Orders);
    }

    /**
     * A derivatives or stock options account's summary in its currency (buying power, equity and
     * profit) and its trades (tradeNo, tradeOrder, tradeCode, tradeSide, tradeQty, tradePrice,
     * tradeTime), published to their listeners.
     */
    private void applyDerivativesDetail(app.socket.WireMessage reply, AccountData data) {
        String accountNo = reply.get("account");
        String currency = reply.get("currency");
        // The summary is keyed by (account, currency), separate from the (client, account) entry
        // applyAccountDetail fills.
        MarginData summary = getMarginData(accountNo, currency, true);
        summary.purchasingPower = reply.getDouble("maxBP");
        summary.equity = reply.getDouble("equity");
        summary.totalPL = reply.getDouble("profit");
        summary.unrealizedPL = summary.totalPL;
        // Each currency is listed once per client.
        if (!data.currencies.contains(currency)) {
            data.currencies.add(currency);
        }
        int tradeCount = (int) reply.getLong("trades");
        for (int row = 0; row < tradeCount; row++) {
            // Trades are found or created by account, order number and trade number, so a trade
            // sent again overwrites its earlier values.
            trades.TradeData trade = getTrade(accountNo, reply.get("tradeOrder", row), reply.get("tradeNo", row), true);
            trade.stockCode = reply.get("tradeCode", row);
            // Only "B" means buy; any other side, or none, is taken as a sell.
            trade.bsType = "B".equals(reply.get("tradeSide", row)) ? app.model.BsType.Buy : app.model.BsType.Sell;
            trade.qty = Long.parseLong(reply.get("tradeQty", row));
            trade.price = Double.parseDouble(reply.get("tradePrice", row));
            // tradeTime is read as milliseconds since the epoch.
            trade.tradeTime = new Date(Long.parseLong(reply.get("tradeTime", row)));
        }
        for (OrderField field : new OrderField[] {OrderField.PurchasingPower, OrderField.Equity, OrderField.TotalPL, OrderField.UnrealizedPL}) {
            summary.notifyChanged(field);
        }
        notifyChanged(OrderField.TradeBooks);
    }

    /**
     * A client's details from a ClientInfo reply (its contact: reference, authorised person,
     * custody id, addresses, numbers; and the client's record under its reference), or its
     * authorised person from an AuthPersonInfo reply, each published to its listeners.
     */
    public final void applyClientInfo(app.socket.WireMessage reply, boolean authPerson) {
        String clientId = reply == null ? null : reply.get("client");
        if (clientId == null) {
            return;
        }
        if (authPerson) {
            AuthPerson person = new AuthPerson(clientId, reply.get("id"));
            synchronized (authPersons) {
                // An AuthPerson equal to one already stored is replaced by the stored object, so
                // listeners already holding it see the update.
                int index = authPersons.indexOf(person);
                if (index > -1) {
                    person = (AuthPerson) authPersons.get(index);
                } else {
                    authPersons.add(person);
                }
            }
            setNames(person.name, reply.get("name"));
            // The stored type is one above the reply's: a type of 0 becomes 1.
            person.authType = 1 + (int) reply.getLong("type");
            person.documentId = reply.get("doc");
            person.issueDate = parseDay(reply.get("issued"));
            person.issuePlace = reply.get("issuedAt");
            person.address1 = reply.get("addr1");
            person.address2 = reply.get("addr2");
            person.mobileNum = reply.get("mobile");
            person.notifyChanged(OrderField.ClientName);
            return;
        }
        ContactInfo contact = getContactInfo(clientId, true);
        contact.clientRef = reply.get("ref");
        contact.authPersonId = reply.get("authPerson");
        contact.custodyId = reply.get("custody");
        contact.address1 = reply.get("addr1");
        contact.address2 = reply.get("addr2");
        contact.email = reply.get("email");
        contact.faxNum = reply.get("fax");
        contact.smsNum = reply.get("sms");
        // ClientInfo is keyed by the client reference, not the client id, and is created on its
        // first sight.
        ClientInfo info = getClientInfo(contact.clientRef);
        if (info == null) {
            info = new ClientInfo(contact.clientRef);
            synchronized (clientInfos) {
                clientInfos.put(contact.clientRef, info);
            }
        }
        setNames(info.name, reply.get("name"));
        // genders are kept as 1 + their code: 1 male, 2 female
        info.gender = "F".equals(reply.get("gender")) ? 3 : 2;
        info.birthDate = parseDay(reply.get("birth"));
        info.documentId = reply.get("doc");
        info.issueDate = parseDay(reply.get("issued"));
        info.issuePlace = reply.get("issuedAt");
        // Addresses and fax come from the contact just filled, so both records hold the same
        // values.
        info.address1 = contact.address1;
        info.address2 = contact.address2;
        info.mobileNum = reply.get("mobile");
        info.homeNum = reply.get("home");
        info.faxNum = contact.faxNum;
        contact.notifyChanged(OrderField.Email);
        info.notifyChanged(OrderField.ClientName);
    }

    /**
     * A client's portfolio from an AutoPortfolio reply: a stock a row (code, qty, price, value,
     * cost) with its profit and weight, and the totals (cash, market value, cost, asset, profit),
     * each published to its listeners.
     */
    public final void applyAutoPortfolio(app.socket.WireMessage reply) {
        String clientId = reply == null ? null : reply.get("client");
        if (clientId == null) {
            return;
        }
        app.portfolio.Portfolio summary;
        synchronized (portfolios) {
            // Find or create under the portfolios lock, like the other lookups.
            summary = (app.portfolio.Portfolio) portfolios.get(clientId);
            if (summary == null) {
                summary = new app.portfolio.Portfolio(clientId);
                portfolios.put(clientId, summary);
            }
        }
        // A fresh list is built and swapped in whole below, so readers never see a half-filled
        // list.
        ArrayList stocks = new ArrayList();
        double value = 0.0;
        double cost = 0.0;
        for (int row = 0; row < reply.rowCount(); row++) {
            portfolio.AutoPortfolioData stock = new portfolio.AutoPortfolioData(clientId, reply.get("code", row));
            stock.sellableQty = Long.parseLong(reply.get("qty", row));
            stock.receivingQty = 0L;
            stock.onHoldQty = 0L;
            stock.marketPrice = Double.parseDouble(reply.get("price", row));
            stock.marketValue = Double.parseDouble(reply.get("value", row));
            double stockCost = Double.parseDouble(reply.get("cost", row));
            stock.unrealizedPL = stock.marketValue - stockCost;
            // Example: value 600 and cost 500 give unrealizedPL 100 and 100 / 500 × 100 = 20
            // percent; a cost of 0 gives NaN.
            stock.unrealizedPLPct = stockCost > 0.0 ? stock.unrealizedPL / stockCost * 100.0 : Double.NaN;
            // the holding was bought for its cost and none of it sold
            stock.totalBoughtQty = stock.sellableQty;
            stock.totalBoughtConsideration = stockCost;
            // Example: cost 500 over qty 50 gives an average bought price of 10; a qty of 0 gives
            // NaN.
            stock.avgBoughtPrice = stock.sellableQty > 0 ? stockCost / stock.sellableQty : Double.NaN;
            stock.totalSoldQty = 0L;
            value += stock.marketValue;
            cost += stockCost;
            stocks.add(stock);
        }
        // Weights need the total value, so they are set in a second pass: values 600 and 400 give
        // weights 60 and 40.
        for (Object stock : stocks) {
            ((portfolio.AutoPortfolioData) stock).weight = value > 0.0 ? ((portfolio.AutoPortfolioData) stock).marketValue / value * 100.0 : Double.NaN;
        }
        synchronized (autoPortfolios) {
            autoPortfolios.put(clientId, stocks);
        }
        summary.totalCashBalance = reply.getDouble("cash");
        summary.totalMarketValue = value;
        summary.totalCost = cost;
        // The asset total is cash plus the summed market value; profit is taken as value minus
        // cost, as every holding counts as unsold.
        summary.totalAsset = summary.totalCashBalance + value;
        summary.totalUnrealizedPL = value - cost;
        summary.totalPL = summary.totalUnrealizedPL;
        summary.totalPLPct = cost > 0.0 ? summary.totalPL / cost * 100.0 : Double.NaN;
        for (OrderField field : new OrderField[] {OrderField.TotalCashBal, OrderField.TotalMarketValue, OrderField.AccruedCost,
                OrderField.TotalAsset, OrderField.TotalUnrealizedPL, OrderField.TotalPL, OrderField.TotalPLPct}) {
            summary.notifyChanged(field);
        }
        notifyChanged(OrderField.AutoPortfolios);
    }

    private static void setNames(app.model.info.StkInfo names, String name) {
        // Writes the same name under every language the labels define.
        for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
            names.set(language, name);
        }
    }

    /** A day written yyyy-MM-dd; null when there is none. */
    private static Date parseDay(String text) {
        try {
            // Each call builds its own SimpleDateFormat, as the class keeps mutable state while
            // parsing; text that does not parse gives null.
            return text == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * An order's status by its server code (app.model.OrderStatus); a queued or partly filled order
     * may still be amended or cancelled.
     */
    public static void applyStatus(OrderRecord order, String code) {
        // The status starts as Unknown and becomes the constant whose name equals the code
        // exactly, so an unrecognised or null code leaves Unknown.
        order.status = OrderStatus.Unknown;
        for (OrderStatus status : OrderStatus.values()) {
            if (status.name().equals(code)) {
                order.status = status;
            }
        }
        order.statusDetail = order.status;
        // Only RE and PA orders may be amended or cancelled, and all the flags below mirror that
        // one result.
        order.isModifiable = order.status == OrderStatus.RE || order.status == OrderStatus.PA;
        order.allowAmendCancel = order.isModifiable;
        order.isAllowAmend = order.isModifiable;
        order.amendable = order.isModifiable;
        order.cancellable = order.isModifiable;
    }

    /** The reply to an amend or cancel: the order's new status, quantity and price. */
    public final void applyOrderChange(app.socket.WireMessage reply, boolean futures, boolean stockOptions) {
        // The order is looked up without create, so a reply for an unknown order changes nothing.
        OrderRecord order = reply == null ? null : getOrder(reply.get("orderNo"), false, futures, stockOptions);
        if (order == null) {
            return;
        }
        applyStatus(order, reply.get("status"));
        order.qty = reply.getLong("qty");
        order.quantity = order.qty;
        order.price = reply.getDouble("price");
        for (OrderField field : new OrderField[] {OrderField.Status, OrderField.Qty, OrderField.Price, OrderField.IsAllowAmendOrCancel}) {
            order.notifyChanged(field);
        }
        notifyChanged(futures ? OrderField.FuturesOrders : stockOptions ? OrderField.StockOptionsOrders : OrderField.Orders);
    }

    /**
     * One order row of a CLIENT or HISTORY reply (orderNo, orderCode, side, orderQty, orderPrice,
     * status, orderType, date: its input time and, until its instructions say otherwise, its last
     * instruction's, orderName, and where given execQty and avgPrice) into the equity book.
     */
    private void applyOrderRow(app.socket.WireMessage reply, int row, String accountNo, boolean futures, boolean stockOptions) {
        // Orders are found or created by number, so a row sent again updates the same record.
        OrderRecord order = getOrder(reply.get("orderNo", row), true, futures, stockOptions);
        order.orderNo = order.orderId;
        order.accountNo = accountNo;
        order.accountId = accountNo;
        order.account = accountNo;
        order.symbol = reply.get("orderCode", row);
        order.symbolCode = order.symbol;
        order.stockCode = order.symbol;
        order.code = order.symbol;
        order.market = app.types.CurrencyKind.Local;
        order.currencyKind = app.types.CurrencyKind.Local;
        order.side = "B".equals(reply.get("side", row)) ? app.model.BsType.Buy : app.model.BsType.Sell;
        order.bsType = order.side;
        order.qty = Long.parseLong(reply.get("orderQty", row));
        order.quantity = order.qty;
        order.price = Double.parseDouble(reply.get("orderPrice", row));
        order.forexRate = 1.0;
        order.message = reply.get("status", row);
        order.orderType = reply.get("orderType", row);
        // date is read as milliseconds since the epoch; without it the times stay as they were.
        if (reply.get("date", row) != null) {
            order.orderDate = new Date(Long.parseLong(reply.get("date", row)));
            order.inputTime = order.orderDate;
            // A last instruction time already set, from applyOrderDetail, is kept; only an unset
            // one falls back to the order date.
            order.lastInstrTime = order.lastInstrTime != null ? order.lastInstrTime : order.orderDate;
        }
        setNames(order.longName, reply.get("orderName", row));
        // Execution figures change only when the row gives execQty; a missing avgPrice then gives
        // NaN.
        if (reply.get("execQty", row) != null) {
            order.execQty = Long.parseLong(reply.get("execQty", row));
            order.avgPrice = reply.get("avgPrice", row) != null ? Double.parseDouble(reply.get("avgPrice", row)) : Double.NaN;
            order.executedPrice = order.avgPrice;
        }
        // Runs after the row is copied, so the status and the amend or cancel flags follow the
        // row's status text.
        applyStatus(order, order.message);
        order.ticketRequest = new app.ticket.EquityTicketRequest(accountNo);
        order.ticketRequest.orderNo = order.orderNo;
        order.ticketRequest.symbolCode = order.symbol;
        order.notifyChanged(OrderField.LastInstrTime);
    }

    /** An account's order history (a HISTORY reply): its orders in the equity book, with the day each was placed. */
    public final void applyHistory(app.socket.WireMessage reply) {
        String accountNo = reply == null ? null : reply.get("account");
        if (accountNo == null) {
            return;
        }
        for (int row = 0; row < reply.rowCount(); row++) {
            // History rows always go to the equity book, and only the Orders field is published.
            applyOrderRow(reply, row, accountNo, false, false);
        }
        notifyChanged(OrderField.Orders);
    }

    /** An order's instructions (ORDERINSTR) or executions (ORDEREXEC reply): rows of match number, handler, quantity, price and time. */
    public final void applyOrderDetail(app.socket.WireMessage reply, boolean execs) {
        // Only the equity book is searched, so an order kept in the futures or stock options book
        // is not found and nothing changes.
        OrderRecord order = reply == null ? null : findOrder(reply.get("orderNo"), false, false, false);
        if (order == null) {
            return;
        }
        ArrayList rows = execs ? order.execs : order.instrs;
        // The reply's rows replace the list while it is locked, so a reader holding the lock never
        // sees a half-filled list.
        synchronized (rows) {
            rows.clear();
            for (int row = 0; row < reply.rowCount(); row++) {
                records.ColumnEntry entry = new records.ColumnEntry(reply.get("matchNo", row));
                entry.brokerId = reply.get("handler", row);
                entry.execQty = Long.parseLong(reply.get("qty", row));
                entry.price = Double.parseDouble(reply.get("price", row));
                entry.execTime = new java.util.Date(Long.parseLong(reply.get("time", row)));
                rows.add(entry);
            }
        }
        if (execs) {
            applyExecTotals(order);
        } else if (!rows.isEmpty()) {
            // The last instruction time is the time of the reply's final row; an empty reply
            // leaves it as it was.
            order.lastInstrTime = ((records.ColumnEntry) rows.get(rows.size() - 1)).execTime;
            order.notifyChanged(OrderField.LastInstrTime);
        }
        order.notifyChanged(execs ? OrderField.OrderExecs : OrderField.OrderInstrs);
    }

    /**
     * An order's executed quantity, number of matches and average (executed) price from its executions; what
     * is not executed stays outstanding while the order is queued or partly filled.
     */
    private static void applyExecTotals(OrderRecord order) {
        long executed = 0;
        double amount = 0;
        synchronized (order.execs) {
            for (Object row : order.execs) {
                records.ColumnEntry entry = (records.ColumnEntry) row;
                executed += entry.execQty;
                // Example: executions of 100 at 10 and 300 at 12 give executed 400 and amount 1000
                // + 3600 = 4600, so the average price is 11.5 and matches is 2.
                amount += entry.execQty * entry.price;
            }
            order.matches = order.execs.size();
        }
        order.execQty = executed;
        order.avgPrice = executed > 0 ? amount / executed : Double.NaN;
        order.executedPrice = order.avgPrice;
        // Continuing the example, a modifiable order of qty 1000 has 600 outstanding; any other
        // order has 0, and with no executions the average price is NaN.
        order.outstandingQty = order.isModifiable ? order.qty - executed : 0;
        for (OrderField field : new OrderField[] {OrderField.ExecQty, OrderField.Matches, OrderField.AvgPrice, OrderField.ExecutedPrice, OrderField.Outstanding}) {
            order.notifyChanged(field);
        }
    }

    /** Bank accounts registered for one client. */
    public final ArrayList<AccountItem> getAccounts(String clientId) {
        ArrayList<AccountItem> list = new ArrayList<AccountItem>();
        synchronized (bankAccounts) {
            for (AccountItem item : bankAccounts) {
                // A null clientId returns an empty list rather than matching rows with no client.
                if (clientId != null && clientId.equals(item.clientId)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public final ArrayList getAutoPortfolios(String clientId) {
        synchronized (autoPortfolios) {
            ArrayList list = autoPortfolios.get(clientId);
            // Returns a copy, or an empty list for a client with no portfolio yet, so callers
            // never hold the stored list.
            return list == null ? new ArrayList() : new ArrayList(list);
        }
    }
}

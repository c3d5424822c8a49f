package app.session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import account.TradeData;
import app.client.ClientInfo;
import app.data.AccountData;
import app.data.ContactInfo;
import app.data.MarginData;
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
    public final ArrayList authPersons = new ArrayList();
    public final HashMap portfolios = new HashMap();
    public final HashMap<String, ArrayList> autoPortfolios = new HashMap<String, ArrayList>();
    public final HashMap<String, AccountData> accountData = new HashMap<String, AccountData>();
    public final HashMap<String, ContactInfo> contacts = new HashMap<String, ContactInfo>();
    public final HashMap<String, ClientInfo> clientInfos = new HashMap<String, ClientInfo>();
    public final HashMap<String, MarginData> marginData = new HashMap<String, MarginData>();
    public final LinkedHashMap<TradeItem, trades.TradeData> tradeBook = new LinkedHashMap<TradeItem, trades.TradeData>();
    public final HashMap<String, TradingAccount> tradingAccounts = new HashMap<String, TradingAccount>();
    public Date lastQueryTime;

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

    public final ArrayList<String> listOrderKeys(boolean futures, boolean stockOptions) {
        return getOrderIds(futures, stockOptions);
    }

    /** The orders of one book, in arrival order. */
    public final ArrayList<OrderRecord> getOrders(boolean futures, boolean stockOptions) {
        Map<String, OrderRecord> book = book(futures, stockOptions);
        synchronized (book) {
            return new ArrayList<OrderRecord>(book.values());
        }
    }

    /** Holdings of one account. */
    public final ArrayList<Holding> getHoldings(String accountNo) {
        ArrayList<Holding> list = new ArrayList<Holding>();
        synchronized (positions) {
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
        if (code == null) {
            return null;
        }
        Position position = findPosition(new Holding(accountNo, code), false);
        if (position == null && referCode != null && referCode.length() > 0) {
            position = findPosition(new Holding(accountNo, referCode), false);
        }
        if (position == null && create) {
            position = findPosition(new Holding(accountNo, code), true);
        }
        return position;
    }

    /** Keys of the trades done in one contract, in arrival order. */
    public final ArrayList<TradeItem> getTradeBooks(String contractId) {
        ArrayList<TradeItem> list = new ArrayList<TradeItem>();
        synchronized (tradeBook) {
            for (Map.Entry<TradeItem, trades.TradeData> e : tradeBook.entrySet()) {
                String code = e.getValue().stockCode;
                if (contractId == null || contractId.equals(code)) {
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
                trade = new trades.TradeData(tradeBook.size());
                tradeBook.put(key, trade);
            }
            return trade;
        }
    }

    public final AccountData getAccountData(String clientId, boolean create) {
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
        return getContactInfo(clientId, create);
    }

    public final ClientInfo getClientInfo(String clientRef) {
        synchronized (clientInfos) {
            return clientInfos.get(clientRef);
        }
    }

    public final MarginData getMarginData(String clientId, String accountNo, boolean create) {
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
        if (clientId == null || reply == null || reply.get("withdrawable") == null) {
            return;
        }
        AccountData data = getAccountData(clientId, true);
        data.withdrawableAmount = reply.getDouble("withdrawable");
        data.withdrawableBalance = reply.getDouble("withdrawable");
        data.minTransferAmount = reply.getDouble("minAmount");
        data.dailyUsed = reply.getDouble("dailyUsed");
        data.dailyLimit = reply.getDouble("dailyLimit");
        getContactInfo(clientId, true).isCashAllowed = "1".equals(reply.get("cashAllowed"));
        synchronized (bankAccounts) {
            bankAccounts.removeIf(item -> clientId.equals(item.clientId));
            for (int row = 0; row < reply.rowCount(); row++) {
                AccountItem item = new AccountItem(clientId, new BankLink(reply.get("bankCode", row), reply.get("bankAcct", row)));
                item.bankName = reply.get("bankName", row);
                item.bankAddress = reply.get("bankAddress", row);
                item.accountName = reply.get("acctName", row);
                bankAccounts.add(item);
            }
        }
    }

    /** Bank accounts registered for one client. */
    public final ArrayList<AccountItem> getAccounts(String clientId) {
        ArrayList<AccountItem> list = new ArrayList<AccountItem>();
        synchronized (bankAccounts) {
            for (AccountItem item : bankAccounts) {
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
            return list == null ? new ArrayList() : new ArrayList(list);
        }
    }
}

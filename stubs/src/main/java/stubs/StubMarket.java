package stubs;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.socket.WireMessage;

/**
 * Stand-in for the trading and quote servers (stubs/, not part of the app): the users,
 * instruments with their prices, accounts with buying power, positions and orders, held in memory
 * and loaded from a data file (stubs/data/market.txt). handle answers one request of the app's
 * line protocol (app.socket.WireMessage) from the request and this state.
 */
public final class StubMarket {

    /** What one connection has logged in as. */
    public static final class Session {
        String user;
        String service;
    }

    static final class User {
        String id;
        String password;
        String name;
        String account;
        String futuresAccount;
        String stockOptsAccount;
    }

    static final class Instrument {
        String code;
        String name;
        String currency;
        long lot;
        BigDecimal prevClose;
        BigDecimal price;
    }

    /** A list of instruments the equity pages show: its market, code, name, order and rows. */
    static final class MarketList {
        String kind;
        short marketId;
        String code;
        String name;
        boolean losersFirst;
        boolean listed;
        final ArrayList<String> codes = new ArrayList<String>();
    }

    static final class Account {
        String no;
        String currency;
        BigDecimal buyingPower;
        final LinkedHashMap<String, Long> positions = new LinkedHashMap<String, Long>();
    }

    static final class Bank {
        String account;
        String code;
        String name;
        String address;
        String accountName;
        String accountNo;
    }

    static final class News {
        String id;
        long date;
        String code;
        String category;
        String source;
        String title;
        String content;
    }

    /** A trade done in an instrument today: its time (HH:mm:ss), price, quantity and side (B or S). */
    static final class Trade {
        String code;
        String time;
        BigDecimal price;
        long qty;
        String side;
    }

    static final class Order {
        String no;
        String account;
        String code;
        String side;
        long qty;
        BigDecimal price;
        String status;
        /** When it was placed (epoch milliseconds). */
        long date = System.currentTimeMillis();
    }

    String serverName = "";
    final HashMap<String, User> users = new HashMap<String, User>();
    final LinkedHashMap<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    final LinkedHashMap<String, MarketList> lists = new LinkedHashMap<String, MarketList>();
    final HashMap<String, Account> accounts = new HashMap<String, Account>();
    final ArrayList<Order> orders = new ArrayList<Order>();
    /** Today's trades, in time order. */
    final ArrayList<Trade> trades = new ArrayList<Trade>();
    final ArrayList<Bank> banks = new ArrayList<Bank>();
    /** Per account: the smallest transfer, the daily limit and what was transferred today. */
    final HashMap<String, BigDecimal[]> transferLimits = new HashMap<String, BigDecimal[]>();
    /** News items, newest first. */
    final ArrayList<News> news = new ArrayList<News>();
    final HashMap<String, String> tokens = new HashMap<String, String>();
    /** The start-up configuration by name: its fields, and the spread table's bands. */
    final LinkedHashMap<String, LinkedHashMap<String, String>> config = new LinkedHashMap<String, LinkedHashMap<String, String>>();
    final ArrayList<String[]> spreads = new ArrayList<String[]>();
    int lastOrderNo;
    /** How many orders the data file held: lastOrder looks at those booked since. */
    int ordersLoaded;
    /** The one-time password last issued to each user (by upper-case login id), until it is used. */
    final HashMap<String, String> otps = new HashMap<String, String>();
    final java.util.Random otpRandom = new java.util.Random();

    public static StubMarket load(Path file) throws IOException {
        StubMarket market = new StubMarket();
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            try {
                market.add(f);
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": bad record: " + line, e);
            }
        }
        market.ordersLoaded = market.orders.size();
        return market;
    }

    private void add(String[] f) {
        switch (f[0]) {
            case "server":
                this.serverName = f[1];
                break;
            case "user": {
                User user = new User();
                user.id = f[1];
                user.password = f[2];
                user.name = f[3];
                user.account = "-".equals(f[4]) ? null : f[4];
                user.futuresAccount = "-".equals(f[5]) ? null : f[5];
                user.stockOptsAccount = f.length > 6 && !"-".equals(f[6]) ? f[6] : null;
                this.users.put(user.id.toUpperCase(Locale.ROOT), user);
                break;
            }
            case "instrument": {
                Instrument instrument = new Instrument();
                instrument.code = f[1];
                instrument.name = f[2];
                instrument.currency = f[3];
                instrument.lot = Long.parseLong(f[4]);
                instrument.prevClose = new BigDecimal(f[5]);
                instrument.price = new BigDecimal(f[6]);
                this.instruments.put(instrument.code, instrument);
                break;
            }
            case "list": {
                MarketList list = new MarketList();
                list.kind = f[1];
                list.marketId = Short.parseShort(f[2]);
                list.code = f[3];
                list.name = f[4];
                list.losersFirst = "loss".equals(f[5]);
                list.listed = "listed".equals(f[5]);
                list.codes.addAll(Arrays.asList(f[6].split(",")));
                this.lists.put(list.code, list);
                break;
            }
            case "account": {
                Account account = new Account();
                account.no = f[1];
                account.currency = f[2];
                account.buyingPower = new BigDecimal(f[3]);
                this.accounts.put(account.no, account);
                break;
            }
            case "position":
                this.accounts.get(f[1]).positions.put(f[2], Long.parseLong(f[3]));
                break;
            case "bank":
            case "transferlimit":
                addTransferRecord(f);
                break;
            case "config":
                this.config.computeIfAbsent(f[1], name -> new LinkedHashMap<String, String>()).put(f[2], f[3]);
                break;
            case "news": {
                News item = new News();
                item.id = f[1];
                item.date = java.time.LocalDateTime.parse(f[2]).atZone(java.time.ZoneId.of("Asia/Hong_Kong")).toInstant().toEpochMilli();
                item.code = "-".equals(f[3]) ? null : f[3];
                item.category = f[4];
                item.source = f[5];
                item.title = f[6];
                item.content = f[7];
                int at = 0;
                while (at < this.news.size() && this.news.get(at).date >= item.date) {
                    at++;
                }
                this.news.add(at, item);
                break;
            }
            case "trade":
                addTrade(f);
                break;
            case "order":
                addOrder(f);
                break;
            case "spread":
                new BigDecimal(f[1]);
                new BigDecimal(f[2]);
                this.spreads.add(new String[] {f[1], f[2]});
                break;
            default:
                throw new IllegalArgumentException("unknown record " + f[0]);
        }
    }

    /** The answer to request on a connection logged in as session. */
    public synchronized WireMessage handle(Session session, WireMessage request) {
        switch (request.op) {
            case "LOGIN":
                return login(session, request);
            case "LOGOUT":
                session.user = null;
                session.service = null;
                return WireMessage.reply(request);
            case "QUOTE":
                return this.lists.containsKey(request.get("code")) ? marketList(request) : quote(request);
            case "CONFIG":
                return config(request);
            case "NEWS":
                return news(request);
            case "STORY":
                return story(request);
            case "BankAccount":
            case "QueryCashTransfer":
                return cashTransferInfo(session, request);
            case "QueryOTP":
                return issueOtp(session, request);
            case "OTP":
                return verifyOtp(session, request);
            case "ChangeLoginPW":
            case "ChangePsw":
                return changePassword(session, request);
            case "CLIENT":
                return clientDetail(session, request);
            case "ACCOUNT":
            case "PLACE":
            case "CANCEL":
            case "AMEND":
            case "HISTORY":
            case "ORDERS": {
                if (session.user == null || !("trade".equals(session.service) || "g2ff".equals(session.service))) {
                    return WireMessage.error(request, 401, "Not logged in to trading");
                }
                Account account = this.accounts.get(request.get("account"));
                User user = user(session.user);
                if (account == null || !(account.no.equals(user.account) || account.no.equals(user.futuresAccount))) {
                    return WireMessage.error(request, 302, "Not an account of this user: " + request.get("account"));
                }
                if ("ACCOUNT".equals(request.op)) {
                    return account(request, account);
                }
                if ("HISTORY".equals(request.op)) {
                    return history(request, account);
                }
                if ("CANCEL".equals(request.op) || "AMEND".equals(request.op)) {
                    return changeOrder(request, account);
                }
                return "PLACE".equals(request.op) ? place(request, account) : orders(request, account);
            }
            default:
                return WireMessage.error(request, 400, "Unknown request: " + request.op);
        }
    }

    /** Login ids are matched whatever their case. */
    private User user(String id) {
        return id == null ? null : this.users.get(id.toUpperCase(Locale.ROOT));
    }

    private WireMessage login(Session session, WireMessage request) {
        String service = request.get("svc");
        User user = user(request.get("user"));
        String credential = request.get("pass");
        boolean known;
        if ("4".equals(request.get("type"))) {
            known = user != null && credential != null && user.id.equals(this.tokens.get(credential));
        } else {
            known = user != null && user.password.equals(credential);
        }
        if (!known) {
            return WireMessage.error(request, 101, "Invalid user ID or password");
        }
        if ("3".equals(request.get("type")) && (request.get("device") == null || request.get("device").isEmpty())) {
            return WireMessage.error(request, 104, "Device key required");
        }
        if ("trade".equals(service) && user.account == null) {
            return WireMessage.error(request, 103, "No trading account for " + user.id);
        }
        if ("g2ff".equals(service) && user.futuresAccount == null) {
            return WireMessage.error(request, 103, "No derivatives account for " + user.id);
        }
        if ("g2sof".equals(service) && user.stockOptsAccount == null) {
            return WireMessage.error(request, 103, "No stock options account for " + user.id);
        }
        if (!Arrays.asList("info", "ccog", "trade", "g2ff", "g2sof").contains(service)) {
            return WireMessage.error(request, 400, "Unknown service: " + service);
        }
        session.user = user.id;
        session.service = service;
        WireMessage reply = WireMessage.reply(request).put("name", user.name).put("server", this.serverName).put("svcType", "RT");
        if ("info".equals(service) || "ccog".equals(service)) {
            String token = UUID.randomUUID().toString();
            this.tokens.put(token, user.id);
            reply.put("token", token).put("mode", user.account != null ? 2 : 1)
                    .put("account", user.account).put("futuresAccount", user.futuresAccount).put("stockOptsAccount", user.stockOptsAccount);
        } else {
            reply.put("account", "trade".equals(service) ? user.account : "g2sof".equals(service) ? user.stockOptsAccount : user.futuresAccount);
        }
        return reply;
    }

    /**
     * A logged-in user's password change: the old password (PASSWORD, or oldPassword of the JSON
     * form) must be the user's; the new one (NEW_LOGIN_PWD or newPassword) is kept for the next login.
     */
    private WireMessage changePassword(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null) {
            return WireMessage.error(request, 401, "Not logged in");
        }
        boolean json = "ChangePsw".equals(request.op);
        String oldPassword = request.get(json ? "oldPassword" : "PASSWORD");
        String newPassword = request.get(json ? "newPassword" : "NEW_LOGIN_PWD");
        if (!user.password.equals(oldPassword)) {
            return WireMessage.error(request, 102, "Incorrect old password");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return WireMessage.error(request, 400, "New password required");
        }
        user.password = newPassword;
        return WireMessage.reply(request);
    }

    /** A start-up configuration by name: CfgInfoSpreadTableStatus gives the bands, the others their fields. */
    private WireMessage config(WireMessage request) {
        String name = request.get("code");
        WireMessage reply = WireMessage.reply(request);
        if ("CfgInfoSpreadTableStatus".equals(name)) {
            for (int row = 0; row < this.spreads.size(); row++) {
                reply.put("from", row, this.spreads.get(row)[0]).put("tick", row, this.spreads.get(row)[1]);
            }
            return reply.put("n", this.spreads.size());
        }
        Map<String, String> fields = this.config.get(name);
        if (fields == null) {
            return WireMessage.error(request, 404, "No configuration " + name);
        }
        fields.forEach(reply::put);
        return "CfgInfoStatus".equals(name) ? marketLists(instrumentList(reply.put("server", this.serverName))) : reply;
    }

    /** The instrument list on a reply: one row of code, name, currency and lot an instrument, in the data file's order. */
    private WireMessage instrumentList(WireMessage reply) {
        int row = 0;
        for (Instrument instrument : this.instruments.values()) {
            reply.put("code", row, instrument.code).put("name", row, instrument.name)
                    .put("currency", row, instrument.currency).put("lot", row, instrument.lot);
            row++;
        }
        return reply.put("n", row);
    }

    /**
     * The equity pages' lists on the start-up data: markets.KIND the market ids of a kind of market,
     * lists.ID the list codes of a market id, comma-separated.
     */
    private WireMessage marketLists(WireMessage reply) {
        LinkedHashMap<String, String> markets = new LinkedHashMap<String, String>();
        LinkedHashMap<Short, String> codes = new LinkedHashMap<Short, String>();
        for (MarketList list : this.lists.values()) {
            String ids = markets.get(list.kind);
            if (ids == null) {
                markets.put(list.kind, String.valueOf(list.marketId));
            } else if (!Arrays.asList(ids.split(",")).contains(String.valueOf(list.marketId))) {
                markets.put(list.kind, ids + "," + list.marketId);
            }
            codes.merge(list.marketId, list.code, (a, b) -> a + "," + b);
        }
        markets.forEach((kind, ids) -> reply.put("markets." + kind, ids));
        codes.forEach((id, list) -> reply.put("lists." + id, list));
        return reply;
    }

    /** The quote of a list: its name and one row (ric) an instrument, by percent change, gainers or losers first. */
    private WireMessage marketList(WireMessage request) {
        MarketList list = this.lists.get(request.get("code"));
        ArrayList<Instrument> rows = new ArrayList<Instrument>();
        for (String code : list.codes) {
            if (this.instruments.containsKey(code)) {
                rows.add(this.instruments.get(code));
            }
        }
        java.util.Comparator<Instrument> byChange = java.util.Comparator.comparing(
                i -> i.price.subtract(i.prevClose).divide(i.prevClose, 8, RoundingMode.HALF_UP));
        if (!list.listed) {
            rows.sort(list.losersFirst ? byChange : byChange.reversed());
        }
        WireMessage reply = WireMessage.reply(request).put("code", list.code).put("name", list.name);
        for (int row = 0; row < rows.size(); row++) {
            reply.put("ric", row, rows.get(row).code);
        }
        return reply.put("n", rows.size());
    }

    /**
     * Up to n headlines, newest first, older than before when given: of one stock with code, of one
     * category with a filter other than All and AllSnap, of one news tab category with cat.
     */
    private WireMessage news(WireMessage request) {
        long count = request.getLong("n");
        long before = request.getLong("before");
        String code = request.get("code");
        String filter = request.get("filter");
        boolean all = filter == null || "All".equals(filter) || "AllSnap".equals(filter);
        WireMessage reply = WireMessage.reply(request);
        int row = 0;
        for (News item : this.news) {
            if (row >= count) {
                break;
            }
            if ((before != Long.MIN_VALUE && item.date >= before) || (code != null && !code.equals(item.code))
                    || (!all && !filter.equals(item.category)) || !inCategory(item, request.get("cat"))) {
                continue;
            }
            reply.put("id", row, item.id).put("date", row, item.date).put("title", row, item.title).put("src", row, item.source);
            row++;
        }
        return reply.put("n", row);
    }

    /** Whether a news item is of a news tab category: Market holds the items of no stock; none given, every item. */
    private static boolean inCategory(News item, String cat) {
        return cat == null || ("Market".equals(cat) ? item.code == null : cat.equals(item.category));
    }

    private WireMessage story(WireMessage request) {
        for (News item : this.news) {
            if (item.id.equals(request.get("id"))) {
                return WireMessage.reply(request).put("id", item.id).put("content", item.content);
            }
        }
        return WireMessage.error(request, 404, "Story not found: " + request.get("id"));
    }

    private WireMessage quote(WireMessage request) {
        Instrument instrument = instrument(request.get("code"));
        if (instrument == null) {
            return WireMessage.error(request, 201, "Unknown stock code: " + request.get("code"));
        }
        BigDecimal change = instrument.price.subtract(instrument.prevClose);
        WireMessage reply = WireMessage.reply(request).put("code", instrument.code).put("name", instrument.name)
                .put("currency", instrument.currency).put("lot", instrument.lot)
                .put("price", instrument.price.toPlainString()).put("prevClose", instrument.prevClose.toPlainString())
                .put("change", change.toPlainString())
                .put("pctChange", change.multiply(BigDecimal.valueOf(100)).divide(instrument.prevClose, 2, RoundingMode.HALF_UP).toPlainString());
        dayFigures(reply, instrument);
        String wanted = request.get("fields");
        if (wanted != null) {
            HashSet<String> keep = new HashSet<String>(Arrays.asList(wanted.split(",")));
            keep.add("code");
            reply.fields.keySet().retainAll(keep);
        }
        return reply;
    }

    private WireMessage account(WireMessage request, Account account) {
        WireMessage reply = WireMessage.reply(request).put("account", account.no).put("currency", account.currency)
                .put("buyingPower", account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString());
        int row = 0;
        for (Map.Entry<String, Long> position : account.positions.entrySet()) {
            reply.put("code", row, position.getKey()).put("qty", row, position.getValue());
            row++;
        }
        return reply.put("n", row);
    }

    private WireMessage place(WireMessage request, Account account) {
        Instrument instrument = instrument(request.get("code"));
        if (instrument == null) {
            return WireMessage.error(request, 201, "Unknown stock code: " + request.get("code"));
        }
        String side = request.get("side");
        if (!"B".equals(side) && !"S".equals(side)) {
            return WireMessage.error(request, 301, "Side must be B or S");
        }
        long qty = request.getLong("qty");
        if (qty <= 0 || qty % instrument.lot != 0) {
            return WireMessage.error(request, 303, "Quantity must be a multiple of the lot size " + instrument.lot);
        }
        BigDecimal price;
        try {
            price = new BigDecimal(request.get("price"));
        } catch (NullPointerException | NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        if (price.signum() <= 0) {
            return WireMessage.error(request, 304, "Price must be above zero");
        }
        if ("B".equals(side)) {
            BigDecimal cost = price.multiply(BigDecimal.valueOf(qty));
            if (cost.compareTo(account.buyingPower) > 0) {
                return WireMessage.error(request, 305, "Insufficient buying power");
            }
            account.buyingPower = account.buyingPower.subtract(cost);
        } else {
            long held = account.positions.containsKey(instrument.code) ? account.positions.get(instrument.code) : 0;
            if (qty > held) {
                return WireMessage.error(request, 306, "Insufficient holdings of " + instrument.code);
            }
            account.positions.put(instrument.code, held - qty);
        }
        Order order = new Order();
        order.no = String.format("O%06d", ++this.lastOrderNo);
        order.account = account.no;
        order.code = instrument.code;
        order.side = side;
        order.qty = qty;
        order.price = price;
        order.status = "RE";
        this.orders.add(order);
        return WireMessage.reply(request).put("orderNo", order.no).put("status", order.status)
                .put("buyingPower", account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private WireMessage orders(WireMessage request, Account account) {
        WireMessage reply = WireMessage.reply(request);
        List<Order> mine = new ArrayList<Order>();
        for (Order order : this.orders) {
            if (order.account.equals(account.no)) {
                mine.add(order);
            }
        }
        for (int row = 0; row < mine.size(); row++) {
            Order order = mine.get(row);
            reply.put("orderNo", row, order.no).put("code", row, order.code).put("side", row, order.side)
                    .put("qty", row, order.qty).put("price", row, order.price.toPlainString()).put("status", row, order.status);
        }
        return reply.put("n", mine.size());
    }

    /**
     * A client's account details (CLIENT): its account, currency, cash (the buying power), the
     * market value and day's profit of its positions at the instruments' prices, a row (code, name,
     * qty, price, value, cost) a position, and its orders (orderNo, orderCode, side, orderQty,
     * orderPrice, status, orderType: 04, a limit order, the only kind it takes, date; their count in orders).
     */
    private WireMessage clientDetail(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !"trade".equals(session.service)) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        Account account = this.accounts.get(request.get("client"));
        if (account == null || !account.no.equals(user.account)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + request.get("client"));
        }
        BigDecimal marketValue = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        WireMessage reply = WireMessage.reply(request).put("client", account.no).put("account", account.no)
                .put("currency", account.currency);
        int row = 0;
        for (Map.Entry<String, Long> position : account.positions.entrySet()) {
            Instrument instrument = this.instruments.get(position.getKey());
            BigDecimal qty = BigDecimal.valueOf(position.getValue());
            BigDecimal value = instrument.price.multiply(qty);
            marketValue = marketValue.add(value);
            profit = profit.add(instrument.price.subtract(instrument.prevClose).multiply(qty));
            reply.put("code", row, instrument.code).put("name", row, instrument.name).put("qty", row, position.getValue())
                    .put("price", row, instrument.price.toPlainString()).put("value", row, value.toPlainString())
                    .put("cost", row, instrument.prevClose.multiply(qty).toPlainString());
            row++;
        }
        int orderRow = 0;
        for (Order order : this.orders) {
            if (order.account.equals(account.no)) {
                reply.put("orderNo", orderRow, order.no).put("orderCode", orderRow, order.code).put("side", orderRow, order.side)
                        .put("orderQty", orderRow, order.qty).put("orderPrice", orderRow, order.price.toPlainString())
                        .put("status", orderRow, order.status).put("orderType", orderRow, "04")
                        .put("date", orderRow, order.date);
                orderRow++;
            }
        }
        String cash = account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return reply.put("cash", cash).put("maxBP", cash).put("marketValue", marketValue.toPlainString())
                .put("profit", profit.toPlainString()).put("n", row).put("orders", orderRow);
    }

    private void addTransferRecord(String[] f) {
        if ("transferlimit".equals(f[0])) {
            this.transferLimits.put(f[1], new BigDecimal[] {new BigDecimal(f[2]), new BigDecimal(f[3]), BigDecimal.ZERO});
            return;
        }
        Bank bank = new Bank();
        bank.account = f[1];
        bank.code = f[2];
        bank.name = f[3];
        bank.address = f[4];
        bank.accountName = f[5];
        bank.accountNo = f[6];
        this.banks.add(bank);
    }

    /** The trading account a transfer request names (accNo or CLIENT_ID), if it is the session user's own. */
    private Account transferAccount(Session session, WireMessage request) {
        if (session.user == null || !"trade".equals(session.service)) {
            return null;
        }
        String no = request.get("accNo") != null ? request.get("accNo") : request.get("CLIENT_ID");
        Account account = this.accounts.get(no);
        return account != null && account.no.equals(user(session.user).account) ? account : null;
    }

    /** An account's withdrawable cash (its buying power), transfer limits and registered bank accounts. */
    private WireMessage cashTransferInfo(Session session, WireMessage request) {
        Account account = transferAccount(session, request);
        if (account == null) {
            return WireMessage.error(request, 302, "Not an account of this user");
        }
        BigDecimal[] limits = this.transferLimits.get(account.no);
        WireMessage reply = WireMessage.reply(request).put("account", account.no)
                .put("withdrawable", account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString())
                .put("cashAllowed", limits != null ? 1 : 0);
        if (limits != null) {
            reply.put("minAmount", limits[0].toPlainString()).put("dailyLimit", limits[1].toPlainString())
                    .put("dailyUsed", limits[2].toPlainString());
        }
        int row = 0;
        for (Bank bank : this.banks) {
            if (bank.account.equals(account.no)) {
                reply.put("bankCode", row, bank.code).put("bankName", row, bank.name).put("bankAddress", row, bank.address)
                        .put("acctName", row, bank.accountName).put("bankAcct", row, bank.accountNo);
                row++;
            }
        }
        return reply.put("n", row);
    }

    private void addTrade(String[] f) {
        Trade trade = new Trade();
        trade.code = f[1];
        trade.time = f[2];
        trade.price = new BigDecimal(f[3]);
        trade.qty = Long.parseLong(f[4]);
        trade.side = f[5];
        this.trades.add(trade);
    }

    /** The instrument of a code as the app writes it: leading zeros and a .HK suffix don't matter. */
    private Instrument instrument(String code) {
        if (code == null) {
            return null;
        }
        String key = code.toUpperCase(Locale.ROOT).replaceFirst("\\.HK$", "").replaceFirst("^0+(?=.)", "");
        for (Instrument instrument : this.instruments.values()) {
            if (instrument.code.replaceFirst("^0+(?=.)", "").equals(key)) {
                return instrument;
            }
        }
        return null;
    }

    /** The price step at a price, from the spread table's bands. */
    private BigDecimal tick(BigDecimal price) {
        BigDecimal tick = new BigDecimal("0.001");
        for (String[] band : this.spreads) {
            if (price.compareTo(new BigDecimal(band[0])) >= 0) {
                tick = new BigDecimal(band[1]);
            }
        }
        return tick;
    }

    /**
     * The day's figures of an instrument on its quote: bid at the last price and ask one price step
     * above it; open, high, low, volume and turnover from its trades (open at the previous close,
     * nothing traded, when it has none).
     */
    private void dayFigures(WireMessage reply, Instrument instrument) {
        BigDecimal open = null;
        BigDecimal high = instrument.price;
        BigDecimal low = instrument.price;
        long volume = 0;
        BigDecimal turnover = BigDecimal.ZERO;
        for (Trade trade : this.trades) {
            if (trade.code.equals(instrument.code)) {
                open = open == null ? trade.price : open;
                high = high.max(trade.price);
                low = low.min(trade.price);
                volume += trade.qty;
                turnover = turnover.add(trade.price.multiply(BigDecimal.valueOf(trade.qty)));
            }
        }
        open = open == null ? instrument.prevClose : open;
        reply.put("bid", instrument.price.toPlainString()).put("ask", instrument.price.add(tick(instrument.price)).toPlainString())
                .put("open", open.toPlainString()).put("high", high.max(open).toPlainString()).put("low", low.min(open).toPlainString())
                .put("volume", volume).put("turnover", turnover.toPlainString());
    }

    /**
     * A new one-time password for the session's user (LOGIN_ID, when given, must be that user):
     * kept until it is used, and printed on the console in place of a text message.
     */
    private WireMessage issueOtp(Session session, WireMessage request) {
        User user = user(session.user);
        String loginId = request.get("LOGIN_ID");
        if (user == null || (loginId != null && !user.id.equalsIgnoreCase(loginId))) {
            return WireMessage.error(request, 401, "Not logged in");
        }
        String code = String.format(Locale.ROOT, "%06d", this.otpRandom.nextInt(1000000));
        this.otps.put(user.id.toUpperCase(Locale.ROOT), code);
        System.out.println("Stand-in one-time password for " + user.id + ": " + code);
        return WireMessage.reply(request).put("time", System.currentTimeMillis());
    }

    private void addOrder(String[] f) {
        Order order = new Order();
        order.no = f[1];
        order.account = f[2];
        order.code = f[3];
        order.side = f[4];
        order.qty = Long.parseLong(f[5]);
        order.price = new BigDecimal(f[6]);
        order.status = f[7];
        String[] daysAndTime = f[8].split(" ");
        order.date = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Hong_Kong")).minusDays(Long.parseLong(daysAndTime[0]))
                .atTime(java.time.LocalTime.parse(daysAndTime[1])).atZone(java.time.ZoneId.of("Asia/Hong_Kong")).toInstant().toEpochMilli();
        this.orders.add(order);
        this.lastOrderNo = Math.max(this.lastOrderNo, Integer.parseInt(order.no.substring(1)));
    }

    /**
     * A cancel (CANCEL) or an amend (AMEND: its new qty, and price when given) of an account's
     * order by orderNo, while it is queued or partly filled. A cancelled buy gives its cost back to
     * the buying power, a cancelled sell its shares back to the holding; an amended buy takes or
     * gives the difference of its cost, an amended sell holds the shares it adds.
     */
    private WireMessage changeOrder(WireMessage request, Account account) {
        Order order = null;
        for (Order mine : this.orders) {
            if (mine.account.equals(account.no) && mine.no.equals(request.get("orderNo"))) {
                order = mine;
            }
        }
        boolean cancel = "CANCEL".equals(request.op);
        if (order == null) {
            return WireMessage.error(request, 404, "Order not found: " + request.get("orderNo"));
        }
        if (!"RE".equals(order.status) && !"PA".equals(order.status)) {
            return WireMessage.error(request, 307, "Order " + order.no + " is " + ("FF".equals(order.status) ? "filled" : "cancelled")
                    + " and cannot be " + (cancel ? "cancelled" : "amended"));
        }
        boolean buy = "B".equals(order.side);
        long held = account.positions.containsKey(order.code) ? account.positions.get(order.code) : 0;
        long qty = cancel ? 0 : request.getLong("qty");
        BigDecimal price = order.price;
        if (!cancel) {
            if (qty <= 0 || qty % this.instruments.get(order.code).lot != 0) {
                return WireMessage.error(request, 303, "Quantity must be a multiple of the lot size " + this.instruments.get(order.code).lot);
            }
            if (request.get("price") != null) {
                price = new BigDecimal(request.get("price"));
            }
            if (price.signum() <= 0) {
                return WireMessage.error(request, 304, "Price must be above zero");
            }
        }
        BigDecimal extra = price.multiply(BigDecimal.valueOf(qty)).subtract(order.price.multiply(BigDecimal.valueOf(order.qty)));
        if (buy && extra.compareTo(account.buyingPower) > 0) {
            return WireMessage.error(request, 305, "Insufficient buying power");
        }
        if (!buy && qty - order.qty > held) {
            return WireMessage.error(request, 306, "Insufficient holdings of " + order.code);
        }
        if (buy) {
            account.buyingPower = account.buyingPower.subtract(extra);
        } else {
            account.positions.put(order.code, held - (qty - order.qty));
        }
        if (cancel) {
            order.status = "CA";
        } else {
            order.qty = qty;
            order.price = price;
        }
        return WireMessage.reply(request).put("orderNo", order.no).put("status", order.status).put("qty", order.qty)
                .put("price", order.price.toPlainString())
                .put("buyingPower", account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * An account's orders placed from from to to (epoch milliseconds), of one stock with code: a
     * row (orderNo, orderCode, side, orderQty, orderPrice, status, orderType 04, date) an order.
     */
    private WireMessage history(WireMessage request, Account account) {
        long from = request.getLong("from");
        long to = request.getLong("to");
        Instrument only = request.get("code") == null ? null : instrument(request.get("code"));
        WireMessage reply = WireMessage.reply(request).put("account", account.no);
        int row = 0;
        for (Order order : this.orders) {
            if (order.account.equals(account.no) && order.date >= from && order.date <= to
                    && (request.get("code") == null || (only != null && only.code.equals(order.code)))) {
                reply.put("orderNo", row, order.no).put("orderCode", row, order.code).put("side", row, order.side)
                        .put("orderQty", row, order.qty).put("orderPrice", row, order.price.toPlainString())
                        .put("status", row, order.status).put("orderType", row, "04").put("date", row, order.date);
                row++;
            }
        }
        return reply.put("n", row);
    }

    /** The order booked last, as its number, account, code, side, quantity and price with spaces between; null before any. */
    public synchronized String lastOrder() {
        if (this.orders.size() == this.ordersLoaded) {
            return null;
        }
        Order order = this.orders.get(this.orders.size() - 1);
        return String.join(" ", order.no, order.account, order.code, order.side, String.valueOf(order.qty), order.price.toPlainString());
    }

    /** An order as its status, quantity and price with spaces between; null for no such order. */
    public synchronized String orderOf(String no) {
        for (Order order : this.orders) {
            if (order.no.equals(no)) {
                return String.join(" ", order.status, String.valueOf(order.qty), order.price.toPlainString());
            }
        }
        return null;
    }

    /** An account's buying power, to two places. */
    public synchronized String buyingPowerOf(String account) {
        return this.accounts.get(account).buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The one-time password last issued to a user, or null. */
    public synchronized String otpOf(String userId) {
        return this.otps.get(userId.toUpperCase(Locale.ROOT));
    }

    /** Whether code is the one-time password issued to the session's user; a right code is used up. */
    boolean useOtp(Session session, String code) {
        String key = session.user == null ? null : session.user.toUpperCase(Locale.ROOT);
        if (key == null || code == null || !code.equals(this.otps.get(key))) {
            return false;
        }
        this.otps.remove(key);
        return true;
    }

    /** The check of a one-time password (token) the user typed. */
    private WireMessage verifyOtp(Session session, WireMessage request) {
        if (session.user == null) {
            return WireMessage.error(request, 401, "Not logged in");
        }
        if (!useOtp(session, request.get("token"))) {
            return WireMessage.error(request, 107, "Incorrect one-time password");
        }
        return WireMessage.reply(request);
    }
}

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
        /** The user's equity client accounts: the equities account and those of client records. */
        final List<String> clients = new ArrayList<>();
        /** The user must change the password at the next login. */
        boolean forceChgPw;
        /** The user's info login must give a one-time password (otp) the user asked for (QueryOTP). */
        boolean otpLogin;
        /** The identity card number and email a password reset is checked against. */
        String ssid;
        String email;
    }

    static final class Instrument {
        String code;
        String name;
        String currency;
        long lot;
        BigDecimal prevClose;
        BigDecimal price;
    }

    /** A rights entitlement an account holds: its stock, ratio, price and the quantity it may still take up. */
    static final class Right {
        String account;
        String id;
        String code;
        String reference;
        String rateFrom;
        String rateTo;
        BigDecimal price;
        long exercisable;
        boolean allowed;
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
        BigDecimal received = BigDecimal.ZERO;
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

    /** A day of an instrument's price history: its date, open, high, low, close and volume. */
    static final class Bar {
        String code;
        java.time.LocalDate date;
        BigDecimal open;
        BigDecimal high;
        BigDecimal low;
        BigDecimal close;
        long volume;
    }

    /** A web answer of the stand-in (its chart pages): status, content type and body. */
    public static final class WebReply {
        public final int status;
        public final String type;
        public final byte[] body;

        WebReply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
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
    /** The market id and settle location of every holding (settle record). */
    String[] settle = {"", ""};
    final HashMap<String, User> users = new HashMap<String, User>();
    final LinkedHashMap<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    final LinkedHashMap<String, MarketList> lists = new LinkedHashMap<String, MarketList>();
    final HashMap<String, Account> accounts = new HashMap<String, Account>();
    final ArrayList<Order> orders = new ArrayList<Order>();
    /** Today's trades, in time order. */
    final ArrayList<Trade> trades = new ArrayList<Trade>();
    /** The days of price history before today, oldest first. */
    final ArrayList<Bar> history = new ArrayList<Bar>();
    /** host:port of this stand-in's web pages (charts), told to the app in its start-up data; null when not serving. */
    public String webHost;

    /** Rows in one page of a SEARCH answer. */
    static final int SEARCH_PAGE = 20;
    final ArrayList<Bank> banks = new ArrayList<Bank>();
    /** Per account: the smallest transfer, the daily limit and what was transferred today. */
    final HashMap<String, BigDecimal[]> transferLimits = new HashMap<String, BigDecimal[]>();
    /** The clientinfo and authperson records by account. */
    final HashMap<String, String[]> clientInfos = new HashMap<String, String[]>();
    final HashMap<String, String[]> authPersons = new HashMap<String, String[]>();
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
    final ArrayList<Right> rights = new ArrayList<Right>();
    final java.util.Random otpRandom = new java.util.Random();
    /** The users (upper-case login id) whose last info login gave the right one-time password. */
    final HashSet<String> otpPassed = new HashSet<String>();
    /** The real-time quote quotas by user (upper-case login id): free quotes a day, chargeable quotes a day, quotes used today. */
    final HashMap<String, long[]> quoteMeters = new HashMap<String, long[]>();
    /** The cross-border trading quotas by code: their name, daily quota and amount used today. */
    final LinkedHashMap<String, String[]> quotas = new LinkedHashMap<String, String[]>();
    /** The futures products: exchange id, category id, symbol, name, contract codes, chain code, underlying code and value per point. */
    final ArrayList<String[]> products = new ArrayList<String[]>();
    /** The code whose quote is the grey market: its stocks (greymkt records) as rows. */
    static final String GREY_MARKET = "888800";
    /** Other brokers' orders queued in the market (book records): code, side, price, quantity and broker number. */
    final ArrayList<String[]> book = new ArrayList<String[]>();
    /** The broker number the users' own queued orders show under in the broker queue (housebroker record). */
    String houseBroker = "0";
    /** The greyquote records (code, broker, offer price, last, high, low, volume) as read. */
    final ArrayList<String[]> greyQuotes = new ArrayList<String[]>();
    /** The greymkt records (code, name, first trade date) as read, in file order. */
    final ArrayList<String[]> greyMarket = new ArrayList<String[]>();
    /** The fundamentals records (fundgroup, fundrow) as read, in file order. */
    final ArrayList<String[]> fundamentals = new ArrayList<String[]>();
    /** The index groups the constituent screen offers: group id, group name, index code, warrants (yes or no). */
    final ArrayList<String[]> categories = new ArrayList<String[]>();
    /** The trade functions the settings list (trade start-up data): id, title and the path of its web page. */
    final ArrayList<String[]> tradeFuncs = new ArrayList<String[]>();
    /** The brokers the broker screen lists: id, name and the path of its web page. */
    final ArrayList<String[]> brokers = new ArrayList<String[]>();
    /** The constituents of an index, by its code. */
    final HashMap<String, List<String>> constituents = new HashMap<String, List<String>>();
    /** The option series by code: page, name and underlying code. */
    final LinkedHashMap<String, String[]> series = new LinkedHashMap<String, String[]>();
    /** The options of the series: series code, exercise price, call code and put code. */
    final ArrayList<String[]> options = new ArrayList<String[]>();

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
                if (user.account != null) {
                    user.clients.add(user.account);
                }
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
            case "forcechgpw":
                this.users.get(f[1].toUpperCase(Locale.ROOT)).forceChgPw = true;
                break;
            case "otplogin":
                this.users.get(f[1].toUpperCase(Locale.ROOT)).otpLogin = true;
                break;
            case "identity": {
                User user = this.users.get(f[1].toUpperCase(Locale.ROOT));
                user.ssid = f[2];
                user.email = f[3];
                break;
            }
            case "product":
                Short.parseShort(f[1]);
                Short.parseShort(f[2]);
                this.products.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8]});
                add(new String[] {"list", "Futures", "300", f[6], f[4], "listed", f[5]});
                break;
            case "broker":
                this.brokers.add(new String[] {f[1], f[2], f[3]});
                break;
            case "tradefunc":
                this.tradeFuncs.add(new String[] {f[1], f[2], f[3]});
                break;
            case "category":
                Short.parseShort(f[1]);
                this.categories.add(new String[] {f[1], f[2], f[3], f[4]});
                this.constituents.put(f[3], Arrays.asList(f[5].split(",")));
                break;
            case "series":
                this.series.put(f[2], new String[] {f[1], f[3], f[4]});
                break;
            case "option":
                new BigDecimal(f[2]);
                this.options.add(new String[] {f[1], f[2], f[3], f[4]});
                break;
            case "quotemeter":
                this.quoteMeters.put(f[1].toUpperCase(Locale.ROOT), new long[] {Long.parseLong(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4])});
                break;
            case "quota":
                new BigDecimal(f[3]);
                new BigDecimal(f[4]);
                this.quotas.put(f[1], new String[] {f[2], f[3], f[4]});
                break;
            case "history":
                addHistory(f);
                break;
            case "order":
                addOrder(f);
                break;
            case "client":
            case "settle":
                addClientRecord(f);
                break;
            case "greymkt":
                java.time.LocalDate.parse(f[3]);
                this.greyMarket.add(new String[] {f[1], f[2], f[3]});
                break;
            case "greyquote":
                for (int i = 3; i < 8; i++) {
                    new BigDecimal(f[i]);
                }
                this.greyQuotes.add(Arrays.copyOfRange(f, 1, 8));
                break;
            case "fundgroup":
            case "fundrow":
                Integer.parseInt(f[2]);
                this.fundamentals.add(f);
                break;
            case "clientinfo":
            case "authperson":
                ("clientinfo".equals(f[0]) ? this.clientInfos : this.authPersons).put(f[1], f);
                break;
            case "right":
                addRight(f);
                break;
            case "book":
                new BigDecimal(f[3]);
                Long.parseLong(f[4]);
                Integer.parseInt(f[5]);
                this.book.add(Arrays.copyOfRange(f, 1, 6));
                break;
            case "housebroker":
                this.houseBroker = String.valueOf(Integer.parseInt(f[1]));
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
                return GREY_MARKET.equals(String.valueOf(request.get("code")).replaceFirst("\\.HK$", "")) ? greyMarket(request)
                        : greyQuote(request.get("code")) != null ? greyQuote(request)
                        : this.lists.containsKey(request.get("code")) ? marketList(request)
                        : this.series.containsKey(request.get("code")) ? optionSeries(request)
                        : this.quotas.containsKey(request.get("code")) ? quota(request) : quote(request);
            case "CONFIG":
                return config(request);
            case "NEWS":
                return news(request);
            case "STORY":
                return story(request);
            case "SEARCH":
                return search(request);
            case "BankAccount":
            case "QueryCashTransfer":
                return cashTransferInfo(session, request);
            case "QueryOTP":
                return issueOtp(session, request);
            case "CashTran":
                return cashTransfer(session, request);
            case "OTP":
                return verifyOtp(session, request);
            case "ChangeLoginPW":
            case "ChangePsw":
                return changePassword(session, request);
            case "FORGOTPW":
                return resetPassword(request);
            case "ClientInfoOTP":
                return clientOtpInfo(session, request);
            case "CLIENT":
                return "trade".equals(session.service) ? clientDetail(session, request) : derivativesDetail(session, request);
            case "ClientInfo":
            case "AuthPersonInfo":
                return clientInformation(session, request);
            case "AutoPortfolio":
                return autoPortfolio(session, request);
            case "StockTransfer":
                return stockTransfer(session, request);
            case "RIGHTS":
                return rightsOf(session, request);
            case "RightSub":
            case "RIGHTSUB":
                return subscribeRight(session, request);
            case "ACCOUNT":
            case "PLACE":
            case "CANCEL":
            case "AMEND":
            case "HISTORY":
            case "ORDERS": {
                if (session.user == null || !("trade".equals(session.service) || "g2ff".equals(session.service) || "g2sof".equals(session.service))) {
                    return WireMessage.error(request, 401, "Not logged in to trading");
                }
                Account account = this.accounts.get(request.get("account"));
                User user = user(session.user);
                if (account == null || !(account.no.equals(user.account) || account.no.equals(user.futuresAccount) || account.no.equals(user.stockOptsAccount))) {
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
            case "ORDERINSTR":
            case "ORDEREXEC":
                return orderDetail(session, request);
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
        if ("info".equals(service) && user.otpLogin && request.get("otp") != null
                && !request.get("otp").equals(this.otps.get(user.id.toUpperCase(Locale.ROOT)))) {
            return WireMessage.error(request, 107, "Incorrect one-time password");
        }
        session.user = user.id;
        session.service = service;
        WireMessage reply = WireMessage.reply(request).put("name", user.name).put("server", this.serverName).put("svcType", "RT");
        if ("info".equals(service) || "ccog".equals(service)) {
            String token = UUID.randomUUID().toString();
            this.tokens.put(token, user.id);
            reply.put("token", token).put("mode", user.account != null ? 2 : 1)
                    .put("account", user.account).put("futuresAccount", user.futuresAccount).put("stockOptsAccount", user.stockOptsAccount)
                    .put("forceChgPw", user.forceChgPw ? "Y" : "N").put("otpRequired", "info".equals(service) && otpRequired(user, request) ? "Y" : "N");
                putQuoteMode(reply, user);
        } else {
            reply.put("account", "trade".equals(service) ? user.account : "g2sof".equals(service) ? user.stockOptsAccount : user.futuresAccount);
            if ("trade".equals(service)) {
                reply.put("clients", String.join(",", user.clients)).put("otpRequired", gatewayOtpRequired(user) ? "Y" : "N");
            } else {
                reply.put("forceChgPw", user.forceChgPw ? "Y" : "N").put("otpRequired", gatewayOtpRequired(user) ? "Y" : "N");
            }
        }
        return reply;
    }

    /**
     * The user's real-time quote mode (quoteMode), from its quote meter: 2 (free) while the used
     * quotes are under the free quota, 3 (chargeable) while under the free and chargeable quotas
     * together, 1 (exceeds limit) after; none for a user without a meter. The meter's counts go with
     * it (freeMax, chargeMax, accumulated).
     */
    private void putQuoteMode(WireMessage reply, User user) {
        long[] meter = this.quoteMeters.get(user.id.toUpperCase(Locale.ROOT));
        if (meter != null) {
            reply.put("quoteMode", meter[2] < meter[0] ? 2 : meter[2] < meter[0] + meter[1] ? 3 : 1);
            reply.put("freeMax", meter[0]).put("chargeMax", meter[1]).put("accumulated", meter[2]);
        }
    }

    /**
     * Whether an info login of user still lacks its one-time password: the user logs in with one,
     * and the login gave none (a wrong one is refused before; a right one is used up).
     */
    private boolean otpRequired(User user, WireMessage request) {
        String key = user.id.toUpperCase(Locale.ROOT);
        String code = request.get("otp");
        if (!user.otpLogin) {
            return false;
        }
        if (code == null || !code.equals(this.otps.get(key))) {
            this.otpPassed.remove(key);
            return true;
        }
        this.otps.remove(key);
        this.otpPassed.add(key);
        return false;
    }

    /** Whether a trade, derivatives or stock options login of user waits for a one-time password its info login has not given. */
    private boolean gatewayOtpRequired(User user) {
        return user.otpLogin && !this.otpPassed.contains(user.id.toUpperCase(Locale.ROOT));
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
        user.forceChgPw = false;
        return WireMessage.reply(request);
    }

    /** The change-password page's query of its client (CLIENT_ID): answered for a client of the logged-in user. */
    private WireMessage clientOtpInfo(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !user.clients.contains(request.get("CLIENT_ID"))) {
            return WireMessage.error(request, 302, "Not a client of this user: " + request.get("CLIENT_ID"));
        }
        return WireMessage.reply(request).put("client", request.get("CLIENT_ID"));
    }

    /**
     * A password reset (no login needed): the login id (loginid) must be a user's, and the identity
     * card number (ssid) and the email given (contact) must be that user's. The reply names the
     * email the reset goes to.
     */
    private WireMessage resetPassword(WireMessage request) {
        User user = user(request.get("loginid"));
        String contact = request.get("contact");
        if (user == null || user.ssid == null || !user.ssid.equalsIgnoreCase(request.get("ssid"))
                || (contact != null && !contact.equalsIgnoreCase(user.email))) {
            return WireMessage.error(request, 105, "No user with this login ID, identity card number and email");
        }
        return WireMessage.reply(request).put("email", user.email);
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
        if ("CfgG2FFStatus".equals(name)) {
            return seriesCodes(products(reply));
        }
        if ("CfgInfoStatus".equals(name) && this.webHost != null) {
            reply.put("chartHost", this.webHost);
            reply.put("tlogUrl", "http://" + this.webHost + "/mobile/tlog.aspx");
        }
        if ("CfgInfoTRStatus".equals(name)) {
            return tradeFuncList(reply);
        }
        return "CfgInfoStatus".equals(name) ? brokerList(indexGroups(marketLists(instrumentList(reply.put("server", this.serverName))))) : reply;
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
     * lists.ID the list codes of a market id and lists.ID.names their names, comma-separated.
     */
    private WireMessage marketLists(WireMessage reply) {
        LinkedHashMap<String, String> markets = new LinkedHashMap<String, String>();
        LinkedHashMap<Short, String> codes = new LinkedHashMap<Short, String>();
        LinkedHashMap<Short, String> names = new LinkedHashMap<Short, String>();
        for (MarketList list : this.lists.values()) {
            String ids = markets.get(list.kind);
            if (ids == null) {
                markets.put(list.kind, String.valueOf(list.marketId));
            } else if (!Arrays.asList(ids.split(",")).contains(String.valueOf(list.marketId))) {
                markets.put(list.kind, ids + "," + list.marketId);
            }
            codes.merge(list.marketId, list.code, (a, b) -> a + "," + b);
            names.merge(list.marketId, list.name, (a, b) -> a + "," + b);
        }
        markets.forEach((kind, ids) -> reply.put("markets." + kind, ids));
        codes.forEach((id, list) -> reply.put("lists." + id, list));
        names.forEach((id, list) -> reply.put("lists." + id + ".names", list));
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
            if ((before != Long.MIN_VALUE && item.date >= before) || (code != null && !sameStock(code, item.code))
                    || (!all && !filter.equals(item.category)) || !inCategory(item, request.get("cat"))) {
                continue;
            }
            reply.put("id", row, item.id).put("date", row, item.date).put("title", row, item.title).put("src", row, item.source);
            row++;
        }
        return reply.put("n", row);
    }

    /** Whether two stock codes name one stock, however the app writes them (00005, 5, 5.HK). */
    private static boolean sameStock(String code, String other) {
        return other != null && stockKey(code).equals(stockKey(other));
    }

    private static String stockKey(String code) {
        return code.toUpperCase(Locale.ROOT).replaceFirst("\\.HK$", "").replaceFirst("^0+(?=.)", "");
    }

    /** Whether a news item is of a news tab category: Market holds the items of no stock; none given, every item. */
    private static boolean inCategory(News item, String cat) {
        return cat == null || ("Market".equals(cat) ? item.code == null : cat.equals(item.category));
    }

    /**
     * One page (SEARCH_PAGE rows) of the instruments whose code or name holds the keyword q, in the
     * data file's order: q, page, total (all matches) and rows of code and name.
     */
    private WireMessage search(WireMessage request) {
        String keyword = request.get("q");
        long page = request.getLong("page");
        if (keyword == null || keyword.isEmpty() || page < 1) {
            return WireMessage.error(request, 400, "A search needs a keyword and a page");
        }
        String wanted = keyword.toUpperCase(Locale.ROOT);
        WireMessage reply = WireMessage.reply(request).put("q", keyword).put("page", page);
        int total = 0;
        int row = 0;
        for (Instrument instrument : this.instruments.values()) {
            if (!instrument.code.toUpperCase(Locale.ROOT).contains(wanted) && !instrument.name.toUpperCase(Locale.ROOT).contains(wanted)) {
                continue;
            }
            if (total >= (page - 1) * SEARCH_PAGE && total < page * SEARCH_PAGE) {
                reply.put("code", row, instrument.code).put("name", row, instrument.name);
                row++;
            }
            total++;
        }
        return reply.put("total", total).put("n", row);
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
        List<Trade> log = tickLog(instrument, 0);
        reply.put("tlogCount", log.size());
        constituentRows(reply, instrument.code);
        rangeFigures(reply, instrument);
        queueRows(reply, instrument, "B");
        queueRows(reply, instrument, "S");
        fundFlow(reply, log);
        for (String[] product : this.products) {
            if (Arrays.asList(product[4].split(",")).contains(instrument.code)) {
                reply.put("pointValue", product[7]);
            }
        }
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
        if ("MTL".equals(request.get("type"))) {
            price = marketPrice(instrument, side);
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

    /** A market-to-limit order's price: the ask for a buy, the bid for a sell. */
    private BigDecimal marketPrice(Instrument instrument, String side) {
        return "B".equals(side) ? instrument.price.add(tick(instrument.price)) : instrument.price;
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
     * orderPrice, status, orderType: 04, a limit order, the only kind it takes, date, orderName; their count in orders).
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
        WireMessage reply = WireMessage.reply(request).put("client", account.no).put("account", account.no)
                .put("currency", account.currency);
        BigDecimal[] totals = putPositions(reply, account, true);
        BigDecimal marketValue = totals[0];
        BigDecimal profit = totals[1];
        int row = account.positions.size();
        int orderRow = 0;
        for (Order order : this.orders) {
            if (order.account.equals(account.no)) {
                reply.put("orderNo", orderRow, order.no).put("orderCode", orderRow, order.code).put("side", orderRow, order.side)
                        .put("orderQty", orderRow, order.qty).put("orderPrice", orderRow, order.price.toPlainString())
                        .put("status", orderRow, order.status).put("orderType", orderRow, "04")
                        .put("date", orderRow, order.date).put("orderName", orderRow, this.instruments.get(order.code).name);
                orderRow++;
            }
        }
        String cash = account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return reply.put("cash", cash).put("maxBP", cash).put("marketValue", marketValue.toPlainString())
                .put("profit", profit.toPlainString()).put("n", row).put("orders", orderRow);
    }

    /**
     * Puts a row a position of account into reply (code, name, qty, price, value, cost; with
     * settled its market and settle location); returns their market value and the day's profit.
     */
    private BigDecimal[] putPositions(WireMessage reply, Account account, boolean settled) {
        BigDecimal marketValue = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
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
            if (settled) {
                reply.put("market", row, this.settle[0]).put("location", row, this.settle[1]);
            }
            row++;
        }
        return new BigDecimal[] {marketValue, profit};
    }

    /**
     * A derivatives or stock options account's details (CLIENT on its own link): its currency, cash
     * (the buying power), equity (the cash and the positions at the instruments' prices), the day's
     * profit of the positions, a row (code, name, qty, price, value, cost) a position, its orders
     * (orderNo, orderCode, side, orderQty, orderPrice, status; their count in orders) and the trades
     * of its filled and partly filled orders (tradeNo, tradeOrder, tradeCode, tradeSide, tradeQty,
     * tradePrice, tradeTime; their count in trades).
     */
    private WireMessage derivativesDetail(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !("g2ff".equals(session.service) || "g2sof".equals(session.service))) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        Account account = this.accounts.get(request.get("client"));
        String own = "g2ff".equals(session.service) ? user.futuresAccount : user.stockOptsAccount;
        if (account == null || !account.no.equals(own)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + request.get("client"));
        }
        WireMessage reply = WireMessage.reply(request).put("client", account.no).put("account", account.no)
                .put("currency", account.currency);
        BigDecimal[] totals = putPositions(reply, account, false);
        BigDecimal marketValue = totals[0];
        BigDecimal profit = totals[1];
        int row = account.positions.size();
        int orderRow = 0;
        int trades = 0;
        for (Order order : this.orders) {
            if (!order.account.equals(account.no)) {
                continue;
            }
            reply.put("orderNo", orderRow, order.no).put("orderCode", orderRow, order.code).put("side", orderRow, order.side)
                    .put("orderQty", orderRow, order.qty).put("orderPrice", orderRow, order.price.toPlainString())
                    .put("status", orderRow, order.status);
            orderRow++;
            if ("FF".equals(order.status) || "PA".equals(order.status)) {
                long lot = this.instruments.get(order.code).lot;
                long filled = "FF".equals(order.status) ? order.qty : Math.max(lot, order.qty / 2 / lot * lot);
                reply.put("tradeNo", trades, "M" + order.no.substring(1)).put("tradeOrder", trades, order.no)
                        .put("tradeCode", trades, order.code).put("tradeSide", trades, order.side).put("tradeQty", trades, filled)
                        .put("tradePrice", trades, order.price.toPlainString()).put("tradeTime", trades, order.date + 1000L);
                trades++;
            }
        }
        BigDecimal cash = account.buyingPower.setScale(2, RoundingMode.HALF_UP);
        return reply.put("cash", cash.toPlainString()).put("maxBP", cash.toPlainString()).put("marketValue", marketValue.toPlainString())
                .put("equity", cash.add(marketValue).toPlainString()).put("profit", profit.toPlainString())
                .put("n", row).put("orders", orderRow).put("trades", trades);
    }

    /**
     * A client account's details (ClientInfo: its reference, name, gender, birth date, identity
     * document, addresses, numbers, custody id and authorised person) or its authorised person's
     * (AuthPersonInfo: id, name, type, identity document, addresses, mobile), for CLIENT_ID, an
     * equity client account of the session's user.
     */
    private WireMessage clientInformation(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !"trade".equals(session.service)) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        String clientId = request.get("CLIENT_ID");
        if (!user.clients.contains(clientId)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + clientId);
        }
        boolean person = "AuthPersonInfo".equals(request.op);
        String[] f = (person ? this.authPersons : this.clientInfos).get(clientId);
        if (f == null) {
            return WireMessage.error(request, 404, (person ? "No authorised person for " : "No client information for ") + clientId);
        }
        WireMessage reply = WireMessage.reply(request).put("client", clientId);
        String[] keys = person ? new String[] {"id", "name", "type", "doc", "issued", "issuedAt", "addr1", "addr2", "mobile"}
                : new String[] {"ref", "name", "gender", "birth", "doc", "issued", "issuedAt", "addr1", "addr2", "mobile", "home", "fax", "email", "sms", "custody", "authPerson"};
        for (int i = 0; i < keys.length; i++) {
            if (!"-".equals(f[i + 2])) {
                reply.put(keys[i], f[i + 2]);
            }
        }
        return reply;
    }

    /**
     * A client account's portfolio (AutoPortfolio) for CLIENT_ID, an equity client account of the
     * session's user: its cash (the buying power), and a row (code, qty, price, value, cost: the
     * previous close) a position at the instruments' prices.
     */
    private WireMessage autoPortfolio(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !"trade".equals(session.service)) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        Account account = this.accounts.get(request.get("CLIENT_ID"));
        if (account == null || !user.clients.contains(account.no)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + request.get("CLIENT_ID"));
        }
        WireMessage reply = WireMessage.reply(request).put("client", account.no)
                .put("cash", account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString());
        int row = 0;
        for (Map.Entry<String, Long> position : account.positions.entrySet()) {
            Instrument instrument = this.instruments.get(position.getKey());
            BigDecimal qty = BigDecimal.valueOf(position.getValue());
            reply.put("code", row, instrument.code).put("qty", row, position.getValue()).put("price", row, instrument.price.toPlainString())
                    .put("value", row, instrument.price.multiply(qty).toPlainString())
                    .put("cost", row, instrument.prevClose.multiply(qty).toPlainString());
            row++;
        }
        return reply.put("n", row);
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

    /**
     * A cash transfer out of the session user's account (accNo) to toAccNo, confirmed with the
     * one-time password issued to the user (password): the amount (amount) must be at least the
     * account's smallest transfer, within its withdrawable cash and what is left of its daily limit.
     * It leaves the account's cash, counts toward the day's transfers and, when toAccNo is an
     * account of the stand-in, reaches its cash. The answer is the account's transfer figures.
     */
    private WireMessage cashTransfer(Session session, WireMessage request) {
        Account account = transferAccount(session, request);
        BigDecimal[] limits = account == null ? null : this.transferLimits.get(account.no);
        if (limits == null) {
            return WireMessage.error(request, 302, "No cash transfer from this account");
        }
        if (!useOtp(session, request.get("password"))) {
            return WireMessage.error(request, 107, "Incorrect one-time password");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("amount"));
        } catch (NullPointerException | NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(limits[0]) < 0) {
            return WireMessage.error(request, 307, "Amount below the smallest transfer");
        }
        if (amount.compareTo(account.buyingPower) > 0) {
            return WireMessage.error(request, 308, "Amount above the withdrawable balance");
        }
        if (limits[2].add(amount).compareTo(limits[1]) > 0) {
            return WireMessage.error(request, 309, "Amount above the daily transfer limit");
        }
        account.buyingPower = account.buyingPower.subtract(amount);
        limits[2] = limits[2].add(amount);
        Account to = this.accounts.get(request.get("toAccNo"));
        if (to != null) {
            to.buyingPower = to.buyingPower.add(amount);
        }
        creditBank(account, request.get("toAccNo"), amount);
        return cashTransferInfo(session, request);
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

    /**
     * One side (B bid, S ask) of an instrument's queue on its quote: the book records and the users'
     * queued orders (RE, PA) by price, the best first. Each level (bidQueue.N, askQueue.N) is its
     * price, quantity and number of orders; the side's broker queue (bidBrokers, askBrokers) lists
     * the broker of each order, a level's orders after minus its price steps from the best.
     */
    private void queueRows(WireMessage reply, Instrument instrument, String side) {
        java.util.TreeMap<BigDecimal, List<String[]>> levels = new java.util.TreeMap<BigDecimal, List<String[]>>(
                "B".equals(side) ? java.util.Comparator.<BigDecimal>reverseOrder() : java.util.Comparator.<BigDecimal>naturalOrder());
        for (String[] entry : this.book) {
            if (entry[0].equals(instrument.code) && entry[1].equals(side)) {
                levels.computeIfAbsent(new BigDecimal(entry[2]), price -> new ArrayList<String[]>()).add(new String[] {entry[3], entry[4]});
            }
        }
        for (Order order : this.orders) {
            if (order.code.equals(instrument.code) && order.side.equals(side) && ("RE".equals(order.status) || "PA".equals(order.status))) {
                levels.computeIfAbsent(order.price, price -> new ArrayList<String[]>()).add(new String[] {String.valueOf(order.qty), this.houseBroker});
            }
        }
        String prefix = "B".equals(side) ? "bid" : "ask";
        ArrayList<String> brokers = new ArrayList<String>();
        int row = 0;
        for (Map.Entry<BigDecimal, List<String[]>> level : levels.entrySet()) {
            if (row > 0) {
                brokers.add(String.valueOf(-steps(levels.firstKey(), level.getKey())));
            }
            long qty = 0;
            for (String[] order : level.getValue()) {
                qty += Long.parseLong(order[0]);
                brokers.add(order[1]);
            }
            reply.put(prefix + "Queue", row++, level.getKey().toPlainString() + "," + qty + "," + level.getValue().size());
        }
        reply.put(prefix + "Brokers", String.join(",", brokers));
    }

    /**
     * The fund flow chart of a tick log on its quote, a point after each trade: ffTurnover the
     * turnover so far and ffFlow the buy less the sell turnover so far, in percent of the whole
     * turnover (ffMaxFund; a negative flow as 256 less it, down to ffMinFund), ffPrice the price in
     * percent from ffLowPrice (a price step below the lowest) to ffHighPrice; ffLabels the first
     * and last trade's time at their point (index=HH:mm).
     */
    private void fundFlow(WireMessage reply, List<Trade> log) {
        if (log.isEmpty()) {
            return;
        }
        BigDecimal high = log.get(0).price;
        BigDecimal low = high;
        BigDecimal total = BigDecimal.ZERO;
        for (Trade trade : log) {
            high = high.max(trade.price);
            low = low.min(trade.price);
            total = total.add(trade.price.multiply(BigDecimal.valueOf(trade.qty)));
        }
        low = low.subtract(tick(low));
        BigDecimal turnover = BigDecimal.ZERO;
        BigDecimal flow = BigDecimal.ZERO;
        BigDecimal minFlow = BigDecimal.ZERO;
        ArrayList<String> turnovers = new ArrayList<String>();
        ArrayList<String> flows = new ArrayList<String>();
        ArrayList<String> prices = new ArrayList<String>();
        for (Trade trade : log) {
            BigDecimal value = trade.price.multiply(BigDecimal.valueOf(trade.qty));
            turnover = turnover.add(value);
            flow = "B".equals(trade.side) ? flow.add(value) : flow.subtract(value);
            minFlow = minFlow.min(flow);
            int percent = flow.multiply(BigDecimal.valueOf(100)).divide(total, 0, RoundingMode.HALF_UP).intValue();
            turnovers.add(String.valueOf(turnover.multiply(BigDecimal.valueOf(100)).divide(total, 0, RoundingMode.HALF_UP)));
            flows.add(String.valueOf(percent < 0 ? percent + 256 : percent));
            prices.add(String.valueOf(trade.price.subtract(low).multiply(BigDecimal.valueOf(100)).divide(high.subtract(low), 0, RoundingMode.HALF_UP)));
        }
        reply.put("ffTurnover", String.join(",", turnovers)).put("ffFlow", String.join(",", flows)).put("ffPrice", String.join(",", prices))
                .put("ffMaxFund", total.toPlainString()).put("ffMinFund", minFlow.toPlainString())
                .put("ffHighPrice", high.toPlainString()).put("ffLowPrice", low.toPlainString())
                .put("ffLabels", "0=" + log.get(0).time.substring(0, 5) + "," + (log.size() - 1) + "=" + log.get(log.size() - 1).time.substring(0, 5));
    }

    /** The price steps between two prices, by the spread table's bands. */
    private int steps(BigDecimal from, BigDecimal to) {
        int steps = 0;
        for (BigDecimal price = from.min(to); price.compareTo(from.max(to)) < 0; price = price.add(tick(price))) {
            steps++;
        }
        return steps;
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
     * An account's orders placed on the days (Hong Kong) of from to to (epoch milliseconds), both whole, of one stock with code: a
     * row (orderNo, orderCode, side, orderQty, orderPrice, status, orderType 04, date, orderName: the stock's name, execQty and
     * avgPrice: those of its executions) an order.
     */
    private WireMessage history(WireMessage request, Account account) {
        java.time.ZoneId hk = java.time.ZoneId.of("Asia/Hong_Kong");
        long from = java.time.Instant.ofEpochMilli(request.getLong("from")).atZone(hk).toLocalDate().atStartOfDay(hk).toInstant().toEpochMilli();
        long to = java.time.Instant.ofEpochMilli(request.getLong("to")).atZone(hk).toLocalDate().plusDays(1).atStartOfDay(hk).toInstant().toEpochMilli();
        Instrument only = request.get("code") == null ? null : instrument(request.get("code"));
        WireMessage reply = WireMessage.reply(request).put("account", account.no);
        int row = 0;
        for (Order order : this.orders) {
            if (order.account.equals(account.no) && order.date >= from && order.date < to
                    && (request.get("code") == null || (only != null && only.code.equals(order.code)))) {
                reply.put("orderNo", row, order.no).put("orderCode", row, order.code).put("side", row, order.side)
                        .put("orderQty", row, order.qty).put("orderPrice", row, order.price.toPlainString())
                        .put("status", row, order.status).put("orderType", row, "04").put("date", row, order.date)
                        .put("orderName", row, this.instruments.get(order.code).name).put("execQty", row, filled(order))
                        .put("avgPrice", row, filled(order) > 0 ? order.price.toPlainString() : null);
                row++;
            }
        }
        return reply.put("n", row);
    }

    /**
     * An order of the session's user by orderNo: its instructions (ORDERINSTR: the order as placed, then its cancel)
     * or its executions (ORDEREXEC: a filled order's whole quantity, a partly filled one's first half
     * in whole lots), a row (matchNo, handler, qty, price, time) each.
     */
    private WireMessage orderDetail(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !Arrays.asList("trade", "g2ff", "g2sof").contains(session.service)) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        Order order = null;
        for (Order mine : this.orders) {
            if (Arrays.asList(user.account, user.futuresAccount, user.stockOptsAccount).contains(mine.account)
                    && mine.no.equals(request.get("orderNo"))) {
                order = mine;
            }
        }
        if (order == null) {
            return WireMessage.error(request, 404, "Order not found: " + request.get("orderNo"));
        }
        WireMessage reply = WireMessage.reply(request).put("account", order.account).put("orderNo", order.no);
        List<Object[]> rows = new ArrayList<Object[]>();
        if ("ORDERINSTR".equals(request.op)) {
            rows.add(new Object[] {order.no + "-1", "Internet", order.qty, order.price, order.date});
            if ("CA".equals(order.status)) {
                rows.add(new Object[] {order.no + "-2", "Internet", 0L, order.price, order.date + 60000L});
            }
        } else if (filled(order) > 0) {
            rows.add(new Object[] {"M" + order.no.substring(1), "Exchange", filled(order), order.price, order.date + 1000L});
        }
        for (int row = 0; row < rows.size(); row++) {
            Object[] f = rows.get(row);
            reply.put("matchNo", row, f[0]).put("handler", row, f[1]).put("qty", row, f[2])
                    .put("price", row, ((BigDecimal) f[3]).toPlainString()).put("time", row, f[4]);
        }
        return reply.put("n", rows.size());
    }

    /** An order's executed quantity: a filled order's whole quantity, a partly filled one's first half in whole lots, else none. */
    private long filled(Order order) {
        long lot = this.instruments.get(order.code).lot;
        return "FF".equals(order.status) ? order.qty : "PA".equals(order.status) ? Math.max(lot, order.qty / 2 / lot * lot) : 0;
    }

    /** A further equity client account of a user (client), or the market id and settle location of the holdings (settle). */
    private void addClientRecord(String[] f) {
        if ("settle".equals(f[0])) {
            this.settle = new String[] {f[1], f[2]};
            return;
        }
        user(f[1]).clients.add(f[2]);
    }

    /**
     * A stock transfer (StockTransfer) of MV_TRANSFER_QTY shares of STOCK_CODE from the session
     * user's client account CLIENT_ID to another of the user's client accounts (MV_PAYEE),
     * confirmed with the one-time password issued to the user (TODO_KEY): the shares leave the
     * sender's position and join the payee's; more than the sender holds is refused before the
     * password is used up.
     */
    private WireMessage stockTransfer(Session session, WireMessage request) {
        User user = user(session.user);
        if (user == null || !"trade".equals(session.service)) {
            return WireMessage.error(request, 401, "Not logged in to trading");
        }
        String from = request.get("CLIENT_ID");
        String to = request.get("MV_PAYEE");
        if (!user.clients.contains(from) || !user.clients.contains(to) || from.equals(to)) {
            return WireMessage.error(request, 302, "Not another account of this user: " + to);
        }
        String code = request.get("STOCK_CODE");
        Account sender = this.accounts.get(from);
        long held = sender.positions.containsKey(code) ? sender.positions.get(code) : 0;
        long qty = request.getLong("MV_TRANSFER_QTY");
        if (qty <= 0) {
            return WireMessage.error(request, 303, "Quantity must be above zero");
        }
        if (qty > held) {
            return WireMessage.error(request, 306, "Insufficient holdings of " + code);
        }
        if (!useOtp(session, request.get("TODO_KEY"))) {
            return WireMessage.error(request, 107, "Incorrect one-time password");
        }
        if (qty == held) {
            sender.positions.remove(code);
        } else {
            sender.positions.put(code, held - qty);
        }
        this.accounts.get(to).positions.merge(code, qty, Long::sum);
        return WireMessage.reply(request).put("client", from).put("code", code).put("qty", qty);
    }

    private void addRight(String[] f) {
        Right right = new Right();
        right.account = f[1];
        right.id = f[2];
        right.code = f[3];
        right.reference = f[4];
        right.rateFrom = f[5];
        right.rateTo = f[6];
        right.price = new BigDecimal(f[7]);
        right.exercisable = Long.parseLong(f[8]);
        right.allowed = "Y".equals(f[9]);
        this.rights.add(right);
    }

    private Right right(String account, String id) {
        for (Right right : this.rights) {
            if (right.account.equals(account) && right.id.equals(id)) {
                return right;
            }
        }
        return null;
    }

    /** The entitlements an account of the logged-in user holds, one row each. */
    private WireMessage rightsOf(Session session, WireMessage request) {
        User user = user(session.user);
        String accountNo = request.get("account");
        if (user == null || !"trade".equals(session.service) || !user.clients.contains(accountNo)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + accountNo);
        }
        WireMessage reply = WireMessage.reply(request).put("account", accountNo);
        int row = 0;
        for (Right right : this.rights) {
            if (right.account.equals(accountNo)) {
                reply.put("entitlementId", row, right.id).put("code", row, right.code).put("ref", row, right.reference)
                        .put("rateFrom", row, right.rateFrom).put("rateTo", row, right.rateTo)
                        .put("price", row, right.price.toPlainString()).put("exercisable", row, right.exercisable)
                        .put("allowed", row, right.allowed ? "Y" : "N");
                row++;
            }
        }
        return reply.put("n", row);
    }

    /**
     * Takes up rights: the quantity at the entitlement's price is paid from the account's
     * balance, with the one-time password when one is sent (RightSub) or without (RIGHTSUB).
     */
    private WireMessage subscribeRight(Session session, WireMessage request) {
        User user = user(session.user);
        String accountNo = request.get("RightSub".equals(request.op) ? "CLIENT_ID" : "account");
        if (user == null || !"trade".equals(session.service) || !user.clients.contains(accountNo)) {
            return WireMessage.error(request, 302, "Not an account of this user: " + accountNo);
        }
        Right right = right(accountNo, request.get("RightSub".equals(request.op) ? "ENTITLEMENT_ID" : "entitlementId"));
        if (right == null || !right.allowed) {
            return WireMessage.error(request, 310, "No such right to subscribe");
        }
        long qty = request.getLong("RightSub".equals(request.op) ? "EXERCISED_QTY" : "qty");
        if (qty <= 0 || qty > right.exercisable) {
            return WireMessage.error(request, 311, "Quantity must be between 1 and " + right.exercisable);
        }
        Account account = this.accounts.get(accountNo);
        BigDecimal amount = right.price.multiply(BigDecimal.valueOf(qty));
        if (amount.compareTo(account.buyingPower) > 0) {
            return WireMessage.error(request, 308, "Amount above the buying power");
        }
        if ("RightSub".equals(request.op) && !useOtp(session, request.get("TODO_KEY"))) {
            return WireMessage.error(request, 107, "Incorrect one-time password");
        }
        account.buyingPower = account.buyingPower.subtract(amount);
        right.exercisable -= qty;
        return WireMessage.reply(request).put("client", accountNo).put("code", right.code).put("qty", qty)
                .put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The shares of code an account holds (0 for none). */
    public synchronized long positionOf(String accountNo, String code) {
        Long held = this.accounts.get(accountNo).positions.get(code);
        return held == null ? 0 : held;
    }

    /** The order booked last, as its number, account, code, side, quantity and price with spaces between; null before any. */
    public synchronized String lastOrder() {
        if (this.orders.size() == this.ordersLoaded) {
            return null;
        }
        Order order = this.orders.get(this.orders.size() - 1);
        return String.join(" ", order.no, order.account, order.code, order.side, String.valueOf(order.qty), order.price.toPlainString());
    }

    /** The cash (buying power) of an account, as 0.00, or null for an unknown account. */
    public synchronized String cashOf(String accountNo) {
        Account account = this.accounts.get(accountNo);
        return account == null ? null : account.buyingPower.setScale(2, RoundingMode.HALF_UP).toPlainString();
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

    /** A transfer to one of the account's registered bank accounts reaches it. */
    private void creditBank(Account account, String bankAccountNo, BigDecimal amount) {
        for (Bank bank : this.banks) {
            if (bank.account.equals(account.no) && bank.accountNo.equals(bankAccountNo)) {
                bank.received = bank.received.add(amount);
            }
        }
    }

    /** What transfers have paid into a registered bank account, as 0.00, or null for an unknown one. */
    public synchronized String bankReceived(String bankAccountNo) {
        for (Bank bank : this.banks) {
            if (bank.accountNo.equals(bankAccountNo)) {
                return bank.received.setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
        }
        return null;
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

    /** A daily quota's quote: its name, the balance left (quota less used), the amount used and the percent remaining. */
    private WireMessage quota(WireMessage request) {
        String[] quota = this.quotas.get(request.get("code"));
        BigDecimal total = new BigDecimal(quota[1]);
        BigDecimal used = new BigDecimal(quota[2]);
        BigDecimal balance = total.subtract(used);
        return WireMessage.reply(request).put("code", request.get("code")).put("name", quota[0])
                .put("balance", balance.toPlainString()).put("used", used.toPlainString())
                .put("pctRemain", balance.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The futures products on the derivatives configuration: a row each of its ids, symbol, name, contract codes, chain and underlying. */
    private WireMessage products(WireMessage reply) {
        for (int row = 0; row < this.products.size(); row++) {
            String[] product = this.products.get(row);
            reply.put("exchangeId", row, product[0]).put("categoryId", row, product[1]).put("product", row, product[2])
                    .put("name", row, product[3]).put("contracts", row, product[4]).put("chain", row, product[5])
                    .put("root", row, product[6]);
        }
        return reply.put("n", this.products.size());
    }

    /**
     * The index groups on the start-up data: categories their ids, category.ID its indexes' codes,
     * category.ID.name its name, category.ID.titles the indexes' names and category.ID.warrants
     * whether each has warrants (true or false), comma-separated.
     */
    private WireMessage indexGroups(WireMessage reply) {
        LinkedHashMap<String, String[]> groups = new LinkedHashMap<String, String[]>();
        for (String[] category : this.categories) {
            String title = this.instruments.containsKey(category[2]) ? this.instruments.get(category[2]).name : category[2];
            String warrants = String.valueOf("yes".equals(category[3]));
            groups.merge(category[0], new String[] {category[1], category[2], title, warrants},
                    (a, b) -> new String[] {a[0], a[1] + "," + b[1], a[2] + "," + b[2], a[3] + "," + b[3]});
        }
        reply.put("categories", String.join(",", groups.keySet()));
        groups.forEach((id, group) -> reply.put("category." + id + ".name", group[0]).put("category." + id, group[1])
                .put("category." + id + ".titles", group[2]).put("category." + id + ".warrants", group[3]));
        return reply;
    }

    /** The brokers on the start-up data: brokers their ids, broker.ID.name its name and broker.ID.page its web page's path. */
    private WireMessage brokerList(WireMessage reply) {
        ArrayList<String> ids = new ArrayList<String>();
        for (String[] broker : this.brokers) {
            ids.add(broker[0]);
            reply.put("broker." + broker[0] + ".name", broker[1]).put("broker." + broker[0] + ".page", broker[2]);
        }
        return reply.put("brokers", String.join(",", ids));
    }

    /** The trade functions on the trade start-up data: tradeFuncs their ids, tradeFunc.ID.name its title and tradeFunc.ID.page its web page's path. */
    private WireMessage tradeFuncList(WireMessage reply) {
        ArrayList<String> ids = new ArrayList<String>();
        for (String[] func : this.tradeFuncs) {
            ids.add(func[0]);
            reply.put("tradeFunc." + func[0] + ".name", func[1]).put("tradeFunc." + func[0] + ".page", func[2]);
        }
        return reply.put("tradeFuncs", String.join(",", ids));
    }

    /** A plain page for the web page of a broker or trade function (its record's path); 404 for another path. */
    private WebReply namedPage(ArrayList<String[]> records, String path) {
        for (String[] record : records) {
            if (record[2].equals(path)) {
                return new WebReply(200, "text/html", ("<html><head><title>" + record[1] + "</title></head><body><h1>" + record[1]
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        return new WebReply(404, "text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The high and low of an instrument over the year (365 days) and its life (all its history) on
     * its quote, with the days of the life high and low and of the previous close (its last day of
     * history).
     */
    private void rangeFigures(WireMessage reply, Instrument instrument) {
        List<Bar> life = bars(instrument, 36500);
        Bar high = life.get(life.size() - 1);
        Bar low = high;
        for (Bar bar : life) {
            high = bar.high.compareTo(high.high) > 0 ? bar : high;
            low = bar.low.compareTo(low.low) < 0 ? bar : low;
        }
        BigDecimal yearHigh = instrument.price;
        BigDecimal yearLow = instrument.price;
        for (Bar bar : bars(instrument, 365)) {
            yearHigh = yearHigh.max(bar.high);
            yearLow = yearLow.min(bar.low);
        }
        reply.put("yearHigh", yearHigh.toPlainString()).put("yearLow", yearLow.toPlainString())
                .put("lifeHigh", high.high.toPlainString()).put("lifeHighDate", high.date.toString())
                .put("lifeLow", low.low.toPlainString()).put("lifeLowDate", low.date.toString());
        if (life.size() > 1) {
            reply.put("prevCloseDate", life.get(life.size() - 2).date.toString());
        }
    }

    /** The rows (ric) of an index's constituents on its quote. */
    private void constituentRows(WireMessage reply, String code) {
        List<String> codes = this.constituents.get(code);
        if (codes != null) {
            for (int row = 0; row < codes.size(); row++) {
                reply.put("ric", row, codes.get(row));
            }
            reply.put("n", codes.size());
        }
    }

    /** The option series of each page on the derivatives configuration (series.PAGE: their codes, comma-separated). */
    private WireMessage seriesCodes(WireMessage reply) {
        LinkedHashMap<String, String> pages = new LinkedHashMap<String, String>();
        this.series.forEach((code, series) -> pages.merge(series[0], code, (a, b) -> a + "," + b));
        pages.forEach((page, codes) -> reply.put("series." + page, codes));
        return reply;
    }

    /** The quote of an option series: its name, underlying and a row each of exercise price (strike), call and put, by exercise price. */
    private WireMessage optionSeries(WireMessage request) {
        String code = request.get("code");
        String[] series = this.series.get(code);
        ArrayList<String[]> rows = new ArrayList<String[]>();
        for (String[] option : this.options) {
            if (option[0].equals(code)) {
                rows.add(option);
            }
        }
        rows.sort(java.util.Comparator.comparing(option -> new BigDecimal(option[1])));
        WireMessage reply = WireMessage.reply(request).put("code", code).put("name", series[1]).put("underlying", series[2]);
        for (int row = 0; row < rows.size(); row++) {
            reply.put("strike", row, rows.get(row)[1]).put("call", row, rows.get(row)[2]).put("put", row, rows.get(row)[3]);
        }
        return reply.put("n", rows.size());
    }

    private void addHistory(String[] f) {
        Bar bar = new Bar();
        bar.code = f[1];
        bar.date = java.time.LocalDate.parse(f[2]);
        bar.open = new BigDecimal(f[3]);
        bar.high = new BigDecimal(f[4]);
        bar.low = new BigDecimal(f[5]);
        bar.close = new BigDecimal(f[6]);
        bar.volume = Long.parseLong(f[7]);
        this.history.add(bar);
    }

    /**
     * The daily bars of an instrument over the last days days: its history and today's bar from
     * its trades (today: the weekday after its last day of history), oldest first.
     */
    private List<Bar> bars(Instrument instrument, long days) {
        ArrayList<Bar> all = new ArrayList<Bar>();
        for (Bar bar : this.history) {
            if (bar.code.equals(instrument.code)) {
                all.add(bar);
            }
        }
        java.time.LocalDate today = all.isEmpty() ? java.time.LocalDate.now(java.time.ZoneId.of("Asia/Hong_Kong"))
                : all.get(all.size() - 1).date.plusDays(1);
        while (today.getDayOfWeek().getValue() > 5) {
            today = today.plusDays(1);
        }
        WireMessage day = new WireMessage(0, "DAY");
        dayFigures(day, instrument);
        Bar now = new Bar();
        now.code = instrument.code;
        now.date = today;
        now.open = new BigDecimal(day.get("open"));
        now.high = new BigDecimal(day.get("high"));
        now.low = new BigDecimal(day.get("low"));
        now.close = instrument.price;
        now.volume = Long.parseLong(day.get("volume"));
        all.add(now);
        java.time.LocalDate from = today.minusDays(days);
        all.removeIf(bar -> !bar.date.isAfter(from));
        return all;
    }

    /**
     * A web page of the stand-in by its path and query: mobile/chart.aspx with a session key
     * (seckey) a login issued, the stock (item) and the days shown (dayrange) gives, as chartid
     * hchart, the price history as CSV rows (date,open,high,low,close,volume), or, as chartid
     * ichart, its chart drawn as a PNG picture (width, height, type 0 bars, 1 line, 2 candlesticks,
     * ma1..ma4 the periods of moving averages of the close).
     */
    /** A plain page for each web page of the start-up data (its web.<page> paths); 404 for another path. */
    private WebReply webPage(String path) {
        LinkedHashMap<String, String> info = this.config.getOrDefault("CfgInfoStatus", new LinkedHashMap<String, String>());
        for (Map.Entry<String, String> entry : info.entrySet()) {
            if (entry.getKey().startsWith("web.") && path.equals(entry.getValue())) {
                String page = entry.getKey().substring(4);
                return new WebReply(200, "text/html", ("<html><head><title>" + page + "</title></head><body><h1>" + page
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        return new WebReply(404, "text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized WebReply web(String target) {
        int at = target.indexOf('?');
        String path = at < 0 ? target : target.substring(0, at);
        HashMap<String, String> query = new HashMap<String, String>();
        for (String pair : (at < 0 ? "" : target.substring(at + 1)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                query.put(kv[0], java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if ("/mobile/tlog.aspx".equals(path)) {
            return tickLogPage(query);
        }
        if ("/fundamental/fundamentalhandler".equals(path)) {
            return fundamentalsPage(query);
        }
        if (path.startsWith("/web/broker/")) {
            return namedPage(this.brokers, path);
        }
        if (path.startsWith("/web/tradefunc/")) {
            return namedPage(this.tradeFuncs, path);
        }
        if (path.startsWith("/web/")) {
            return webPage(path);
        }
        if (!"/mobile/chart.aspx".equals(path)) {
            return new WebReply(404, "text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (!this.tokens.containsKey(query.get("seckey"))) {
            return new WebReply(401, "text/plain", "Unknown session key".getBytes(StandardCharsets.UTF_8));
        }
        Instrument instrument = instrument(query.get("item"));
        if (instrument == null) {
            return new WebReply(404, "text/plain", ("Unknown stock code: " + query.get("item")).getBytes(StandardCharsets.UTF_8));
        }
        List<Bar> bars = bars(instrument, query.containsKey("dayrange") ? Long.parseLong(query.get("dayrange")) : 365);
        if ("ichart".equals(query.get("chartid"))) {
            return new WebReply(200, "image/png", chartPicture(bars, query));
        }
        StringBuilder csv = new StringBuilder("date,open,high,low,close,volume\n");
        for (Bar bar : bars) {
            csv.append(bar.date).append(',').append(bar.open.toPlainString()).append(',').append(bar.high.toPlainString())
                    .append(',').append(bar.low.toPlainString()).append(',').append(bar.close.toPlainString()).append(',')
                    .append(bar.volume).append('\n');
        }
        return new WebReply(200, "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The trades of an instrument days back (0 today) in time order: today's trade records, and the
     * orders filled that day at their price.
     */
    private List<Trade> tickLog(Instrument instrument, long days) {
        ArrayList<Trade> log = new ArrayList<Trade>();
        for (Trade trade : this.trades) {
            if (days == 0 && trade.code.equals(instrument.code)) {
                log.add(trade);
            }
        }
        java.time.ZoneId hk = java.time.ZoneId.of("Asia/Hong_Kong");
        java.time.LocalDate day = java.time.LocalDate.now(hk).minusDays(days);
        for (Order order : this.orders) {
            java.time.LocalDateTime placed = java.time.Instant.ofEpochMilli(order.date).atZone(hk).toLocalDateTime();
            if ("FF".equals(order.status) && order.code.equals(instrument.code) && placed.toLocalDate().equals(day)) {
                Trade fill = new Trade();
                fill.code = order.code;
                fill.time = placed.toLocalTime().withNano(0).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"));
                fill.price = order.price;
                fill.qty = order.qty;
                fill.side = order.side;
                log.add(fill);
            }
        }
        log.sort((a, b) -> a.time.compareTo(b.time));
        return log;
    }

    /**
     * mobile/tlog.aspx: with a session key (seckey) a login issued and the stock (item), the trades
     * of today from entry from (counted from 1) on, count of them, or those of prevlog days back,
     * as CSV rows (index,time,price,quantity,side).
     */
    private WebReply tickLogPage(Map<String, String> query) {
        if (!this.tokens.containsKey(query.get("seckey"))) {
            return new WebReply(401, "text/plain", "Unknown session key".getBytes(StandardCharsets.UTF_8));
        }
        Instrument instrument = instrument(query.get("item"));
        if (instrument == null) {
            return new WebReply(404, "text/plain", ("Unknown stock code: " + query.get("item")).getBytes(StandardCharsets.UTF_8));
        }
        List<Trade> log = tickLog(instrument, query.containsKey("prevlog") ? Long.parseLong(query.get("prevlog")) : 0);
        int from = query.containsKey("from") ? Integer.parseInt(query.get("from")) : 1;
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : log.size();
        StringBuilder csv = new StringBuilder("index,time,price,quantity,side\n");
        for (int index = Math.max(1, from); index < from + count && index <= log.size(); index++) {
            Trade trade = log.get(index - 1);
            csv.append(index).append(',').append(trade.time).append(',').append(trade.price.toPlainString()).append(',')
                    .append(trade.qty).append(',').append(trade.side).append('\n');
        }
        return new WebReply(200, "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The grey market's stocks, a row each of greyId (from 1), greyCode, greyName and greyDate (its first trade day). */
    private WireMessage greyMarket(WireMessage request) {
        WireMessage reply = WireMessage.reply(request).put("code", GREY_MARKET);
        for (int row = 0; row < this.greyMarket.size(); row++) {
            String[] stock = this.greyMarket.get(row);
            reply.put("greyId", row, row + 1).put("greyCode", row, stock[0]).put("greyName", row, stock[1]).put("greyDate", row, stock[2]);
        }
        return reply.put("n", this.greyMarket.size());
    }

    /** The greyquote record of a grey-market code (CODE.BROKER, the code with or without its leading zeros), or null. */
    private String[] greyQuote(String code) {
        String[] parts = String.valueOf(code).toUpperCase(Locale.ROOT).split("\\.");
        for (String[] quote : this.greyQuotes) {
            if (parts.length == 2 && quote[0].replaceFirst("^0+(?=.)", "").equals(parts[0].replaceFirst("^0+(?=.)", ""))
                    && quote[1].equals(parts[1])) {
                return quote;
            }
        }
        return null;
    }

    /** A grey-market quote of a broker: its stock's name, last price against the offer price, bid and ask a step either side, the day's range and volume. */
    private WireMessage greyQuote(WireMessage request) {
        String[] quote = greyQuote(request.get("code"));
        String name = quote[0];
        for (String[] stock : this.greyMarket) {
            if (stock[0].equals(quote[0])) {
                name = stock[1];
            }
        }
        BigDecimal offer = new BigDecimal(quote[2]);
        BigDecimal last = new BigDecimal(quote[3]);
        BigDecimal change = last.subtract(offer);
        return WireMessage.reply(request).put("code", request.get("code")).put("name", name).put("currency", "HKD")
                .put("price", last.toPlainString()).put("prevClose", offer.toPlainString()).put("change", change.toPlainString())
                .put("pctChange", change.multiply(BigDecimal.valueOf(100)).divide(offer, 2, RoundingMode.HALF_UP).toPlainString())
                .put("bid", last.subtract(tick(last)).toPlainString()).put("ask", last.add(tick(last)).toPlainString())
                .put("open", offer.toPlainString()).put("high", quote[4]).put("low", quote[5]).put("volume", quote[6]);
    }

    /**
     * A stock's fundamentals of one statement type (query: seckey, ric, type): "type|CODE", then a
     * "group|NAME|CAPTION|UPDATED" line and "row|NAME|CELL..." lines a group, from the data file; the
     * company summary's basic group starts with the stock's price and its 52-week high and low.
     */
    private WebReply fundamentalsPage(Map<String, String> query) {
        if (!this.tokens.containsKey(query.get("seckey"))) {
            return new WebReply(401, "text/plain", "Unknown session key".getBytes(StandardCharsets.UTF_8));
        }
        Instrument instrument = instrument(query.get("ric"));
        if (instrument == null) {
            return new WebReply(404, "text/plain", ("Unknown stock code: " + query.get("ric")).getBytes(StandardCharsets.UTF_8));
        }
        String type = query.get("type");
        StringBuilder page = new StringBuilder("type|").append(type).append('\n');
        for (String[] f : this.fundamentals) {
            if (!f[1].equals(instrument.code) || !f[2].equals(type)) {
                continue;
            }
            page.append(f[0].substring(4));
            for (int i = 3; i < f.length; i++) {
                page.append('|').append(f[i]);
            }
            page.append('\n');
            if ("fundgroup".equals(f[0]) && "GrpBasic".equals(f[3])) {
                BigDecimal high = instrument.price;
                BigDecimal low = instrument.price;
                for (Bar bar : bars(instrument, 365)) {
                    high = high.max(bar.high);
                    low = low.min(bar.low);
                }
                page.append("row|GrpBasic|Price|").append(instrument.price.toPlainString()).append('\n');
                page.append("row|GrpBasic|52-Week High / Low|").append(high.toPlainString()).append(" / ").append(low.toPlainString()).append('\n');
            }
        }
        return new WebReply(200, "text/plain", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The chart of bars as a PNG picture, drawn as the query asks (see web). */
    private static byte[] chartPicture(List<Bar> bars, Map<String, String> query) {
        int width = Math.max(120, query.containsKey("width") ? Integer.parseInt(query.get("width")) : 0);
        int height = Math.max(80, query.containsKey("height") ? Integer.parseInt(query.get("height")) : 0);
        int type = query.containsKey("type") ? Integer.parseInt(query.get("type")) : 2;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (Bar bar : bars) {
            low = Math.min(low, bar.low.doubleValue());
            high = Math.max(high, bar.high.doubleValue());
        }
        double top = high;
        double range = high > low ? high - low : 1;
        double step = (double) width / Math.max(1, bars.size());
        java.util.function.DoubleUnaryOperator y = price -> 4 + (top - price) / range * (height - 8);
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            int x = (int) (i * step + step / 2);
            int yOpen = (int) y.applyAsDouble(bar.open.doubleValue());
            int yClose = (int) y.applyAsDouble(bar.close.doubleValue());
            if (type == 1) {
                if (i > 0) {
                    g.setColor(java.awt.Color.BLUE);
                    g.drawLine((int) ((i - 1) * step + step / 2), (int) y.applyAsDouble(bars.get(i - 1).close.doubleValue()), x, yClose);
                }
                continue;
            }
            g.setColor(bar.close.compareTo(bar.open) >= 0 ? new java.awt.Color(0, 150, 0) : java.awt.Color.RED);
            g.drawLine(x, (int) y.applyAsDouble(bar.high.doubleValue()), x, (int) y.applyAsDouble(bar.low.doubleValue()));
            if (type == 0) {
                g.drawLine(x - (int) (step / 3), yOpen, x, yOpen);
                g.drawLine(x, yClose, x + (int) (step / 3), yClose);
            } else {
                g.fillRect(x - (int) (step / 3), Math.min(yOpen, yClose), Math.max(1, (int) (step * 2 / 3)), Math.max(1, Math.abs(yClose - yOpen)));
            }
        }
        g.setColor(java.awt.Color.ORANGE);
        for (int ma = 1; ma <= 4; ma++) {
            int period = query.containsKey("ma" + ma) ? Integer.parseInt(query.get("ma" + ma)) : 0;
            for (int i = period; period > 0 && i < bars.size(); i++) {
                g.drawLine((int) ((i - 1) * step + step / 2), (int) y.applyAsDouble(average(bars, i - 1, period)),
                        (int) (i * step + step / 2), (int) y.applyAsDouble(average(bars, i, period)));
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The average close of the period days up to bar last. */
    private static double average(List<Bar> bars, int last, int period) {
        double sum = 0;
        for (int i = last - period + 1; i <= last; i++) {
            sum += bars.get(i).close.doubleValue();
        }
        return sum / period;
    }
}

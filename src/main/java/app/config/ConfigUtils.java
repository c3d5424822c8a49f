/*
 * Holds the broker configuration as one lazily made shared instance: named switches in flags, code
 * lists and cell options in maps, and two news lists. Each collection is read and written under a
 * lock on itself. The static helpers go through getInstance() to flag(), so every switch reads the
 * current instance. The list getters return new copies, so callers cannot change the stored lists.
 */
package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.session.Account;
import app.text.ParseUtils;
import app.types.ClientTab;
import model.LimitInfo;
import types.FragmentState;

/**
 * The broker's feature switches and lists, as the loaded configuration sets them. A switch that
 * the configuration does not name keeps its default; switches of a tab and page are named
 * "TAB.STATE".
 */
public class ConfigUtils extends app.ui.tasks.DataSource {
    /**
     * The shared instance, made by the first getInstance() call and reused after that.
     */
    public static ConfigUtils instance;
    public static final Account settings = Account.getInstance();
    public static final HashSet TRADABLE_FUTURES = new HashSet();
    public static final HashSet WARRANT_MARKETS = new HashSet();

    /**
     * Maps a switch name to a Boolean; a name absent from the map means the caller's default
     * applies.
     */
    public final HashMap flags = new HashMap();
    /**
     * Code lists keyed by the text form of their kind; getCodes reads them.
     */
    public final HashMap codeLists = new HashMap();
    /**
     * Cell option lists keyed by the cell type's text, or by the type and category joined by a
     * dot.
     */
    public final HashMap cellOptions = new HashMap();
    public final ArrayList newsCategories = new ArrayList();
    public final ArrayList newsFilters = new ArrayList();
    public String omeAccount = "";
    public boolean marketAccess = false;
    public boolean demoAccess = false;
    public boolean checkWarrantMarket = false;
    public boolean g2ffEnabled = false;
    /** Cash transfer: allowed for cash accounts, for other accounts, and the estimated CIA rows. */
    public boolean canTransferCash = false;
    public boolean canTransferNonCash = false;
    public boolean estCiaEnabled = false;
    public boolean resetPasswordEnabled = false;
    /** Orders may use the account's credit limit. */
    public boolean creditEnabled = false;
    /**
     * Number of order queue levels that getQueueDepth returns; it is 10 unless the configuration
     * changes it.
     */
    public int queueDepth = 10;
    /** Open-account page: use the builder's alternate address when its main one is empty. */
    public boolean useAltUrl = false;

    /**
     * Synchronized on the class, so two threads that call it first at the same time still get one
     * instance.
     */
    public static synchronized ConfigUtils getInstance() {
        if (instance == null) {
            instance = new ConfigUtils();
        }
        return instance;
    }

    /**
     * Reads under the flags lock. A stored value is read as a Boolean, and a null entry or a
     * missing name both give defaultValue.
     */
    public final boolean flag(String name, boolean defaultValue) {
        synchronized (this.flags) {
            Object value = this.flags.get(name);
            return value != null ? ((Boolean) value).booleanValue() : defaultValue;
        }
    }

    private static boolean is(String name, boolean defaultValue) {
        return getInstance().flag(name, defaultValue);
    }

    /**
     * The kind is turned to text, so an enum constant and its name find the same list. Each call
     * returns a new copy, and a missing kind gives an empty list.
     */
    public final ArrayList getCodes(Object kind) {
        synchronized (this.codeLists) {
            Object list = this.codeLists.get(String.valueOf(kind));
            return list != null ? new ArrayList((ArrayList) list) : new ArrayList();
        }
    }

    /**
     * Copies under the list's own lock, so the caller can iterate the copy while another thread
     * writes the list under that lock.
     */
    public static ArrayList getNewsCategories() {
        ConfigUtils utils = getInstance();
        synchronized (utils.newsCategories) {
            return new ArrayList(utils.newsCategories);
        }
    }

    public static ArrayList getNewsFilters() {
        ConfigUtils utils = getInstance();
        synchronized (utils.newsFilters) {
            return new ArrayList(utils.newsFilters);
        }
    }

    /**
     * Defaults to true, so only a switch set to false blocks a page. isSupported reads the same
     * name with a Supported. prefix.
     */
    public static boolean isAllowed(Object tab, Object state) {
        return is(tab + "." + state, true);
    }

    public final boolean isSupported(Object tab, Object state) {
        return flag("Supported." + tab + "." + state, true);
    }

    public final boolean isLimitedMode() {
        return flag("LimitedMode", false);
    }

    /** The content options of a cell type, narrowed to a category unless it is None or null. */
    public final ArrayList getCellOptions(Object cellType, Object category) {
        // For example, type Quote with category Stock gives the key Quote.Stock, while category
        // None or null leaves Quote.
        String key = String.valueOf(cellType);
        if (category != null && !"None".equals(String.valueOf(category))) {
            key = key + "." + category;
        }
        synchronized (this.cellOptions) {
            Object list = this.cellOptions.get(key);
            return list != null ? new ArrayList((ArrayList) list) : new ArrayList();
        }
    }

    /** Sets the content options of a cell type from "TAB^STATE" names separated by commas. */
    public final void putCellOptions(Object cellType, String options) {
        // Each comma entry is trimmed and split on ^. An entry whose two names both parse gives
        // one LimitInfo; an entry without ^, or with a name parseEnum rejects, is dropped. The
        // list can therefore be shorter than the input, e.g. "A^B,C" gives at most one entry.
        ArrayList list = new ArrayList();
        for (String option : options.split(",")) {
            String[] names = option.trim().split("\\^");
            ClientTab tab = ParseUtils.parseEnum(ClientTab.class, names[0], null);
            FragmentState state = names.length == 2 ? ParseUtils.parseEnum(FragmentState.class, names[1], null) : null;
            if (tab != null && state != null) {
                LimitInfo info = new LimitInfo(tab);
                info.mainType = tab;
                info.subType = state;
                list.add(info);
            }
        }
        // The new list replaces any list held for the type and is stored under the type text
        // alone, with no category part.
        synchronized (this.cellOptions) {
            this.cellOptions.put(String.valueOf(cellType), list);
        }
    }

    public final boolean isOtpExempt(Object tab, Object tradeConfig) {
        return flag("OTPExempt." + tab, false);
    }

    public static boolean hasTickData(Object kind) {
        return is("TickData." + kind, true);
    }

    public static boolean supportsTick(Object kind) {
        // Both the kind's TickData switch and the global Tick switch must be on.
        return hasTickData(kind) && isTickEnabled();
    }

    public static boolean isDisplayable(Object quoteId) {
        return is("TLog." + quoteId, true);
    }

    public static int getQueueDepth() {
        return getInstance().queueDepth;
    }

    /** Whether a click on an order queue price opens a ticket. */
    public static boolean getQueueSetting() {
        return is("QueueClick", true);
    }

    public static boolean isTickEnabled() {
        return is("Tick", true);
    }

    public static boolean isLocalOnly() {
        // Defaults to false, like IPO, Margin, CnMarket, CCOG, Snap, Alert and the other switches
        // below that start off; each stays off unless the configuration sets it.
        return is("LocalOnly", false);
    }

    public static boolean isIpoEnabled() {
        return is("IPO", false);
    }

    public static boolean isWatchlistEnabled() {
        return is("Watchlist", true);
    }

    public static boolean isEnabled() {
        return is("AH", true);
    }

    public static boolean isPriceClickEnabled() {
        return is("PriceClick", true);
    }

    public static boolean isTradingEnabled() {
        return is("Trading", true);
    }

    public static boolean hasEquityTrade() {
        return is("EquityTrade", true);
    }

    public static boolean hasDerivativesTrade() {
        return is("DerivativesTrade", false);
    }

    public static boolean hasEquityAccess() {
        return is("EquityAccess", true);
    }

    public static boolean hasRealtimeAccess() {
        return is("RealTime", false);
    }

    /**
     * Quotes count as delayed unless RealTime is set, because that switch defaults to false.
     */
    public static boolean isQuoteDelayed() {
        return !hasRealtimeAccess();
    }

    public static boolean isShortCode() {
        return is("ShortCode", true);
    }

    public static boolean useSlashSymbols() {
        return is("SlashSymbols", false);
    }

    public static boolean useCompactLayout() {
        return is("CompactLayout", false);
    }

    public static boolean isMainlandRestricted() {
        return is("MainlandRestricted", false);
    }

    /**
     * Depends on AppConfig's device type, not on a switch: every device type except 3 counts as
     * large.
     */
    public static boolean isLargeScreen() {
        AppConfig config = AppConfig.getInstance();
        return config.deviceType != 3;
    }

    public static boolean isActive() {
        return is("MelveTec", false);
    }

    public static boolean isMarginEligible() {
        return is("Margin", false);
    }

    public static boolean isCnMarketEligible() {
        return is("CnMarket", false);
    }

    public static boolean isCcogEnabled() {
        return is("CCOG", false);
    }

    public static boolean isQuoteMeterEnabled() {
        return is("QuoteMeter", false);
    }

    public static boolean isClearCacheEnabled() {
        return is("ClearCache", true);
    }

    public static boolean isFreeTier() {
        return is("FreeTier", true);
    }

    public static boolean isSnapAvailable() {
        return is("Snap", false);
    }

    public static boolean isAlertEnabled() {
        return is("Alert", false);
    }
}

/*
 * Holds the live state of one instrument's quote and derives a few values and categories from it.
 * Feeds write the public fields directly, while setNominal and the trade-log methods also raise
 * change events through the inherited notifyChanged, naming each OrderField that moved. The
 * hlBrokers list and the trade-log map are locked on themselves in clone, hasBroker, clearTLogs
 * and mergeTLogs. clone rebuilds each list and the map so that a copy keeps its values while the
 * original goes on updating, and it keeps every alias group pointing at one new object.
 */
package app.quote;

import android.support.v4.media.e_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.chart.FundFlowData;
import app.model.OrderField;
import app.model.QuoteData;
import app.labels.ButtonLabelData;
import app.model.info.StkInfo;
import app.types.CurrencyKind;
import q1.QuoteEvent;

/**
 * Live quote of one instrument: prices, depth, queues, trade log and reference data. Prices left
 * at NaN are unknown. setNominal takes a new last price and derives the change and percent change
 * against the previous close. Names, queues and trade-log maps that screens know under several
 * names are one shared object each.
 */
public final class Quote extends QuoteData implements Cloneable {
    /** A copy of the values as they are now, for a snapshot that later updates leave alone. */
    @Override
    public final Object clone() {
        // Object.clone copies every field by reference, so without the steps below the copy would
        // share each list and map with the original. The StkInfo name tables and fundFlow are not
        // rebuilt and stay shared.
        try {
            Quote copy = (Quote) super.clone();
            copy.bidBrokers = new ArrayList<Integer>(bidBrokers);
            copy.askBrokers = new ArrayList<Integer>(askBrokers);
            // hlBrokers, constituents and tlogs are copied while holding their own lock, the same
            // lock that hasBroker, clearTLogs and mergeTLogs take on hlBrokers and tlogs.
            synchronized (hlBrokers) {
                copy.hlBrokers = new ArrayList<Integer>(hlBrokers);
            }
            // Both names of each pair are pointed at the one new list, so in the copy bidEvents is
            // still the same list as bidQueue, just as in the original.
            copy.bidQueue = copy.bidEvents = new ArrayList<QuoteEvent>(bidQueue);
            copy.askQueue = copy.askEvents = new ArrayList<QuoteEvent>(askQueue);
            synchronized (constituents) {
                copy.constituents = copy.ricList = new ArrayList(constituents);
            }
            copy.dataTypes = new ArrayList(dataTypes);
            copy.wntEntries = copy.wntLinks = new ArrayList(wntEntries);
            synchronized (tlogs) {
                copy.tlogs = new HashMap<Integer, Object>(tlogs);
            }
            // All five trade-log names point at the new map, so the alias group stays intact in
            // the copy.
            copy.tLogs = copy.entries = copy.tickLogs = copy.tradeLogs = copy.tlogs;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Quote implements Cloneable, so super.clone cannot throw here, and the AssertionError
            // only turns the checked exception into an unchecked one.
            throw new AssertionError(e);
        }
    }

    /**
     * The constructor sets code, ric, itemCode, stockCode and symbolCode to the same value, but a
     * feed may later change one of them without the others.
     */
    public String code;
    public String ric;
    public String itemCode;
    public String stockCode;
    public String symbolCode;
    public String underlyingCode;
    public String underlyingSymbolRaw;
    public String defaultName;
    /**
     * names, nameInfo and nameTable are one StkInfo object, while shortName is a separate table.
     */
    public final StkInfo names = new StkInfo();
    public final StkInfo nameInfo = names;
    public final StkInfo nameTable = names;
    public final StkInfo shortName = new StkInfo();
    public String website;
    public String statusText;
    public String suspensionFlag = "";
    public String sourceName;
    public int sourceCode;
    public String currencyCode;
    public String currencyName;
    /**
     * A MIN_VALUE start marks a numeric field that has not been set yet, the way NaN does for
     * prices.
     */
    public int currencyId = Integer.MIN_VALUE;
    public String tradeCurrency;
    public String tradeExchangeRaw;
    public String tradeSpreadCode;
    public String exchangeCode;
    public String newsLine1;
    public String newsLine2;
    public String newsLine4;

    public short market = Short.MIN_VALUE;
    public short marketId = Short.MIN_VALUE;
    public short marketCode = Short.MIN_VALUE;
    public short exchange = Short.MIN_VALUE;
    public short tradeExchange = Short.MIN_VALUE;
    public CurrencyKind marketType = CurrencyKind.None;
    public short securityType = Short.MIN_VALUE;
    public short decimals = Short.MIN_VALUE;
    public short priceType;
    public short indexType;
    /**
     * breakFlag drives isSuspended at value 1 and isHalted at any value other than 0, 1 and
     * Short.MIN_VALUE. Its default of 0 gives neither state.
     */
    public short breakFlag;
    public short priceLimitFlag;
    public short askFlag;
    public short bidFlag;
    public short askPriceFlag;
    public short bidPriceFlag;
    public short refPriceType;
    public String spreadCode;
    public int tradingFlags;
    public int quoteHintCode;
    public int quoteHintType;
    public Double quoteHintValue = Double.NaN;
    public Double quoteHintFlag = Double.NaN;
    public int vcmState;
    public Double vcmType;
    public boolean inactive;
    public boolean askAuction;
    public boolean bidAuction;
    public boolean atFlagAsk;
    public boolean atFlagBid;
    public boolean askAtFlag;
    public boolean bidAtFlag;
    public short exchangeId = Short.MIN_VALUE;
    public String linkedCode;
    public CurrencyKind marketKind = CurrencyKind.None;
    public String boardId;

    public long lotSize = Long.MIN_VALUE;
    public long tradeLotSize = Long.MIN_VALUE;
    public long lotInfo = Long.MIN_VALUE;
    /**
     * These factors start at 1.0, so a value scaled by them is unchanged until the feed sets them.
     */
    public double multiplier = 1.0;
    public double priceMultiplier = 1.0;
    public double forexRate = 1.0;

    /**
     * setNominal always writes nominal and lastPrice together, and QuoteSnapshot falls back to
     * nominal when lastPrice is NaN.
     */
    public double nominal = Double.NaN;
    public double lastPrice = Double.NaN;
    public double prevClose = Double.NaN;
    public Date prevCloseDate;
    public double netChange = Double.NaN;
    public double pctChange = Double.NaN;
    public double pctFluct = Double.NaN;
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    public double volume = Double.NaN;
    public double turnover = Double.NaN;
    public double lastQty = Double.NaN;
    public double bidPrice = Double.NaN;
    public double askPrice = Double.NaN;
    public double bidQty = Double.NaN;
    public double askQty = Double.NaN;
    public double bidRatio = Double.NaN;
    public double bidSpread = Double.NaN;
    public double askSpread = Double.NaN;
    public double ceilingPrice = Double.NaN;
    public double floorPrice = Double.NaN;
    public double refPrice = Double.NaN;
    public double referencePrice = Double.NaN;
    public double projectedPrice = Double.NaN;
    public double upper = Double.NaN;
    public double upperPrice = Double.NaN;
    public double lower = Double.NaN;
    public double lowerPrice = Double.NaN;
    public double iep = Double.NaN;
    public double iev = Double.NaN;
    public double imbalanceQty = Double.NaN;
    public double theorePctChg = Double.NaN;
    public double theoreticalPctChg = Double.NaN;
    public double monthHigh = Double.NaN;
    public double monthLow = Double.NaN;
    public double yearHigh = Double.NaN;
    public double yearLow = Double.NaN;
    public double lifeHigh = Double.NaN;
    public double lifeLow = Double.NaN;
    public Date lifeHighDate;
    public Date lifeLowDate;
    public Date tradeDate;
    public Date lastTradeDate;
    public double marketCap = Double.NaN;
    public double mktCap = Double.NaN;
    public double issuedShares = Double.NaN;
    public double pe = Double.NaN;
    public double eps = Double.NaN;
    public double pBook = Double.NaN;
    public double priceToBook = Double.NaN;
    public double yield = Double.NaN;
    public double yieldValue = Double.NaN;
    public double dividendYield = Double.NaN;
    public double ma10 = Double.NaN;
    public double ma50 = Double.NaN;
    public double rsi14 = Double.NaN;
    public double omv = Double.NaN;
    public double pctOmv = Double.NaN;
    public double openInterest = Double.NaN;
    public double callPrice = Double.NaN;
    public double exPrice = Double.NaN;
    public double exercisePrice = Double.NaN;
    public double cvRatio = Double.NaN;
    public double premium = Double.NaN;
    public double delta = Double.NaN;
    public double iv = Double.NaN;
    public double impliedVolatility = Double.NaN;
    public double effGear = Double.NaN;
    public double effectiveGearing = Double.NaN;
    public double fBuyPrice = Double.NaN;
    public double fBuyVol = Double.NaN;
    public double fSellPrice = Double.NaN;
    public double fSellVol = Double.NaN;
    public double afeFundFlow = Double.NaN;
    public FundFlowData fundFlow;
    public double indexValue = Double.NaN;
    public double indexVolume = Double.NaN;
    public double pctRemain = Double.NaN;
    public double numUp = Double.NaN;
    public double numDown = Double.NaN;
    public double numNoChg = Double.NaN;
    public double numCeiling = Double.NaN;
    public double numFloor = Double.NaN;

    public ArrayList<Integer> bidBrokers = new ArrayList<Integer>();
    public ArrayList<Integer> askBrokers = new ArrayList<Integer>();
    public ArrayList<Integer> hlBrokers = new ArrayList<Integer>();
    public ArrayList<QuoteEvent> bidQueue = new ArrayList<QuoteEvent>();
    public ArrayList<QuoteEvent> bidEvents = bidQueue;
    public ArrayList<QuoteEvent> askQueue = new ArrayList<QuoteEvent>();
    public ArrayList<QuoteEvent> askEvents = askQueue;
    public ArrayList constituents = new ArrayList();
    public ArrayList ricList = constituents;
    public ArrayList dataTypes = new ArrayList();
    public ArrayList wntEntries = new ArrayList();
    public ArrayList wntLinks = wntEntries;

    /**
     * Trade-log entries keyed by index. tlogs and its four aliases are one map, locked on itself
     * in clone, clearTLogs and mergeTLogs.
     */
    public HashMap<Integer, Object> tlogs = new HashMap<Integer, Object>();
    public HashMap<Integer, Object> tLogs = tlogs;
    public HashMap<Integer, Object> entries = tlogs;
    public HashMap<Integer, Object> tickLogs = tlogs;
    public HashMap<Integer, Object> tradeLogs = tlogs;
    /**
     * When mergeTLogs updates the index, tlogCount rises to the highest index merged, which is not
     * the number of entries. For example, merging keys 5 and 9 into an empty log gives a count of
     * 9.
     */
    public int tlogCount;
    /**
     * Every index field is -1 while the log is empty, and clearTLogs and mergeTLogs keep the
     * first-index fields equal to each other and the last-index fields equal to each other.
     */
    public int firstTLogIndex = -1;
    public int firstLogIndex = -1;
    public int firstTickIndex = -1;
    public int lastTLogIndex = -1;
    public int lastTlogIndex = -1;
    public int lastLogIndex = -1;
    public int lastTickIndex = -1;

    public Quote(String code) {
        super(code);
        this.code = code;
        this.ric = code;
        this.itemCode = code;
        this.stockCode = code;
        this.symbolCode = code;
    }

    /** Takes a new last price and derives the change against the previous close. */
    public final void setNominal(double price) {
        nominal = price;
        lastPrice = price;
        // A NaN in either price leaves both changes NaN. For example, a prevClose of 10.0 and a
        // price of 10.5 give a netChange of 0.5 and a pctChange of 5.0.
        if (Double.isNaN(price) || Double.isNaN(prevClose)) {
            netChange = Double.NaN;
            pctChange = Double.NaN;
        } else {
            netChange = price - prevClose;
            // A previous close of 0 leaves pctChange NaN instead of dividing by zero, while
            // netChange is still the price minus 0.
            pctChange = prevClose != 0.0 ? netChange / prevClose * 100.0 : Double.NaN;
        }
        // All three events are raised on every call, even when a value is the same as before.
        notifyChanged(OrderField.Nominal);
        notifyChanged(OrderField.NetChg);
        notifyChanged(OrderField.PctChg);
    }

    /** Short name in the language (a ButtonLabelData or a Locale), else the long name, else the symbol. */
    public final String getName(Object language) {
        // The short-name table is tried first and the long-name table second.
        return pickName(names, longName, language);
    }

    /** Long name in the language, else the short name, else the symbol. */
    public final String getLongName(ButtonLabelData language) {
        return pickName(longName, names, language);
    }

    /**
     * getDisplayName and getLabel use the short-name order, while getField uses the long-name
     * order of getLongName.
     */
    public final String getDisplayName(ButtonLabelData language) {
        return getName(language);
    }

    public final String getField(ButtonLabelData language) {
        return getLongName(language);
    }

    public final String getLabel(ButtonLabelData language) {
        return getName(language);
    }

    private String pickName(StkInfo first, StkInfo second, Object language) {
        // A Locale is turned into a ButtonLabelData by toLanguage, and any other object is passed
        // to StkInfo.get as the key unchanged.
        Object key = language instanceof Locale ? toLanguage((Locale) language) : language;
        String name = first.get(key);
        // When e_2.n holds for the first table's name, the second table's name is taken instead.
        // When it holds for that name too, the inherited symbol is returned.
        if (e_2.n(name)) {
            name = second.get(key);
        }
        return e_2.n(name) ? symbol : name;
    }

    private static ButtonLabelData toLanguage(Locale locale) {
        // Every language other than Chinese maps to English.
        if (!"zh".equals(locale.getLanguage())) {
            return ButtonLabelData.English;
        }
        String country = locale.getCountry();
        // Chinese maps to simplified for country CN or SG or the Hans script. Every other Chinese
        // locale, such as zh_TW, zh_HK or a bare zh, maps to traditional.
        boolean simplified = "CN".equals(country) || "SG".equals(country) || "Hans".equals(locale.getScript());
        return simplified ? ButtonLabelData.SimplifiedChinese : ButtonLabelData.TraditionalChinese;
    }

    /** Empties the trade log and its index window. */
    public final void clearTLogs() {
        // Only the clearing of the map happens under the lock, and the index fields are reset
        // after the lock is released.
        synchronized (tlogs) {
            tlogs.clear();
        }
        tlogCount = 0;
        // Every index alias goes back to -1, the empty state that mergeTLogs tests before it sets
        // the first index.
        firstIndex = -1;
        lastIndex = -1;
        firstTLogIndex = -1;
        firstLogIndex = -1;
        firstTickIndex = -1;
        lastTLogIndex = -1;
        lastTlogIndex = -1;
        lastLogIndex = -1;
        lastTickIndex = -1;
        notifyChanged(OrderField.TLogs);
    }

    /**
     * Adds trade log entries keyed by their index; with updateIndex the index window (first and
     * last index) and the count follow the entries, and with notify the TLogs listeners are told.
     */
    public final void mergeTLogs(java.util.Map<Integer, ?> logs, boolean updateIndex, boolean notify) {
        // A null map returns at once without raising an event, even when notify is set.
        if (logs == null) return;
        synchronized (tlogs) {
            for (java.util.Map.Entry<Integer, ?> e : logs.entrySet()) {
                // Entries with a null key or value are skipped, and an existing key takes the new
                // value.
                if (e.getKey() == null || e.getValue() == null) continue;
                tlogs.put(e.getKey(), e.getValue());
                // The index window can only widen, with the last index only rising and the first
                // only falling. For example, a log holding 3 to 7 that is merged with 1 and 9 ends
                // with first 1 and last 9.
                if (updateIndex && e.getKey() > lastTlogIndex) lastTlogIndex = e.getKey();
                if (updateIndex && (firstTLogIndex < 0 || e.getKey() < firstTLogIndex)) firstTLogIndex = e.getKey();
            }
        }
        if (updateIndex) {
            // The alias index fields are copied outside the lock from the two fields that the loop
            // kept up to date.
            firstIndex = firstLogIndex = firstTickIndex = firstTLogIndex;
            lastIndex = lastTLogIndex = lastLogIndex = lastTickIndex = lastTlogIndex;
        }
        if (updateIndex && lastTlogIndex > tlogCount) tlogCount = lastTlogIndex;
        if (notify) notifyChanged(OrderField.TLogs);
    }

    /** A callable bull/bear contract carries a call price. */
    public final boolean isCbbc() {
        return !Double.isNaN(callPrice);
    }

    /** A warrant has an exercise price and an underlying but no call price. */
    public final boolean isWarrant() {
        // A value in either exercise-price field counts as having a strike.
        boolean hasStrike = !Double.isNaN(exercisePrice) || !Double.isNaN(exPrice);
        return !isCbbc() && hasStrike && !e_2.n(underlyingCode);
    }

    /** Futures and options report open interest. */
    public final boolean isDerivative() {
        return !Double.isNaN(openInterest);
    }

    /** An index quote carries its index value and market breadth. */
    public final boolean isIndex() {
        return !Double.isNaN(indexValue) || !Double.isNaN(numUp);
    }

    public final boolean isSuspended() {
        // Because isHalted excludes a breakFlag of 1, breakFlag alone never makes a quote both
        // suspended and halted.
        return breakFlag == 1 || "S".equals(suspensionFlag);
    }

    public final boolean isHalted() {
        return breakFlag != 0 && breakFlag != 1 && breakFlag != Short.MIN_VALUE;
    }

    /** True once the last trading date has passed. */
    public final boolean isExpired() {
        if (lastTradeDate == null) {
            return false;
        }
        // The quote expires one full day after lastTradeDate's timestamp. A date set at midnight
        // therefore expires at the following midnight.
        long dayMs = 24L * 60L * 60L * 1000L;
        return lastTradeDate.getTime() + dayMs <= System.currentTimeMillis();
    }

    /** The ticket's name for hasFlag: the quote names an underlying instrument. */
    public final boolean isMarketOpen() {
        return hasFlag();
    }

    /** True when the quote names an underlying instrument. */
    public final boolean hasFlag() {
        return !e_2.n(underlyingSymbolRaw);
    }

    /** True when the broker is one of the highlighted brokers (HLBrokers). */
    public final boolean hasBroker(int brokerId) {
        // The lookup holds the list's lock, so it does not run during clone's copy of hlBrokers.
        synchronized (hlBrokers) {
            return hlBrokers.contains(Integer.valueOf(brokerId));
        }
    }
}

package market;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.ui.tasks.DataSource;

/**
 * Trading rules and live state of one market or exchange: session and status codes, trade and
 * business dates, and the order and price types and lot limits it accepts. Codes left at
 * Short.MIN_VALUE are unknown.
 */
public final class MarketInfo extends DataSource {
    public final String code;
    public short exchange = Short.MIN_VALUE;
    public short exchangeId = Short.MIN_VALUE;
    public short categoryId = Short.MIN_VALUE;
    public short marketStatus = Short.MIN_VALUE;
    public int status;
    public int session;
    public int sessionType;
    public int sessionState;
    public boolean online;
    public boolean oddLotAllowed;
    public String orderChannel;
    public Date tradeDate;
    public Date businessDate;
    public Date updateTime;
    public final ArrayList<String> orderTypes = new ArrayList<String>();
    public final ArrayList<String> priceTypes = new ArrayList<String>();
    public final ArrayList<Date> expiryDates = new ArrayList<Date>();
    public final HashMap maxLotsByType = new HashMap();

    public MarketInfo(String code) {
        this.code = code;
    }
}

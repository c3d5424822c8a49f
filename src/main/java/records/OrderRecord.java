/*
 * Holds one order as public fields that other code fills in; there is no logic beyond the
 * constructor. The constructor seeds orderNo, orderRef and orn with the id, so all four references
 * start equal and non-null until something overwrites them. displayName and stockName are the same
 * StkInfo object as longName, so a name written through any one of them shows in all three.
 */
package records;

import java.util.ArrayList;
import java.util.Date;

import app.model.BsType;
import app.model.OrderStatus;
import app.model.info.StkInfo;
import app.ticket.EquityTicketRequest;
import app.types.CurrencyKind;
import app.ui.tasks.DataSource;

/**
 * One order of the order book with its executions (execs) and instruction history (instrs).
 * Quantities left at Long.MIN_VALUE and prices at NaN are unknown.
 */
public final class OrderRecord extends DataSource {
    public final String orderId;
    public String orderNo;
    public String orderRef;
    public String orn;
    public String account;
    public String accountId;
    public String accountNo;
    public String symbol;
    public String symbolCode;
    public String stockCode;
    public String code;
    public String contractCode;
    public String productType;
    public String title;
    public final StkInfo longName = new StkInfo();
    public final StkInfo displayName = longName;
    public final StkInfo stockName = longName;
    public final StkInfo comment = new StkInfo();
    /**
     * The enum fields start at None or Unknown rather than null, so reading them needs no null
     * check.
     */
    public CurrencyKind market = CurrencyKind.None;
    public CurrencyKind currency = CurrencyKind.None;
    public CurrencyKind currencyKind = CurrencyKind.None;
    /**
     * Unlike side, bsType has no default and starts null.
     */
    public BsType bsType;
    public BsType side = BsType.None;
    public String orderType;
    public String origin;
    public OrderStatus status = OrderStatus.Unknown;
    public OrderStatus statusDetail = OrderStatus.Unknown;
    public boolean isT1;
    public boolean amendable;
    public String message;
    public boolean cancellable;
    public boolean allowAmendCancel;
    public boolean isAllowAmend;
    public boolean isModifiable;
    public boolean showActions;
    /**
     * NaN compares false with every value, itself included, so test these prices with Double.isNaN
     * rather than ==.
     */
    public double price = Double.NaN;
    public double limitPrice = Double.NaN;
    public double avgPrice = Double.NaN;
    public short avgPriceFlag;
    public double executedPrice = Double.NaN;
    public double forexRate = Double.NaN;
    /**
     * Starts at 1.0 rather than NaN, unlike the other doubles, so multiplying a price by it leaves
     * the price unchanged.
     */
    public double priceFactor = 1.0;
    public long qty = Long.MIN_VALUE;
    public long quantity = Long.MIN_VALUE;
    public long originalQty = Long.MIN_VALUE;
    /** The order's whole quantity, the amend ticket compares against when its host asks for it. */
    public long totalQty = Long.MIN_VALUE;
    public long execQty = Long.MIN_VALUE;
    public long cancelledQty = Long.MIN_VALUE;
    /**
     * Test quantities for Long.MIN_VALUE before any arithmetic: Long.MIN_VALUE minus 1 wraps round
     * to Long.MAX_VALUE.
     */
    public long outstandingQty = Long.MIN_VALUE;
    public long matches = Long.MIN_VALUE;
    public Date orderDate;
    /** The day the order trades on; a record starts on the day it is made. */
    public Date tradeDate = new Date();
    public Date createTime;
    public Date inputTime;
    public Date updateTime;
    public Date lastInstrTime;
    public Date validity;
    public Date validityDate;
    public EquityTicketRequest ticketRequest;
    /**
     * Raw lists with no element type; both are final, so only their contents change.
     */
    public final ArrayList execs = new ArrayList();
    public final ArrayList instrs = new ArrayList();

    public OrderRecord(String orderId) {
        this.orderId = orderId;
        this.orderNo = orderId;
        this.orderRef = orderId;
        this.orn = orderId;
    }
}

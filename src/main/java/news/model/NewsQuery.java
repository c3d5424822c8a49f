/*
 * Holds a news query's data: a title through NewsBase, price and volume fields, story fields and
 * order fields. It has no behaviour beyond its two constructors, and every field is public and set
 * directly by callers.
 */
package news.model;

import android.support.v4.media.f_2;

import java.util.ArrayList;
import java.util.Date;

import app.types.CurrencyKind;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class NewsQuery extends NewsBase {
    // These start as NaN, which is unequal even to itself, so a test for an unset price needs
    // Double.isNaN.
    public double priceOpen = Double.NaN;
    public double priceHigh = Double.NaN;
    public double priceLow  = Double.NaN;
    public double priceClose = Double.NaN;
    public double volume   = Double.NaN;
    public double adjClose = Double.NaN;

    // -32768 is Short.MIN_VALUE. codeA to codeC are final, so every instance keeps that value.
    public final short codeA = -32768;
    public final short codeB = -32768;
    public final short codeC = -32768;
    public short code = -32768;


    public String categoryName = null;
    public CurrencyKind category = CurrencyKind.None;
    // Starts at Short.MIN_VALUE, not 0, so it differs from any 0 a caller sets.
    public short sortOrder = -32768;

    /** Source ID. */
    public String source = null;

    /** Source code. */
    public String sourceCode = null;

    /** Story ID. */
    public String storyId = null;

    /** Story URL. */
    public String storyUrl = null;

    /** Story headline. */
    public String headline = null;

    /** News date. */
    public Date newsDate = f_2.a();

    /** Page index. */
    public int pageIndex = 0;

    /** News timestamp (Raw value). */
    public long timestamp = Long.MIN_VALUE;

    public boolean enabled = true;

    public String note = null;
    public boolean isRead = false;
    public boolean isFavourite = false;
    public boolean isPinned = false;
    // Raw list that starts empty and is never replaced because the field is final.
    public final ArrayList tags = new ArrayList();

    public NewsQuery(String title) {
        super(title);
    }

    public NewsQuery() {
        // Passes a null title, leaving NewsBase to choose the stored title.
        this(null);
    }

    // The order a ticket sends, when the query carries one; the constructor's text is its account.
    public String accountNo;
    public int accountType;
    public String userId;
    public String userName;
    public String symbol;
    public String symbolCode;
    public String linkedCode;
    public String boardId;
    public short marketId;
    public CurrencyKind marketKind = CurrencyKind.None;
    public String orderType;
    public String side;
    public boolean isBuy;
    public boolean isModify;
    public boolean autoAdjust;
    // Order prices also start as NaN rather than 0.
    public double price = Double.NaN;
    public double triggerPrice = Double.NaN;
    public double condPrice = Double.NaN;
    public double condUpperPrice = Double.NaN;
    public double trailPrice = Double.NaN;
    public double trailUpperPrice = Double.NaN;
    public double trailLowerPrice = Double.NaN;
    // Quantity and lot size start at Long.MIN_VALUE, which differs from any real count.
    public long quantity = Long.MIN_VALUE;
    public long lotSize = Long.MIN_VALUE;
    public String priceText;
    public String remark;
    public Date validity;
    public Date expiryDate;
    public Date tradeDate;
    public String channel;
    public String routeCode;
    public boolean useRoute;
}

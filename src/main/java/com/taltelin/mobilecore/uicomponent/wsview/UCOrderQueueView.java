/*
 * Draws one side of an order queue (bid or ask, set by the boType attribute) as a vertical stack
 * of rowCount rows inside a RelativeLayout. Each row holds text labels for price, volume and, in
 * some modes, trade counts. rebuildRows creates the rows and labels and stores them in per-column
 * lists whose position matches the row index, then refreshValues writes every row. QuoteEvent
 * items registered through setQueueItems report changes to onDataChanged, which routes the field
 * to applyColumnValue, and that method posts the text change to the UI thread. A MarketInfo
 * registered for market status triggers a full refresh, because the first row's auction label
 * depends on it.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.DialogFragmentHost;
import app.infobar.DoubleValueUpdater;
import app.infobar.OrderQueueCallback;
import app.infobar.OrderQueueRowUpdater;
import app.infobar.OrderRowUpdater;
import app.infobar.ShortValueUpdater;
import app.infobar.TextStyleUpdater;
import app.infobar.UiUpdateTask;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.DrawableRes;
import app.listeners.StyleableIds;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import click.ClickListener;

import market.MarketInfo;

import app.model.OrderField;
import app.model.ThemeConfig;

import q1.QuoteEvent;

import tasks.AttachTask;

public class UCOrderQueueView extends RelativeLayout implements DataListener {

    /**
     * Static, so every instance shares it; it is read while rows are built and themed, so a change
     * only shows in a view after its next rebuildRows or applyTheme.
     */
    public static boolean panelMode = false;

    public OrderQueueCallback callback = null;
    /**
     * Fields each QuoteEvent is asked to report when this view registers in setQueueItems, and the
     * fields refreshValues pushes through applyColumnValue for every row.
     */
    public final ArrayList columns = new ArrayList<>();

    /**
     * Filled by rebuildRows in row order, so entry i belongs to row i; separators only get views
     * in panel mode and hold null otherwise.
     */
    public final ArrayList rowViews = new ArrayList<>();
    public final ArrayList separators = new ArrayList<>();

    /**
     * Per-column label lists, also indexed by row; an entry is null where the current mode or
     * panel setting has no such label, and applyColumnValue then skips it.
     */
    public final ArrayList priceBoxes = new ArrayList<>();
    public final ArrayList priceViews = new ArrayList<>();
    public final ArrayList volumeViews = new ArrayList<>();
    public final ArrayList tradeCountViews = new ArrayList<>();
    public final ArrayList changeViews = new ArrayList<>();
    public final ArrayList pctViews = new ArrayList<>();

    /**
     * Items this view listens to; setQueueItems and refreshValues synchronize on this list while
     * reading or changing it.
     */
    public final ArrayList queueItems = new ArrayList<>();

    /**
     * Defaults used when the layout attributes give no positive pixel size; rowHeight is derived
     * from viewHeight in rebuildRows.
     */
    public int rowWidth = UiUtils.dpToPx(100);
    public int viewHeight = UiUtils.dpToPx(200);
    public int rowHeight = 0;
    public Activity activity = null;
    public MarketInfo dataContext = null;

    /**
     * Chosen in the constructor by matching the mode attribute against each DialogFragmentHost
     * value; if none matches, HK stays.
     */
    public DialogFragmentHost viewMode = DialogFragmentHost.HK;
    /**
     * Recomputed by rebuildRows, true only when viewMode is VN.
     */
    public boolean isSpecialMode = false;
    public boolean isBid = true;
    public boolean isReverse = false;
    public int rowCount = 5;
    /**
     * Turned off by refreshValues during a full redraw so the updaters are told not to animate,
     * and back on afterwards so single-field changes from onDataChanged animate.
     */
    public boolean isRefreshing = true;
    /**
     * Copied into each row's highlightEnabled when rows are built and again by setRowEnabled.
     */
    public boolean isRowEnabled = true;

    public UCOrderQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity)
            this.activity = (Activity) context;

        if (attrs != null) {
            // boType 0 means bid and any other value ask; rowCount and isReverse keep their field
            // defaults when the attributes are absent.
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.UCOrderQueueView);
            this.rowCount = ta.getInt(StyleableIds.UCOrderQueueView_rowCount, this.rowCount);
            final int type = ta.getInt(StyleableIds.UCOrderQueueView_boType, 0);
            final int mode = ta.getInt(StyleableIds.UCOrderQueueView_mode, 0);
            this.isReverse = ta.getBoolean(StyleableIds.UCOrderQueueView_isReverse, this.isReverse);
            this.isBid = (type == 0);
            for (DialogFragmentHost o : DialogFragmentHost.values()) {
                if (mode == o.value) {
                    this.viewMode = o;
                    break;
                }
            }
            ta.recycle();

            // getLayoutDimension returns -1 (MATCH_PARENT) or -2 (WRAP_CONTENT) for those values,
            // so only a positive, concrete pixel size replaces the defaults.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
            if (a != null) {
                int dim = a.getLayoutDimension(0, this.rowWidth);
                if (dim > 0)
                    this.rowWidth = dim;

                dim = a.getLayoutDimension(1, this.viewHeight);
                if (dim > 0)
                    this.viewHeight = dim;

                a.recycle();
            }
        }

        // Price and IsAuction share one handler in applyColumnValue, as do Volume and VolPrevChg.
        this.columns.clear();
        this.columns.add(OrderField.Price);
        this.columns.add(OrderField.Volume);
        this.columns.add(OrderField.NumOfTrade);
        this.columns.add(OrderField.IsAuction);
        this.columns.add(OrderField.VolPrevChg);

        this.rebuildRows();
    }

    /**
     * Rebuilds every row from viewMode, rowCount, rowWidth, viewHeight and panelMode, then
     * refreshes their values. Row height is viewHeight split evenly: 600 px over 5 rows gives 120
     * px each, while a rowCount of 0 gives height 0 and builds no rows. The built views are handed
     * to updaters run through UiUtils.runOnUiThread.
     */
    public final void rebuildRows() {
        this.isSpecialMode = (this.viewMode == DialogFragmentHost.VN);
        this.rowHeight = (this.rowCount > 0) ? (this.viewHeight / this.rowCount) : 0;
        UiUtils.runOnUiThread(new androidx.activity.b_2(14, this), this.activity);

        // Every per-row list is emptied before the loop refills it, which keeps list index equal
        // to row index.
        ArrayList rows = this.rowViews;
        rows.clear();

        ArrayList list = this.priceBoxes;
        list.clear();

        ArrayList list2 = this.priceViews;
        list2.clear();
        ArrayList list3 = this.volumeViews;
        list3.clear();

        ArrayList list4 = this.tradeCountViews;
        list4.clear();
        ArrayList list5 = this.changeViews;
        list5.clear();
        ArrayList list6 = this.pctViews;
        list6.clear();

        ArrayList list7 = this.separators;
        list7.clear();
        View preObj = null;

        for (int i = 0; i < this.rowCount; i++) {
            CustLinearLayout row;
            if (i < 0) {
                row = null;
            } else {
                boolean isHK = (this.viewMode == DialogFragmentHost.HK);
                boolean isHKNoPrice = (this.viewMode == DialogFragmentHost.HKNoPrice);
                boolean isVN = (this.viewMode == DialogFragmentHost.VN);
                boolean isTC = (this.viewMode == DialogFragmentHost.TC);
                boolean isTCNoPrice = (this.viewMode == DialogFragmentHost.TCNOPrice);
                boolean isTCDerivatives = (this.viewMode == DialogFragmentHost.TCDerivaties);
                // Price shows everywhere except the two NoPrice modes, volume everywhere except
                // TCDerivaties, and the trade-count labels everywhere except VN.
                boolean hasPrice = !isHKNoPrice && !isTCNoPrice;
                boolean hasVolume = isHK || isHKNoPrice || isVN || isTC || isTCNoPrice;
                boolean hasTrades = isHK || isHKNoPrice || isTC || isTCNoPrice || isTCDerivatives;
                int margin = UiUtils.dpToPx(8);

                // each row reserves a block of 8 view ids starting at 100
                int baseId = 100 + (i * 8);
                // Row 0 gets id 101, its labels 102 to 106, and 108 for the panel-mode box; row 1
                // then starts at 109.
                int rId = baseId + 1;

                if (rId > 0 && i >= 0) {
                    // Full width (-1 is MATCH_PARENT) and one row tall; rule 3 is
                    // RelativeLayout.BELOW, stacking each row under the previous one, while the
                    // first row has no such rule.
                    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, this.rowHeight);
                    if (preObj != null) {
                        lp4.addRule(3, preObj.getId());
                    }
                    final int bgColor;
                    final int bgRowHighLight;
                    // Panel rows get no fill color (0) and the panel highlight color; other rows
                    // alternate through getRowBgColor.
                    if (panelMode) {
                        bgRowHighLight = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H);
                        bgColor = 0;
                    } else {
                        bgColor = UiUtils.getColor(getRowBgColor(i));
                        bgRowHighLight = UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT);
                    }

                    row = new CustLinearLayout(this.activity);
                    row.highlightEnabled = this.isRowEnabled;
                    row.setId(rId);
                    row.setTag(i);
                    row.setLayoutParams(lp4);
                    row.setColors(bgColor, bgRowHighLight);
                    row.setOnClickListener(new ClickListener(20, this));
                    // Clickability copies this whole view's isClickable() at build time, so
                    // changing it later only reaches rows after the next rebuild.
                    row.setClickable(isClickable());
                } else {
                    row = null;
                }

                TextView prevView;
                TextView boxText;
                View separatorView;
                // Panel mode adds a box with id baseId+8 at the row start that shows the row
                // number: 25 dp square, centered in the row with gravity 17 (Gravity.CENTER). It
                // also adds a 1 dp separator aligned to the row's bottom (rule 8 is ALIGN_BOTTOM).
                // The box becomes the anchor the next label sits right of.
                if (panelMode) {
                    int w = UiUtils.dpToPx(25);
                    prevView = this.createTextView(baseId + 8, w, 17, row, null, hasPrice ? UiUtils.dpToPx(25) : 0, UiUtils.dpToPx(5), w);
                    prevView.setBackgroundResource(DrawableRes.bg_price_box_gray_round);

                    int sepHeight = UiUtils.dpToPx(1);
                    separatorView = new View(this.activity);
                    separatorView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, sepHeight);
                    if (row != null)
                        lp.addRule(8, row.getId());
                    separatorView.setLayoutParams(lp);

                    boxText = prevView;
                } else {
                    separatorView = null;
                    boxText = null;
                    prevView = null;
                }

                TextView priceText;
                if (hasPrice) {
                    // Slot into the width and gravity tables: price uses slot 1 in panel mode or
                    // on the VN bid side, otherwise slot 0.
                    int col = (panelMode || (this.isBid && isVN)) ? 1 : 0;
                    prevView = this.createLabel(baseId + 2, this.getLabelWidth(col), this.getLabelSpan(col), row, prevView);
                    priceText = prevView;
                } else {
                    priceText = null;
                }

                TextView volText;
                if (hasVolume) {
                    // Volume uses slot 2 in panel mode, 0 on the VN bid side and 1 otherwise.
                    int col = panelMode ? 2 : (this.isBid && isVN) ? 0 : 1;
                    volText = this.createLabel(baseId + 3, this.getLabelWidth(col), this.getLabelSpan(col), row, prevView);
                    prevView = volText;
                } else {
                    volText = null;
                }

                TextView changeText;
                if (hasTrades) {
                    // A narrow label 8 dp wide with gravity 5 (Gravity.RIGHT), placed between
                    // volume and trade count.
                    changeText = this.createLabel(baseId + 4, margin, 5, row, prevView);
                    prevView = changeText;
                } else {
                    changeText = null;
                }

                TextView tradeCountText;
                if (hasTrades) {
                    // Outside panel mode the trade-count label takes the slot 2 width minus 16 dp
                    // of margins; in panel mode it is 90 px wide and uses the slot 3 gravity.
                    tradeCountText = this.createLabel(baseId + 5, panelMode ? 90 : (this.getLabelWidth(2) - margin * 2), this.getLabelSpan(panelMode ? 3 : 2), row, prevView);
                    prevView = tradeCountText;
                } else {
                    tradeCountText = null;
                }

                TextView pctText;
                if (hasTrades) {
                    // The last label, 8 dp wide and full row height; in panel mode with a price it
                    // keeps a 25 dp right margin.
                    pctText = this.createTextView(baseId + 6, margin, 5, row, prevView, 0, (panelMode && hasPrice) ? UiUtils.dpToPx(25) : 0, Integer.MIN_VALUE);
                } else {
                    pctText = null;
                }

                // on the VN bid side the volume column is placed before the price column
                if (this.isBid && isVN && priceText != null && volText != null) {
                    // Setting rule 1 (RIGHT_OF) to anchor 0 moves volume to the row start, and
                    // price is then placed right of it; VN has no trade labels, so no other view
                    // is anchored on volume.
                    final int volId = volText.getId();
                    RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) volText.getLayoutParams();
                    RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
                    if (lp7 != null) lp7.addRule(1, 0);
                    if (lp8 != null) lp8.addRule(1, volId);
                }

                // Each list gets one entry per row, null included, so later lookups by row index
                // stay aligned.
                rows.add(row);
                list.add(boxText);
                list2.add(priceText);
                list3.add(volText);
                list4.add(tradeCountText);
                list5.add(changeText);
                list6.add(pctText);
                list7.add(separatorView);

                // Row numbers are 1-based, so row 0 shows "1"; Locale.US keeps the digits Western.
                final String label = String.format(Locale.US, "%d", i + 1);
                final int indexColor = UiUtils.getColor(panelMode ? ColorIds.FGCOLOR_TEXT_VAL_SUB : ColorIds.FGCOLOR_TEXT_VAL);
                // The row number and index color go to the first updater and every view of the row
                // to the second, both queued with the activity.
                UiUtils.runOnUiThread(new OrderQueueRowUpdater(this, boxText, label, changeText, indexColor, pctText), this.activity);
                UiUtils.runOnUiThread(new OrderRowUpdater(this, row, boxText, priceText, volText, changeText, tradeCountText, pctText, separatorView), this.activity);
            }

            if (row != null) {
                // Remembered so the next row is placed below this one.
                preObj = row;
            }
        }

        this.refreshValues();
    }

    /**
     * Writes one field of one QuoteEvent into the label of the row named by obj.index and posts
     * the text change to the UI thread. An index past the list size, or a mode without that label,
     * finds no view and changes nothing. None, a null item and any field outside the handled cases
     * are ignored.
     */
    public final void applyColumnValue(OrderField field, QuoteEvent obj) {
        if (field == OrderField.None || obj == null) {
            return;
        }

        String fStr1;
        switch (field) {
            case Price:
            case IsAuction: {
                int idx = obj.index;
                ArrayList arr1 = this.priceViews;
                TextView tv1 = (idx < arr1.size()) ? (TextView) arr1.get(idx) : null;
                // During an auction, row 0's price shows a label chosen from the market status
                // instead of a number; without a MarketInfo the status passed is -32768
                // (Short.MIN_VALUE), and no price is formatted for that row.
                if (obj.isAuction && (idx == 0)) {
                    MarketInfo exInfo = this.dataContext;
                    short aStatus = (exInfo != null) ? exInfo.marketStatus : (short) -32768;
                    if (tv1 != null) {
                        fStr1 = ValueFormatter.getAuctionLabel(aStatus);
                        UiUtils.runOnUiThread(new TextStyleUpdater(tv1, fStr1), this.activity);
                    }
                    return;
                }
                double _val = obj.price;
                short sn = obj.priceFlag;
                // Only a Price change animates, and only outside a full refresh; an IsAuction
                // change redraws the price without animation.
                boolean animate = (field == OrderField.Price) && this.isRefreshing;
                if (tv1 != null) {
                    // TCDerivaties prices use the futures nominal format and every other mode the
                    // plain nominal format; priceFlag goes to the updater along with the text.
                    FormatType ft = (this.viewMode == DialogFragmentHost.TCDerivaties) ? FormatType.FormatFuturesNominal : FormatType.Nominal;
                    fStr1 = ValueFormatter.formatDefaultValue(ft, _val);
                    UiUtils.runOnUiThread(new ShortValueUpdater(this, tv1, fStr1, sn, animate), this.activity);
                }
            }
            break;
            case Volume:
            case VolPrevChg: {
                int idx = obj.index;
                ArrayList arr1 = this.volumeViews;
                TextView tv1 = (idx < arr1.size()) ? (TextView) arr1.get(idx) : null;
                long _val = obj.volume;
                // The volume label gets both the formatted volume and volPrevChg, passed to
                // DoubleValueUpdater together.
                double pVal = obj.volPrevChg;
                boolean animate = this.isRefreshing;
                if (tv1 != null) {
                    fStr1 = ValueFormatter.formatDefaultValue(FormatType.BOVol, _val);
                    UiUtils.runOnUiThread(new DoubleValueUpdater(this, tv1, fStr1, pVal, animate), this.activity);
                }
            }
            break;
            case NumOfTrade: {
                int idx = obj.index;
                ArrayList arr1 = this.tradeCountViews;
                TextView tv1 = (idx < arr1.size()) ? (TextView) arr1.get(idx) : null;
                int _val = obj.numOfTrades;
                boolean animate = this.isRefreshing;
                if (tv1 != null) {
                    fStr1 = ValueFormatter.formatDefaultValue(FormatType.BOQty, _val);
                    UiUtils.runOnUiThread(new UiUpdateTask(this, tv1, fStr1, animate, 0), this.activity);
                }
            }
            break;

            default:
                break;

        }
    }

    /**
     * Relative column weights per mode, read by getLabelWidth; a zero weight gives a zero-width
     * label, and a mode not listed gets an empty array.
     */
    private int[] getLabelWeights() {
        int[] arr = new int[0];
        switch (viewMode) {
            case HK:
                arr = new int[]{5, 4, 4};
                break;
            case HKNoPrice:
                arr = new int[]{0, 5, 5};
                break;
            case VN:
                arr = new int[]{1, 1, 0};
                break;
            case TC:
                arr = new int[]{2, 5, 4, 4};
                break;
            case TCNOPrice:
                arr = new int[]{2, 0, 5, 5};
                break;
            case TCDerivaties:
                arr = new int[]{2, 6, 0, 4};
                break;

            default:
                break;
        }
        return arr;
    }

    /**
     * A label that fills the full row height with no margins.
     */
    public final TextView createLabel(int viewId, int viewWidth, int gravity, CustLinearLayout parent, TextView relObj) {
        return createTextView(viewId, viewWidth, gravity, parent, relObj, 0, 0, Integer.MIN_VALUE);
    }

    /**
     * Builds a single-line TextView placed right of relObj and top-aligned with parent (rule 1 is
     * RIGHT_OF, rule 6 ALIGN_TOP). It returns null when viewId is not positive or parent is null,
     * and callers store that null in their lists.
     */
    public final TextView createTextView(int viewId, int w, int gravity, CustLinearLayout parent, TextView relObj, int marginLeft, int marginRight, int _height) {
        if (viewId > 0 && parent != null) {
            // Integer.MIN_VALUE means use the row height; any other height is centered by a top
            // margin of half the leftover, so a 75 px box in a 120 px row gets 22 px.
            int viewHeight = _height != Integer.MIN_VALUE ? _height : this.rowHeight;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, viewHeight);

            if (relObj != null) {
                lp.addRule(1, relObj.getId());
            }
            lp.addRule(6, parent.getId());

            // Margins are only set when positive, so 0 keeps the layout default.
            if (marginLeft > 0) lp.leftMargin = marginLeft;
            if (marginRight > 0) lp.rightMargin = marginRight;

            if (_height != Integer.MIN_VALUE) {
                int dt = (this.rowHeight - _height) / 2;
                if (dt > 0) {
                    lp.topMargin = dt;
                }
            }


            TextView tv = new TextView(this.activity);

            tv.setId(viewId);
            tv.setLayoutParams(lp);
            // Horizontal gravity comes from the caller, and vertical centering is always added.
            tv.setGravity(gravity | Gravity.CENTER_VERTICAL);

            tv.setIncludeFontPadding(false);
            tv.setPadding(0, 0, 0, 0);
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontsize_medium));

            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSingleLine(true);
            tv.setLines(1);
            return tv;
        }
        return null;
    }

    /**
     * Acts only on a change; it updates highlightEnabled on every existing row while holding the
     * rowViews lock, and rows built later read the new value.
     */
    public final void setRowEnabled(boolean val) {
        if (this.isRowEnabled != val) {
            this.isRowEnabled = val;
            synchronized (this.rowViews) {
                Iterator<CustLinearLayout> it = this.rowViews.iterator();
                while (it.hasNext()) {
                    it.next().highlightEnabled = this.isRowEnabled;
                }
            }
        }
    }

    /**
     * Returns a color resource id, not a color. With isReverse false, row 0 uses the normal bid or
     * ask color and row 1 the light one; isReverse true swaps them.
     */
    public final int getRowBgColor(int index) {
        boolean b = ((index % 2) == 0) == this.isReverse;
        int resId = 0;

        if (this.isBid) {
            resId = b ? ColorIds.BGCOLOR_ROW_BID_LIGHT : ColorIds.BGCOLOR_ROW_BID;
        } else {
            resId = b ? ColorIds.BGCOLOR_ROW_ASK_LIGHT : ColorIds.BGCOLOR_ROW_ASK;
        }

        return resId;
    }

    /**
     * Width of a column slot: the row width, minus 50 dp in panel mode when prices show, times
     * that slot's share of the mode's weights. In HK at 390 px outside panel mode, the weights 5,
     * 4, 4 sum to 13, so slot 0 gets 390·5/13 = 150 px. A negative slot, a slot past the array or
     * an empty weight table gives 0.
     */
    public final int getLabelWidth(int index) {
        if (index < 0) return 0;

        boolean hasPrice = (viewMode != DialogFragmentHost.HKNoPrice) && (viewMode != DialogFragmentHost.TCNOPrice);
        int deduction = (panelMode && hasPrice) ? 50 : 0;
        deduction = UiUtils.dpToPx(deduction);

        int result = rowWidth - deduction;

        int[] weights = getLabelWeights();

        // Starting the sum at Double.MIN_VALUE, the smallest positive double, leaves it
        // practically unchanged; weightPct keeps that value as a marker when the slot is out of
        // range, which leads to a width of 0.
        double total = Double.MIN_VALUE;
        for (int v : weights) {
            total += v;
        }

        double weightPct = Double.MIN_VALUE;
        if (total > 0 && index < weights.length) {
            weightPct = weights[index] / total;
        }

        int imp = Integer.MIN_VALUE;
        if (weightPct != Double.MIN_VALUE) {
            imp = (int) (result * weightPct);
        }

        return (imp > 0) ? imp : 0;
    }

    /**
     * Returns the horizontal gravity for a column slot: 5 is Gravity.RIGHT, and the fallback 3,
     * used for slots past the array, is Gravity.LEFT.
     */
    public final int getLabelSpan(int index) {
        int[] weights = new int[0];
        switch (viewMode) {
            case HK:
            case HKNoPrice:
            case VN:
                weights = new int[]{5, 5, 5};
                break;

            case TC:
            case TCNOPrice:
            case TCDerivaties:
                weights = new int[]{3, 3, 5, 5};
                break;

            default:
                break;
        }

        return (index < weights.length) ? weights[index] : 3;
    }

    /**
     * Ignores non-positive sizes and rebuilds only when width or height actually differs, since a
     * rebuild recreates every row.
     */
    public final void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            if ((this.rowWidth != width) || (this.viewHeight != height)) {
                this.rowWidth = width;
                this.viewHeight = height;
                this.rebuildRows();
            }
        }
    }

    /**
     * Replaces the items this view listens to: it unregisters from each old item, registers for
     * the columns on each new one, then binds exInfo. exInfo is dropped to null when the new list
     * is null or empty. setDataContextExchgInfo ends with refreshValues, so all rows redraw.
     */
    public final void setQueueItems(ArrayList list, MarketInfo exInfo) {
        synchronized (this.queueItems) {
            // Old items are unregistered first; a late callback from one is still ignored by
            // onDataChanged, because the item is no longer in queueItems.
            Iterator<QuoteEvent> it = this.queueItems.iterator();
            while (it.hasNext()) {
                QuoteEvent o = it.next();
                o.removeListener(this);
            }
            this.queueItems.clear();
        }

        if ((list != null) && (list.size() > 0)) {
            synchronized (this.queueItems) {
                this.queueItems.addAll(list);
                Iterator<QuoteEvent> it2 = list.iterator();
                while (it2.hasNext()) {
                    QuoteEvent obj2 = it2.next();
                    obj2.addListener(this, this.columns);
                }
            }
        }

        ArrayList list2 = this.queueItems;
        if (list2 == null || list2.size() <= 0) {
            exInfo = null;
        }

        this.setDataContextExchgInfo(exInfo);
    }

    /**
     * Redraws every row with animation off: row i takes the i-th queued item, or a new QuoteEvent
     * built with index i and this side when the list is shorter, and every column field is
     * applied. Labels are found by each item's own index field, not by its list position.
     */
    public final void refreshValues() {
        this.isRefreshing = false;
        synchronized (this.queueItems) {
            for (int i = 0; i < this.rowCount; i++) {
                QuoteEvent obj = null;

                if (i < this.queueItems.size()) {
                    obj = (QuoteEvent) this.queueItems.get(i);
                } else {
                    obj = new QuoteEvent(i, this.isBid);
                }

                Iterator<OrderField> it = this.columns.iterator();
                while (it.hasNext()) {
                    OrderField f = it.next();
                    this.applyColumnValue(f, obj);
                }
            }
        }
        this.isRefreshing = true;
    }

    /**
     * Reapplies row background and highlight colors, restores the value text style on the change
     * and pct labels, and then refreshes all values.
     */
    public final void applyTheme(ThemeConfig theme) {
        synchronized (this.rowViews) {
            for (int i = 0; i < this.rowViews.size(); i++) {
                CustLinearLayout view = (CustLinearLayout) this.rowViews.get(i);

                final int bgColor;
                final int bgRowHighLight;
                if (panelMode) {
                    bgRowHighLight = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H);
                    bgColor = 0;
                } else {
                    bgColor = UiUtils.getColor(getRowBgColor(i));
                    bgRowHighLight = UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT);
                }

                view.setColors(bgColor, bgRowHighLight);
            }
        }

        synchronized (this.changeViews) {
            for (int i = 0; i < this.changeViews.size(); i++) {
                TextView tv = (TextView) this.changeViews.get(i);
                ColorHelper.applyColorToView(tv, TextStyle.StyleVal, null, false);
            }
        }

        synchronized (this.pctViews) {
            for (int i = 0; i < this.pctViews.size(); i++) {
                TextView tv = (TextView) this.pctViews.get(i);
                ColorHelper.applyColorToView(tv, TextStyle.StyleVal, null, false);
            }
        }

        this.refreshValues();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting puts AttachTask on this view's message queue, so it runs on the UI thread after
        // attachment has finished.
        this.post(new AttachTask(23, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * On a press, parents are asked not to intercept the rest of the gesture, so a scrolling
     * container does not take touches that start here; default handling still decides the result.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Quote changes are applied only for items still in queueItems, so events from items replaced
     * by setQueueItems are dropped. A market status change from MarketInfo redraws all rows,
     * because row 0's auction label depends on it.
     */
    @Override
    public final void onDataChanged(DataSource sender, OrderField field) {
        if (sender instanceof QuoteEvent) {
            QuoteEvent obj = (QuoteEvent) sender;
            if (this.queueItems.contains(obj)) {
                this.applyColumnValue(field, obj);
            }
        } else if (sender instanceof MarketInfo) {
            if (field.ordinal() == OrderField.MktStatus.ordinal()) {
                this.refreshValues();
            }
        }
    }

    /**
     * Moves the single MarketInfo registration: the old context stops notifying this view, and the
     * new one notifies it only on MktStatus. All rows are refreshed afterwards, even when exInfo
     * is null.
     */
    public void setDataContextExchgInfo(MarketInfo exInfo) {
        DataSource obj3 = this.dataContext;
        if (obj3 != null) {
            obj3.removeListener(this);
            this.dataContext = null;
        }
        if (exInfo != null) {
            this.dataContext = exInfo;
            exInfo.addListener(this, OrderField.MktStatus);
        }
        this.refreshValues();
    }
}

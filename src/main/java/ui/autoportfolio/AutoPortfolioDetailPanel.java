/*
 * Builds a scrolling two-column list, one line per entry of CAPTIONS, and fills the value column
 * from the current AutoPortfolioData. onCreateView creates the lines and records each value
 * TextView in valueViews. showHolding then writes the formatted figures into those views by index.
 * setHolding may come before or after the view exists, because showHolding does nothing until
 * valueViews is full and onCreateView calls it once the lines are built. Quantities go through
 * qty, so a Long.MIN_VALUE quantity shows blank.
 */
package ui.autoportfolio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import portfolio.AutoPortfolioData;

/** Popover with every figure of one auto portfolio holding, a caption and a value per line. */
public final class AutoPortfolioDetailPanel extends BaseFragment {
    public int parentIndex = -1;
    public AutoPortfolioData holding;
    public final ArrayList<TextView> valueViews = new ArrayList<>();

    /**
     * The order must match the values array in showHolding, which is filled by the same index; a
     * caption added here needs its value at the same position there.
     */
    public static final int[] CAPTIONS = {
            StringRes.LBL_STOCK, StringRes.LBL_SELLABLE_QTY, StringRes.LBL_RECEIVING_QTY, StringRes.LBL_ONHOLD_QTY,
            StringRes.LBL_MARKET_PRICE, StringRes.LBL_MARKET_VALUE, StringRes.LBL_UNREALIZED_PL,
            StringRes.LBL_UNREALIZED_PL_PCT, StringRes.LBL_WEIGHT, StringRes.LBL_AVG_BOUGHT_PRICE,
            StringRes.LBL_TOTAL_BOUGHT_QTY, StringRes.LBL_TOTAL_BOUGHT_CONSIDERATION, StringRes.LBL_BOUGHT_FEE,
            StringRes.LBL_TOTAL_SOLD_QTY, StringRes.LBL_TOTAL_SOLD_CONSIDERATION, StringRes.LBL_AVG_SOLD_PRICE,
            StringRes.LBL_SOLD_FEE, StringRes.LBL_CASH_DIVIDEND, StringRes.LBL_REALIZED_PL };

    public void setHolding(AutoPortfolioData value) {
        holding = value;
        showHolding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Emptied first so that a second onCreateView does not append a second set of views after
        // the first, which would break the size check in showHolding.
        valueViews.clear();
        for (int caption : CAPTIONS) {
            LinearLayout line = new LinearLayout(inflater.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            TextView cap = new TextView(inflater.getContext());
            cap.setText(caption);
            cap.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            TextView val = new TextView(inflater.getContext());
            val.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            // Both columns get weight 1 with zero width, so caption and value each take half of
            // the line.
            line.addView(cap, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            line.addView(val, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            list.addView(line);
            valueViews.add(val);
        }
        scroll.addView(list);
        // Writes any holding set before the view existed.
        showHolding();
        return scroll;
    }

    /** Writes the holding's figures into the value column; nothing before the view exists. */
    public void showHolding() {
        // Only true once onCreateView has added one value view per caption; until then the holding
        // is only stored.
        if (valueViews.size() != CAPTIONS.length) return;
        // With no holding, a new AutoPortfolioData(null, "") is formatted instead, so the lines
        // are still rewritten and no figures from an earlier holding remain.
        AutoPortfolioData h = (holding != null) ? holding : new AutoPortfolioData(null, "");
        String[] values = {
                h.stockCode,
                qty(FormatType.FormatSellableQty, h.sellableQty),
                qty(FormatType.ReceivingQty, h.receivingQty),
                qty(FormatType.OnHoldQty, h.onHoldQty),
                ValueFormatter.formatDefaultValue(FormatType.MarketPrice, h.marketPrice),
                ValueFormatter.formatDefaultValue(FormatType.TotalMarketValue, h.marketValue),
                ValueFormatter.formatDefaultValue(FormatType.UnrealizedPL, h.unrealizedPL),
                ValueFormatter.formatDefaultValue(FormatType.UnrealizedPLPct, h.unrealizedPLPct),
                ValueFormatter.formatDefaultValue(FormatType.Weight, h.weight),
                ValueFormatter.formatDefaultValue(FormatType.AvgBoughtPrice, h.avgBoughtPrice),
                qty(FormatType.TotalBoughtQty, h.totalBoughtQty),
                ValueFormatter.formatDefaultValue(FormatType.TotalBoughtConsideration, h.totalBoughtConsideration),
                ValueFormatter.formatDefaultValue(FormatType.BoughtFee, h.boughtFee),
                qty(FormatType.TotalSoldQty, h.totalSoldQty),
                ValueFormatter.formatDefaultValue(FormatType.TotalSoldConsideration, h.totalSoldConsideration),
                ValueFormatter.formatDefaultValue(FormatType.AvgSoldPrice, h.avgSoldPrice),
                ValueFormatter.formatDefaultValue(FormatType.SoldFee, h.soldFee),
                ValueFormatter.formatDefaultValue(FormatType.CashDividend, h.cashDividend),
                ValueFormatter.formatDefaultValue(FormatType.RealizedPL, h.realizedPL) };
        for (int i = 0; i < values.length; i++) {
            // A null from the formatter or a null stock code is shown as an empty string.
            valueViews.get(i).setText(values[i] != null ? values[i] : "");
        }
    }

    /**
     * Long.MIN_VALUE gives an empty string; any other value is boxed to Long and formatted, so 500
     * is formatted and Long.MIN_VALUE shows nothing.
     */
    public static String qty(FormatType type, long value) {
        return (value == Long.MIN_VALUE) ? "" : ValueFormatter.formatDefaultValue(type, Long.valueOf(value));
    }
}

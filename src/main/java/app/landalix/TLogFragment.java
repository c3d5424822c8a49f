/*
 * Shows a quote's trade-log entries in a table, a chart and an order queue, with two summary
 * labels, and keeps them in step with the quote that is currently bound. setData only stores an
 * incoming quote as pending, and onResume passes it to bindQuote. bindQuote unregisters this
 * fragment from the previous quote, registers it for the trade-log field of the new one and hands
 * the quote to each subview. Later change notifications arrive in onDataChanged, which recomputes
 * the average-price and count labels through updateVwapAndCount. onPriceClick turns a price event
 * into an equity ticket for the bound item.
 */
package app.landalix;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

import java.util.ArrayList;
import java.util.Locale;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.types.MarketType;
import app.infobar.TLogAdapter;

import app.dock.BaseFragment;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.TLogViewHolder;
import app.listeners.ViewIds;

import app.ui.tasks.DataSource;

import app.ui.update.UiUpdateTask;

import app.infobar.ChartMode;

import types.ChartPage;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.config.ConfigUtils;

import app.labels.ButtonLabelData;

import app.quote.Quote;
import q1.QuoteEvent;
import app.model.TLogEntry;

import app.ticket.EquityTicketRequest;

import app.ui.deferred.DelayedTask;

import app.ui.refresh.ViewUpdateTask;

public class TLogFragment extends BaseFragment implements QuoteListener
{
    /**
     * Holds every subview looked up in onCreateView; any of its view fields may stay null when the
     * layout lacks that id, so each use below is null-checked.
     */
    public final TLogViewHolder viewHolder = new TLogViewHolder(null);
    /**
     * Raw list of the OrderField values this fragment subscribes to on the bound quote; it is
     * passed to addListener and also drives the label update loop at the end of bindQuote.
     */
    public final ArrayList tLogTypes = new ArrayList<>();

    /**
     * Quote currently bound to the views and holding this fragment as a listener; null while
     * nothing is bound.
     */
    public Quote quoteData = null;

    /**
     * Latest quote handed to setData, waiting to be bound; onResume compares it with quoteData to
     * decide whether to rebind.
     */
    public Quote pendingQuoteData = null;

    public TLogFragment() 
    {
        // Seeds the list with the trade-log field so it is never empty; bindQuote rebuilds it
        // under the same lock.
        synchronized (tLogTypes) 
        {
            if (tLogTypes.size() > 0) tLogTypes.clear();
            tLogTypes.add(OrderField.TLogs);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData language)
    {
        // The title is refreshed first, then the order queue and the caption texts, each skipped
        // when its view is absent from the layout.
        updateTitle();
        // Order Queue View
        if (viewHolder.orderQueueView != null)
        {
            ((OrderQueueView) viewHolder.orderQueueView).applyLabels((ButtonLabelData) language);
        }
        // Captions
        if (viewHolder.buyCaption != null) viewHolder.buyCaption.setText(UiUtils.getString(StringRes.LBL_TL_BUY));
        if (viewHolder.sellCaption != null) viewHolder.sellCaption.setText(UiUtils.getString(StringRes.LBL_TL_SELL));
        if (viewHolder.totalCaption != null) viewHolder.totalCaption.setText(UiUtils.getString(StringRes.LBL_TL_TOTAL));
        if (viewHolder.otherCaption != null) ((TextView) viewHolder.otherCaption).setText(UiUtils.getString(StringRes.LBL_TL_OTHER));
    }

    @Override
    public final void applyColors(ThemeConfig config)
    {
        // Base colors are applied first; the trade-log specific tints and separators below are
        // layered on top.
        super.applyColors(config);
        final int clrBuy = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TLOG_BUY);
        final int clrSell = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TLOG_SELL);
        final int clrOther = UiUtils.getColor(ColorIds.BGCOLOR_TLOG_OTHER);

        // Set up the tint color for the color separators.
        // ...buy tint color
        if (viewHolder.buyView != null)
        {
            // The buy, sell and other marker views are colored by tinting their existing
            // background drawable rather than replacing it, so the drawable's shape is kept.
            Drawable drawable = viewHolder.buyView.getBackground();
            setTint(drawable, clrBuy);
        }
        // ...sell tint color
        if (viewHolder.sellView != null)
        {
            Drawable drawable = viewHolder.sellView.getBackground();
            setTint(drawable, clrSell);
        }
        // ...other tint color
        if (viewHolder.otherView != null)
        {
            Drawable drawable = viewHolder.otherView.getBackground();
            setTint(drawable, clrOther);
        }
        // Order Queue View
        if (viewHolder.orderQueueView != null)
        {
            ((OrderQueueView) viewHolder.orderQueueView).applyTheme(config);
        }
        // Apply color for view separators.
        int clrSepLine = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        // All four separator lines share one default separator color.
        if (viewHolder.sepH1 != null) viewHolder.sepH1.setBackgroundColor(clrSepLine);
        if (viewHolder.sepH2 != null) viewHolder.sepH2.setBackgroundColor(clrSepLine);
        if (viewHolder.sepH3 != null) viewHolder.sepH3.setBackgroundColor(clrSepLine);
        if (viewHolder.sepV1 != null) viewHolder.sepV1.setBackgroundColor(clrSepLine);
        // Separator images
        if (viewHolder.sepImage != null) ((ImageView) viewHolder.sepImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        if (viewHolder.sepImage2 != null) ((ImageView) viewHolder.sepImage2).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) 
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // the root is also stored so onResume can post to it.
        View view = inflater.inflate(LayoutIds.quote_tlog_view_ctrl, container, false);
        this.rootHolder.rootView = (ViewGroup)view;

        // VWap View
        viewHolder.vwapLayout = view.findViewById(ViewIds.viewVWap);
        // Footer View
        viewHolder.footerLayout = view.findViewById(ViewIds.viewFooter);
        // Chart View
        viewHolder.chartView = view.findViewById(ViewIds.viewChart);
        // Order Queue View
        viewHolder.orderQueueView = view.findViewById(ViewIds.orderQueueView);
        // TLog View
        viewHolder.tLogTableView = view.findViewById(ViewIds.tLogView);
        // TLog Chart View
        viewHolder.tLogChartView = view.findViewById(ViewIds.tLogChartView);

        // VWap & Total
        viewHolder.vwapCaption = view.findViewById(ViewIds.lblCap_VWap);
        viewHolder.totalCaption = view.findViewById(ViewIds.lblCap_Total);
        viewHolder.vwapValue = view.findViewById(ViewIds.lblVal_VWap);
        viewHolder.totalValue = view.findViewById(ViewIds.lblVal_Total);

        // Buy, Sell & Other
        viewHolder.buyCaption = view.findViewById(ViewIds.lblCap_Buy);
        viewHolder.sellCaption = view.findViewById(ViewIds.lblCap_Sell);
        viewHolder.otherCaption = view.findViewById(ViewIds.lblCap_Other);
        viewHolder.buyView = view.findViewById(ViewIds.viewBuy);
        viewHolder.sellView = view.findViewById(ViewIds.viewSell);
        viewHolder.otherView = view.findViewById(ViewIds.viewOther);
        // Separators
        viewHolder.sepH1 = view.findViewById(ViewIds.viewSepH1);
        viewHolder.sepH2 = view.findViewById(ViewIds.viewSepH2);
        viewHolder.sepH3 = view.findViewById(ViewIds.viewSepH3);
        viewHolder.sepV1 = view.findViewById(ViewIds.viewSepV1);
        viewHolder.sepImage = view.findViewById(ViewIds.imgSep);
        viewHolder.sepImage2 = view.findViewById(ViewIds.imgSep2);
        return view;
    }

    /**
     * Tints the drawable with the given color using the LIGHTEN blend mode.
     *
     * @param drawable The drawable to tint, may be null.
     * @param color The tint color.
     */
    public static void setTint(Drawable drawable, int color)
    {
        // A view without a background yields a null drawable, which is simply left untinted.
        if (drawable == null) return;
        
        // BlendModeColorFilter exists only from API 29; older devices fall back to the PorterDuff
        // overload with the same LIGHTEN mode.
        if (Build.VERSION.SDK_INT >= 29)
        {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.LIGHTEN));
        }
        else
        {
            drawable.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
        }
    }

    /**
     * Saves the new quote data for binding.
     * @param data The new quote data.
     * @param force Indicates whether to force bind the new quote data to UI
     */
    @Override
    public final void setData(Object data, boolean force)
    {
        // Anything that is not a Quote is stored as null, so a later onResume unbinds instead of
        // failing on a cast.
        pendingQuoteData = (data instanceof Quote) ? (Quote) data : null;
        // Binding is not done here; the update task is posted to the UI thread with the force
        // flag, and the stored quote is what onResume binds.
        UiUtils.runOnUiThread(new ViewUpdateTask(this, force, 1));
    }

    @Override
    public final void setData(Object data)
    {
        this.setData(data, false);
    }

    @Override
    public final void onDetach() 
    {
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) 
    {
        super.onAttach(context);

        // The activity is kept only when the context is an Activity; bindQuote uses it as the
        // context for the trade-log adapter.
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() 
    {
        super.onResume();
        // Post a deferred task to the root view.
        if (rootHolder.rootView != null) rootHolder.rootView.post(new DelayedTask(7, this));

        // A pending quote is bound when it differs from the current one; a null pending quote
        // always goes through bindQuote, which unbinds. The same non-null quote is skipped, so the
        // listener is not registered twice.
        Quote onResumeQuote = pendingQuoteData;
        if (onResumeQuote != quoteData || onResumeQuote == null)
            this.bindQuote(onResumeQuote);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onDestroy() 
    {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() 
    {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) 
    {
        // The subviews are configured before the first bind, so the adapter built in bindQuote
        // works on a table already set to HK mode with zero total rows.
        super.onViewCreated(view, savedInstanceState);

        // Initialize components.
        // ...Order Queue View
        if (viewHolder.orderQueueView != null)
        {
            ((OrderQueueView) viewHolder.orderQueueView).ready = true;
            ((OrderQueueView) viewHolder.orderQueueView).updateQuoteMode(View.VISIBLE, false, false);
            ((OrderQueueView) viewHolder.orderQueueView).setQueueDepth(ConfigUtils.getQueueDepth());
            ((OrderQueueView) viewHolder.orderQueueView).listener = this; // Enabling quote listener for OrderQueueView
        }
        // ...TLog Chart View
        if (viewHolder.tLogChartView != null)
        {
            ((UCChartTLogView) viewHolder.tLogChartView).setChartMode(ChartMode.TLogChartModeVertical);
        }
        // ...TLog Table View
        if (viewHolder.tLogTableView != null)
        {
            ((UCTLogTableView) viewHolder.tLogTableView).setMode(MarketType.HK);
            ((UCTLogTableView) viewHolder.tLogTableView).setTotalRow(0);
        }

        // Start with no quote bound.
        this.bindQuote(null);
    }

    /**
     * Implementation for binding quote to detailed UI.
     * @param data Quote data for binding, can be null to unbind.
     */
    public final void bindQuote(Quote data)
    {
        // The previous quote is released first so it stops notifying this fragment; without this,
        // a rebind would leave a stale listener on the old quote.
        if (quoteData != null)
        {
            quoteData.removeListener(this);
            quoteData = null;
        }
        //
        if (data != null)
        {
            quoteData = data;

            synchronized (tLogTypes) 
            {
                // The subscription list is reset to the single trade-log field each time, so
                // repeated binds never add duplicate fields.
                if (tLogTypes.size() > 0) tLogTypes.clear();
                tLogTypes.add(OrderField.TLogs);
            }

            quoteData.addListener(this, tLogTypes);
        }

        // Bind data
        if (viewHolder.orderQueueView != null)
            ((OrderQueueView) viewHolder.orderQueueView).setDataContext(quoteData);
            
        // Find out hide or show TLogs
        final CurrencyKind thisQuoteId = (quoteData != null) ? UiUtils.getMarket(quoteData.itemCode) : CurrencyKind.None;
        // Trade logs are hidden when the market of the item code is not displayable; with no quote
        // bound the market is CurrencyKind.None and the config decides for that value.
        final boolean isHideTLogs = !ConfigUtils.isDisplayable(thisQuoteId);
        if (viewHolder.tLogTableView != null)
        {
            // A new adapter is built for each bind, including an unbind, so rows from a previous
            // quote are never reused.
            TLogAdapter adapter = new TLogAdapter(activity, (CustListView) ((UCTLogTableView) viewHolder.tLogTableView).listHolder.listView);
            ((UCTLogTableView) this.viewHolder.tLogTableView).setAdapter(adapter);
            ((UCTLogTableView) this.viewHolder.tLogTableView).highlightEnabled = true;
            ((UCTLogTableView) this.viewHolder.tLogTableView).refreshAdapter();

            // Hide or show TLogs based on the currency setting
            ((UCTLogTableView) this.viewHolder.tLogTableView).updateTableDisplay(isHideTLogs ? View.INVISIBLE: View.VISIBLE, true, false);
            ((UCTLogTableView) this.viewHolder.tLogTableView).setScrollEnabled(false);
            ((UCTLogTableView) this.viewHolder.tLogTableView).setDataContext(quoteData);
        }
        if (viewHolder.tLogChartView != null)
            ((UCChartTLogView) viewHolder.tLogChartView).setDataContext(quoteData);

        // Update total vwap & count labels, if any.
        needsRefresh = false;
        // With no quote bound, a placeholder quote is passed so the null guard in
        // updateVwapAndCount does not skip the label refresh.
        Quote updateTargetQuote = (quoteData != null) ? quoteData : new Quote(null);
        for (OrderField nextField : (ArrayList<OrderField>) tLogTypes)
            updateVwapAndCount(nextField, updateTargetQuote);

        // After the labels are set, a UI update task is queued on the UI thread for this fragment.
        UiUtils.runOnUiThread(new UiUpdateTask(13, this));
    }

    @Override
    public final void clearQuote()
    {
        this.bindQuote(null);
    }

    @Override
    public final void onPriceClick(QuoteEvent quoteEvent)
    {
        // Clicks are ignored when there is no event or no bound quote, and when the item code
        // fails the e_2.n check.
        if (quoteEvent == null)
            return;

        if (quoteData == null || e_2.n(quoteData.itemCode))
            return;

        String itemCode = quoteData.itemCode;
        double quotePrice = quoteEvent.price;
        
        if (!e_2.n(itemCode)) 
        {
            // The ticket carries the bound item code and the clicked price, and is opened as the
            // EquityTicket page.
            EquityTicketRequest equityRequest = new EquityTicketRequest();
            equityRequest.setItemCode(itemCode);
            equityRequest.price = quotePrice;
            showPage(ChartPage.EquityTicket, equityRequest);
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField orderField)
    {
        // Every source still reaches the base handler; only Quote sources also recompute the
        // summary labels.
        super.onDataChanged(source, orderField);
        if (source instanceof Quote)
            updateVwapAndCount(orderField, (Quote) source);
    }

    @Override
    public final void onFirstShow()
    {
    }

    /**
     * Zero threshold used below: only strictly positive volumes are summed into the side and price
     * totals.
     */
    public static final int NO_FLAG = 0;

    /**
     * Updates vwap and count value based on a specific quote and order field type.
     * @param orderField The order field type.
     * @param data The quote value.
     */
    public final void updateVwapAndCount(OrderField orderField, Quote data)
    {
        // Only the order field with ordinal 123 is summarised here.
        if (data == null || orderField.equals(OrderField.None) || orderField.ordinal() != 123)
            return;

        // vwapCount counts internal entries, nVolInTrade and totalAmt cover every priced entry,
        // and vwapVolInTrade with totalVwapAmt cover internal entries only.
        int vwapCount = 0, nextVwapCount;
        long nVolInTrade = 0L, vwapVolInTrade = 0L, buyVol = 0L, sellVol = 0L;
        double vwap, totalAmt = 0.0, totalVwapAmt = 0.0;
        int tlogMinCount;

        //
        Boolean isStopHighlight = UiUtils.isDelayed(data.itemCode);
        // Special currencies only cover the latest 4 entries.
        if (isStopHighlight) tlogMinCount = Math.max(data.lastTLogIndex - 4 + 1, data.firstTLogIndex);
        else tlogMinCount = data.firstTLogIndex;

        // Walks from the newest index down to tlogMinCount, and never below 1. Example:
        // lastTLogIndex 10 and firstTLogIndex 3 on a delayed item give max(7, 3) = 7, so indices
        // 10 down to 7 are read; with lastTLogIndex 5 the floor stays 3.
        for (int pField = data.lastTLogIndex; pField > 0 && pField >= tlogMinCount; --pField)
        {
            // Indices missing from the map are skipped, so gaps in the log do not stop the walk.
            TLogEntry nextItem = data.tLogs.containsKey(pField) ? (TLogEntry) data.tLogs.get(pField) : null;

            if (nextItem != null)
            {
                if (nextItem.isInternal()) vwapCount++;

                // Only entries with side "B" or "S" and positive volume count toward the buy and
                // sell volumes; any other side is ignored.
                if (!e_2.n(nextItem.side) && nextItem.volume > NO_FLAG)
                {
                    if (nextItem.side.equals("B")) buyVol += nextItem.volume;
                    else if (nextItem.side.equals("S")) sellVol += nextItem.volume;
                }

                // turnover serves only as a NaN filter; the amount itself is price times volume.
                // Example: entries at 10 x 100 and 11 x 200 give totalAmt 3200 over 300 shares.
                if (!Double.isNaN(nextItem.turnover))
                {
                    long vol = nextItem.volume;
                    if (vol > NO_FLAG)
                    {
                        // Calculate AVG value
                        double amount = nextItem.price * vol;
                        totalAmt += amount;
                        nVolInTrade += vol;
                        //
                        if (nextItem.isInternal())
                        {
                            totalVwapAmt += amount;
                            vwapVolInTrade += vol;
                        }
                    }
                }
            }
        }
        // The right-hand count is the newest log index itself, not the number of entries read in
        // the loop.
        nextVwapCount = data.lastTLogIndex;
        long totalSideVol = sellVol + buyVol;
        if (totalSideVol > NO_FLAG)
        {
            long buyRatio = buyVol / totalSideVol;
        }
        if (nVolInTrade > NO_FLAG && totalAmt > 0.0)
        {
            // Overall average price. With the example above, 3200 / 300 is about 10.667; with no
            // positive volume or amount it becomes NaN, and the formatter receives that.
            vwap = totalAmt / nVolInTrade;
        }
        else vwap = Double.NaN;
        //
        if (vwapVolInTrade > NO_FLAG && totalVwapAmt > 0.0)
        {
            // Average over internal entries only: if just the 11 x 200 entry is internal, 2200 /
            // 200 = 11.
            totalVwapAmt = totalVwapAmt / vwapVolInTrade;
        }
        else totalVwapAmt = Double.NaN;
        ///
        String formattedVWap = ValueFormatter.formatDefaultValue(FormatType.VWap, totalVwapAmt);
        String strVwap = ValueFormatter.formatDefaultValue(FormatType.VWap, vwap);
        // The label reads internal average first, then overall average, separated by " / ";
        // Locale.US keeps the text independent of the device locale.
        String strText = String.format(Locale.US, "%s / %s", formattedVWap, strVwap);
        // Delayed items show "-- / --" instead of counts, since only the latest few entries are
        // summed for them.
        String strCount = (isStopHighlight) ? "-- / --" : String.format(Locale.US, "%d / %d", vwapCount, nextVwapCount);
        ///
        this.setLabelText(this.viewHolder.vwapValue, strText);
        this.setLabelText(this.viewHolder.totalValue, strCount);
    }
}

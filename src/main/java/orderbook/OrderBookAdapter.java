/*
 * Feeds an order table with one section: position 0 is a header built by OrderBookHeaderHolder,
 * and each later position is an order whose key sits in orderIds, drawn by OrderBookRowHolder.
 * isFutures and isStockOption are copied into each holder when it is created, and they also decide
 * how an order is fetched and how its symbol becomes a quote key. Holders are stored as view tags,
 * so recycled views are rebound rather than rebuilt. Each bind moves the row's listener
 * subscriptions from the previous order and quote to the current ones.
 */
package orderbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;
import java.util.Iterator;

import app.actionmode.ViewCache;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.TableBaseAdapter;
import app.ui.update.UiUpdateTask;

import click.ItemClickListener;

import app.config.AppConfig;

import app.quote.Quote;

import records.OrderRecord;

import app.model.OrderField;

public final class OrderBookAdapter extends TableBaseAdapter {
    /**
     * Order keys read as Strings by getRowView; a row's childIndex is used directly as a position
     * in this list.
     */
    public final ArrayList orderIds;
    /**
     * Copied into a holder only when that holder is created, so recycled holders keep the mode
     * they were built with; getRowView also reads these flags on every bind to fetch orders and
     * build quote keys.
     */
    public boolean isFutures;
    public boolean isStockOption;

    public OrderBookAdapter(Activity activity, TCCustListView tcCustListView) {
        super(activity, tcCustListView);
        orderIds = new ArrayList();
        isFutures = false;
        isStockOption = false;
    }

    @Override
    public final int getCount() {
        // The total is one header row plus the children of every section, and the section count is
        // clamped to at least 1. With getSectionCount fixed at 1 and five keys, the result is 1 +
        // 5 = 6.
        int totalCount = getSectionCount();
        totalCount = Math.max(1, totalCount);
        int childCount = 1;
        int i1 = 0;

        for(; i1 < totalCount; i1++) {
            childCount += getChildCount(i1);
        }

        return childCount;
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getChildCount(int sectionIndex) {
        return orderIds.size();
    }

    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int index) {
        // Position 0 is the header (type 0) and every other position is an order row (type 1),
        // which matches the two types from getViewTypeCount, so headers and rows are recycled
        // separately.
        return index != 0 ? 1 : 0;
    }

    @Override
    public final View getSectionView(int sectionIndex, View convertView, ViewGroup parentView) {
        OrderBookHeaderHolder orderBookHeaderHolder = null;
        // A recycled view's tag holds its holder; a view with no tag falls through and a new
        // header is built.
        if (convertView != null) {
            orderBookHeaderHolder = (OrderBookHeaderHolder) convertView.getTag();
        }
        if (orderBookHeaderHolder == null) {
            orderBookHeaderHolder = new OrderBookHeaderHolder(context, parentView);
            // Chooses the quantity column title, and is set only when the holder is built.
            orderBookHeaderHolder.showOsQty = isFutures || isStockOption;
            orderBookHeaderHolder.cellHolder.view = (ViewGroup) orderBookHeaderHolder.context.getLayoutInflater().inflate(LayoutIds.orderbook_header, orderBookHeaderHolder.parent, false);
            // The tag lets later calls recover this holder from the recycled view.
            orderBookHeaderHolder.cellHolder.view.setTag(orderBookHeaderHolder);
            orderBookHeaderHolder.headerViews.nameView = (TextView) orderBookHeaderHolder.cellHolder.view.findViewById(ViewIds.lbl_Name);

            orderBookHeaderHolder.headerViews.priceView = (TextView) orderBookHeaderHolder.cellHolder.view.findViewById(ViewIds.lbl_Price);
            orderBookHeaderHolder.headerViews.qtyView = (TextView) orderBookHeaderHolder.cellHolder.view.findViewById(ViewIds.lbl_Qty);
            orderBookHeaderHolder.headerViews.statusView = (TextView) orderBookHeaderHolder.cellHolder.view.findViewById(ViewIds.lbl_Status);

            convertView = orderBookHeaderHolder.getCellView();
        }
        // Labels and colours are reapplied on every call, not only at creation, so a recycled
        // header picks up the current language and theme.
        orderBookHeaderHolder.lastIndex = sectionIndex;
        AppConfig appConfig = this.appConfig;

        orderBookHeaderHolder.onLayout(appConfig.language);
        orderBookHeaderHolder.onBind(appConfig.theme);
        return convertView;
    }

    @Override
    public final View getRowView(ViewGroup parentView, View convertView, int sectionIndex, int childIndex) {
        OrderBookRowHolder holder;
        if (convertView != null) {
            holder = (OrderBookRowHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new OrderBookRowHolder(context, parentView);
            // The modes must be copied before the views are looked up, because the visibility and
            // layout steps below read them.
            holder.futuresMode = isFutures;
            holder.stockOptionMode = isStockOption;
            holder.cellRef.view = (ViewGroup) holder.context.getLayoutInflater().inflate(LayoutIds.orderbook_row, holder.parentView, false);
            ViewCache itemHolder = holder.cellRef;
            itemHolder.view.setTag(holder);
            holder.rowViews.exchgView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Exchg);
            holder.rowViews.symbolView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Symbol);
            holder.rowViews.nameView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Name);
            holder.rowViews.orderTypeView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_OrderType);
            holder.rowViews.priceView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Price);
            holder.rowViews.statusView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Status);
            holder.rowViews.qtyView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Qty);

            holder.rowViews.executedView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_Executed);
            holder.rowViews.bsView = (TextView) itemHolder.view.findViewById(ViewIds.lbl_BS);
            if (holder.rowViews.bsView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the buy/sell column appears only for
                // plain orders.
                holder.rowViews.bsView.setVisibility((!holder.futuresMode && !holder.stockOptionMode) ? 0 : 8);
            }
            if ((TextView) holder.rowViews.exchgView != null) {
                View localView = holder.rowViews.exchgView;
                int i3 = 0;
                if (holder.futuresMode || holder.stockOptionMode) {
                    i3 = 8;
                }
                ((TextView) localView).setVisibility(i3);
            }
            // In futures or options mode the exchange view is gone, so the symbol's left edge is
            // aligned to the name view with RelativeLayout rule 5 (ALIGN_LEFT).
            if ((holder.futuresMode || holder.stockOptionMode) && (TextView) holder.rowViews.symbolView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TextView) holder.rowViews.symbolView).getLayoutParams();
                layoutParams.addRule(5, ((TextView) holder.rowViews.nameView).getId());
                ((TextView) holder.rowViews.symbolView).setLayoutParams(layoutParams);
            }
            ViewGroup vg = (ViewGroup) holder.cellRef.view;
            // The click listener is attached once, when the row is built, and holds the holder, so
            // it keeps working when the holder is rebound to other orders.
            ItemClickListener listener = new ItemClickListener(13, holder);
            vg.setOnClickListener(listener);
            convertView = holder.getCellView();
        }

        OrderRecord orderRecord = null;
        Quote matchedQuote = null;
        String orderId = null;

        // An index past the end leaves orderId null instead of throwing. If getOrder then returns
        // null, the row is filled from an empty record.
        if (childIndex < orderIds.size()) {
            orderId = (String) orderIds.get(childIndex);
        }

        orderRecord = displayManager.getOrder(orderId, true, isFutures, isStockOption);
        if (orderRecord != null) {
            String str1 = null;
            // For plain orders the quote key joins symbol and market through formatSymbol with
            // argument 2; futures and options use the raw symbol.
            if ((!isFutures && !isStockOption)) {
                str1 = UiUtils.formatSymbol(orderRecord.symbol, orderRecord.market, 2);
            } else {
                str1 = orderRecord.symbol;
            }
            matchedQuote = cacheManager.getQuote(str1, true);
        }

        holder.selectedIndex = sectionIndex;
        holder.rowIndex = childIndex;
        holder.onLayout(appConfig.language);
        holder.highlightRow(appConfig.theme);

        // The old order subscription is dropped first, so a recycled holder stops getting updates
        // for an order it no longer shows.
        if (holder.orderRecord != null) {
            holder.orderRecord.removeListener(holder);
            holder.orderRecord = null;
        }
        if (orderRecord != null) {
            holder.orderRecord = orderRecord;
            // statusFields is rebuilt before it is passed to addListener, so the subscription
            // covers the full field list.
            holder.initOrderFields();
            holder.orderRecord.addListener(holder, holder.statusFields);
        }

        holder.animateEnabled = false;
        // With no order bound, an empty OrderRecord("") is pushed through every field, so values
        // left from the previous order are overwritten.
        OrderRecord currentOrder = holder.orderRecord != null ? holder.orderRecord : new OrderRecord("");

        // This uses the same lock that initOrderFields takes, so the list cannot be cleared while
        // it is being iterated.
        synchronized (holder.statusFields) {
            ArrayList statusFields = holder.statusFields;
            Iterator iterator = statusFields.iterator();
            for(; iterator.hasNext(); ) {
                OrderField orderField = (OrderField)iterator.next();
                holder.updateField(orderField, currentOrder);
            }
        }
        UiUtils.post(new UiUpdateTask(16, holder));
        // bindItem runs last; it swaps the quote subscription and rewrites the symbol-side fields
        // from the new quote.
        holder.bindItem(matchedQuote);
        return convertView;
    }
}

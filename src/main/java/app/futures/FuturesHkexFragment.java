/*
 * Lists the futures contracts of one product on the exchange chosen by market type. reload finds
 * the exchange and category, collects matching products, puts their keys into contractCodes for
 * the picker popup, and applies the first product or the current one. applyContract gathers the
 * product's quote codes for a background ListTask, copies its quotes into allContracts, filters
 * them into contracts, sorts that list, and hands it to the table adapter on the UI thread. A row
 * click, or the column with ordinal 220 in onSortChanged, opens a derivatives ticket for that
 * row's contract. Each of the three lists is locked on itself while being rebuilt.
 */
package app.futures;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.media.e_2;

import androidx.biometric.j_2;
import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;
import java.util.Collections;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import app.format.RequestFactory;
import app.format.UiUtils;

import app.functions.ItemFilter;

import app.runnables.ListTask;

import app.ui.fragment.ContractSelectionListener;
import app.ui.fragment.TableBaseAdapter;

import app.ui.tasks.AnchoredPopupDialog;

import app.dock.PageFragment;

import app.labels.ButtonLabelData;

import app.net.Command;

import app.picker.ReadQuoteTableTaskFragment;

import market.MarketInfo;
import app.products.Product;
import app.products.ProductKey;
import app.quote.Quote;

import app.quotes.QuoteSnapshot;

import app.ticket.EquityTicketRequest;
import model.LimitInfo;
import app.ticket.SubscribeRequest;

import types.ChartPage;
import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;

import app.event.BaseEvent;
import app.event.OrderEvent;

public class FuturesHkexFragment extends PageFragment implements ContractSelectionListener {
    public static final int defaultMode = 0;
    public Product selectedItem;
    public final FuturesViews views = new FuturesViews(0);
    /**
     * Passed to the adapter when t1 builds it, and replaced by onSortChanged for every column
     * except ordinal 220.
     */
    public OrderField sortKey = OrderField.PctChg;
    /**
     * contracts is the filtered list shown in the table, contractCodes holds the product keys for
     * the picker, and allContracts holds every quote of the selected product.
     */
    public final ArrayList contracts = new ArrayList<>();
    public final ArrayList contractCodes = new ArrayList<>();
    public final ArrayList allContracts = new ArrayList<>();
    /**
     * These defaults (exchange 1, category 12) are used again in reload when no market info is
     * found.
     */
    public short exchangeId = 1;
    public short categoryId = 12;
    public ContractListAdapter listAdapter = null;

    public FuturesHkexFragment() {
        clientTab = ClientTab.Futures;
    }

    @Override
    public final void applyLabels(ButtonLabelData data) {
        updateTitle();
        ((ReadQuoteTableTaskFragment) views.contentView).refresh();
    }

    @Override
    public final void resizePopup() {
        ViewGroup contentView = (ViewGroup) rootHolder.rootView;
        int popupHeight = (int) (contentView.getMeasuredHeight() * 0.7);
        AnchoredPopupDialog popupDialog = (AnchoredPopupDialog) views.popup;
        if (popupDialog != null) {
            popupDialog.setSize(0, (int) (popupHeight / appConfig.displayMetrics.density));
        }
    }

    @Override
    public final void onSortChanged(int index, OrderField column) {
        if (column.ordinal() != 220) {
            this.sortKey = column;
            ContractListAdapter adapter = this.listAdapter;
            if (adapter != null) {
                adapter.sortField = column;
                adapter.notifyDataSetChanged();
            }
        } else {
            // this column opens the derivatives ticket for the row's contract
            Quote quote;
            if (index < contracts.size()) {
                quote = (Quote) contracts.get(index);
            } else {
                quote = null;
            }
            if (quote != null) {
                String code = quote.code;
                QuoteSnapshot snapshot = quoteStore.find(code, true);
                openTicket(code, snapshot != null ? snapshot.lastPrice : Double.NaN);
            }
        }
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        // The theme goes to the picker content and to the choice box colors. views.contentView and
        // views.choiceContainer are cast without null checks, so t1 must have created them first.
        super.applyTheme(theme);
        FuturesViews views = this.views;
        ((ReadQuoteTableTaskFragment) views.contentView).applyTheme(theme);
        ((RelativeLayout) views.choiceContainer).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        views.choiceLabel.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        views.choiceLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
    }

    @Override
    public final void reload() {
        int ordinal = marketType.ordinal();
        Product selected = null;
        String exchange;
        String exchangeName;
        if (ordinal != 23) {
            exchange = null;
            exchangeName = null;
        } else {
            exchange = "HK";
            exchangeName = "HKEX";
        }
        MarketInfo marketInfo = account.findMarketInfo(exchange, exchangeName, false);

        // When no market info is found, the filter falls back to category 12 and exchange 1.
        categoryId = marketInfo != null ? marketInfo.categoryId : (short) 12;
        exchangeId = marketInfo != null ? marketInfo.exchangeId : (short) 1;

        // contractCodes is rebuilt under its own lock. A product is kept only if its symbol passes
        // the e_2.n check, it has at least one quote, and both its exchange and category match.
        synchronized (contractCodes) {
            if (contractCodes.size() > 0) {
                contractCodes.clear();
            }

            ArrayList exchangeList = new ArrayList<>();
            for (Product element : (ArrayList<Product>) account.products) {
                if (!e_2.n(element.symbol) && element.quotes.size() > 0 && element.exchangeId == this.exchangeId && element.categoryId == this.categoryId) {
                    exchangeList.add(element);
                }
            }

            // The products are ordered by an IndexPicker comparator before their keys are copied,
            // so the picker lists them in that order.
            Collections.sort(exchangeList, new IndexPicker(this, 0));
            ArrayList tempList = new ArrayList<>();
            tempList.addAll(exchangeList);
            for (Product element : (ArrayList<Product>) tempList) {
                contractCodes.add(element.key);
            }
        }

        ReadQuoteTableTaskFragment fragment = (ReadQuoteTableTaskFragment) views.contentView;
        if (fragment != null) {
            fragment.setItems(contractCodes);
        }

        if (e_2.n(marketCode)) {
            marketCode = account.defaultMarketCode;
        }

        // The first product is chosen only when nothing is selected yet, otherwise the current
        // selection is kept. With no products and no selection, applyContract receives null and
        // clears the view.
        if (selectedItem == null && contractCodes.size() > 0) {
            selected = account.findProduct((ProductKey) contractCodes.get(0), false);
        } else {
            Product current = selectedItem;
            if (current != null) {
                selected = current;
            }
        }
        applyContract(selected);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(LayoutIds.futures_hkex_view_ctrl, viewGroup, false);
        rootHolder.rootView = (ViewGroup) view;
        TCTableBaseView tableView = (TCTableBaseView) view.findViewById(ViewIds.view_TableContent);
        FuturesViews views = this.views;
        views.tableView = tableView;
        views.choiceContainer = (RelativeLayout) view.findViewById(ViewIds.comboBox_ChoiceBoxContainer);
        views.choiceLabel = (TextView) view.findViewById(ViewIds.lbl_Choice);
        return view;
    }

    @Override
    public final void releaseData() {
        // Passing null unsubscribes against an empty code list. Then any open popup is dismissed.
        this.reloadQuotes(null);
        FuturesViews views = this.views;
        AnchoredPopupDialog popup = (AnchoredPopupDialog) views.popup;
        if (popup != null && popup.isShowing()) {
            ((AnchoredPopupDialog) views.popup).dismiss();
        }
    }

    public final void applyContract(Product contract) {
        // Quote codes are kept distinct and active, and each must pass the e_2.n check. For
        // example, quotes A, A and an inactive B give [A].
        ArrayList quoteCodes = new ArrayList<>();
        if (this.selectedItem != null) {
            this.selectedItem = null;
        }

        if (contract != null) {
            this.selectedItem = contract;
            for (Quote quote : (ArrayList<Quote>) contract.quotes) {
                if (!e_2.n(quote.code) && !quoteCodes.contains(quote.code) && !quote.inactive) {
                    quoteCodes.add(quote.code);
                }
            }
        }

        Product selected = this.selectedItem;
        if (selected != null) {
            String name = selected.names.getText(appConfig.language);
            // The product name is posted in the user's language through j_2 with code 2.
            UiUtils.post(new j_2(this, name, 2));
        }

        UiUtils.runInBackground(new ListTask(this, quoteCodes, 5));

        // allContracts is refilled under its lock. With a null contract or a product without
        // quotes it stays empty, and the table ends up empty.
        synchronized (allContracts) {
            allContracts.clear();
            Product current = this.selectedItem;
            if (current != null && current.quotes.size() > 0) {
                allContracts.addAll(this.selectedItem.quotes);
            }
        }

        // Order matters: the filter is applied to the fresh allContracts, sortContracts orders the
        // result, and only then is the list passed to the adapter on its context's UI thread.
        this.rebuildContractList();
        this.sortContracts(OrderField.LastTradeDate, SortOrder.Ascending);
        TableBaseAdapter adapter = this.listAdapter;
        if (adapter != null) {
            ArrayList list = this.contracts;
            UiUtils.runOnUiThread(new z1_2(adapter, list, 3), adapter.context);
        }
    }

    @Override
    public final void l1() {
        // Dropping the picker and popup makes the next t1 call build new ones for the new views.
        FuturesViews views = this.views;
        if ((ReadQuoteTableTaskFragment) views.contentView != null) {
            views.contentView = null;
        }

        if ((AnchoredPopupDialog) views.popup != null) {
            views.popup = null;
        }
        super.l1();
    }

    public final void reloadQuotes(ArrayList codes) {
        // Pending requests are cancelled first. Nothing is sent while disconnected. Codes that
        // were dropped are unsubscribed, the quote items are updated, and codes that were added
        // are subscribed.
        if (codes == null) {
            codes = new ArrayList<>();
        }

        ArrayList addedCodes = getAddedCodes(codes);
        ArrayList removedCodes = getRemovedCodes(codes);

        this.cancelPendingRequests();
        if (this.isConnected()) {
            if (removedCodes.size() != 0) {
                Command command = RequestFactory.buildRemoveCommand(removedCodes);
                if (command != null) {
                    SubscribeRequest request = new SubscribeRequest(marketCode);
                    request.setCodes(removedCodes);
                    sendRequest(command, request);
                }
            }
            boolean sent = true;
            updateQuoteItems(codes, true);
            Command command;
            if (addedCodes.size() != 0 && (command = RequestFactory.buildAddCommand(addedCodes)) != null) {
                SubscribeRequest request = new SubscribeRequest(marketCode);
                request.setCodes(addedCodes);
                sendRequest(command, request);
            } else {
                sent = false;
            }
            // When no subscribe request went out, the loading indicator is cleared here. Otherwise
            // an OrderEvent with type ordinal 30 clears it in onEvent.
            if (!sent) {
                showLoading(false);
            }
        }
    }

    @Override
    public final void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        FuturesViews views = this.views;

        View container = (RelativeLayout) views.choiceContainer;
        if (container != null) {
            container.setOnClickListener(new ViewClickListener(5, this));
        }

        if ((ReadQuoteTableTaskFragment) views.contentView == null) {
            ReadQuoteTableTaskFragment contentView = new ReadQuoteTableTaskFragment(activity);
            views.contentView = contentView;
            contentView.listener = this;
        }

        if ((AnchoredPopupDialog) views.popup == null) {
            AnchoredPopupDialog popup = new AnchoredPopupDialog(activity);
            views.popup = popup;
            popup.setSize(0, 310);
            AnchoredPopupDialog dialog = (AnchoredPopupDialog) views.popup;
            dialog.anchorView = (RelativeLayout) views.choiceContainer;
            dialog.position = 2;
            dialog.setContentView((ReadQuoteTableTaskFragment) views.contentView);
        }

        TCTableBaseView tableView = (TCTableBaseView) views.tableView;
        if (tableView != null) {
            tableView.listener = this;
            ContractListAdapter adapter = new ContractListAdapter(activity, (TCCustListView) ((TCTableBaseView) views.tableView).holder.listView);
            this.listAdapter = adapter;
            adapter.sortField = sortKey;
            adapter.notifyDataSetChanged();
            ((TCTableBaseView) views.tableView).setAdapter(this.listAdapter);
        }

        Product selected = this.selectedItem;
        if (selected != null) {
            String name = selected.names.getText(appConfig.language);
            UiUtils.post(new j_2(this, name, 2));
        }
    }

    @Override
    public final void refreshData() {
        Product selected = this.selectedItem;
        if (selected != null) {
            this.applyContract(selected);
        }
    }

    @Override
    public final void onRowClick(TCTableBaseView tableView, int column, int row) {
        Quote quote;
        if (row < contracts.size()) {
            quote = (Quote) contracts.get(row);
        } else {
            quote = null;
        }
        if (quote != null) {
            openTicket(quote.code, Double.NaN);
        }
    }

    @Override
    public final void stopRequests() {
        this.cancelPendingRequests();
    }

    @Override
    public final void onTableReloaded() {
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // The event is cast to OrderEvent without a check. Only type ordinal 30 clears the loading
        // indicator.
        if (((OrderEvent) event).type.ordinal() == 30) {
            showLoading(false);
        }
    }

    @Override
    public final void onCellLayout(FrameLayout frameLayout, int i) {
    }

    @Override
    public final void onPickerOpened() {
    }

    @Override
    public final void onPickerClosed() {
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final void k1() {
        E = true;
    }

    /**
     * Filtering runs under the allContracts lock, and the copy into contracts runs under its own
     * lock afterwards, so the two locks are never held together. A null filter result copies every
     * contract.
     */
    public final void rebuildContractList() {
        ArrayList filtered;
        synchronized (allContracts) {
            filtered = UiUtils.filter(allContracts, new ItemFilter(6, this));
        }

        synchronized (contracts) {
            if (contracts.size() > 0) {
                contracts.clear();
            }
            contracts.addAll(filtered == null ? allContracts : filtered);
        }
    }

    @Override
    public final void m1() {
        E = true;
    }

    public final void openTicket(String code, double price) {
        // The call is skipped when the code fails the e_2.n check. Otherwise a prefilled request
        // is wrapped in LimitInfo and opened on the DerivativesTicket page.
        if (e_2.n(code)) {
            return;
        }
        EquityTicketRequest request = new EquityTicketRequest();
        request.symbolCode = code;
        request.price = price;
        request.prefilled = true;
        LimitInfo info = new LimitInfo();
        info.ticketRequest = request;
        openPage(ChartPage.DerivativesTicket, info);
    }

    public final void sortContracts(OrderField sortKey, SortOrder sortOrder) {
        OrderField primaryField = OrderField.None;
        OrderField secondaryField = OrderField.None;
        // An empty list returns before any lock is taken. Otherwise the list is sorted in place
        // with a TransferFragment comparator.
        if (contracts.size() == 0) {
            return;
        }

        synchronized (contracts) {
            Collections.sort(contracts, new TransferFragment());
        }
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void onTableScrolled(int i, int i1) {
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }
}

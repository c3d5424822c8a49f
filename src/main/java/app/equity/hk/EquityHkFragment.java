/*
 * A screen fragment that shows three index price boxes, a table of codes taken from a hosted
 * quote's constituents, and a popup picker of markets, all placed inside one CompositeCtrl.
 * onCreateView finds the views and builds the popup, and onViewCreated moves the price row,
 * category box and table into the composite control and wires the list adapter.
 * resolveSelectedCode and refreshData choose a code, and requestQuote records it in pendingCode.
 * onQuoteLoaded accepts only the reply that matches pendingCode and hands the quote to setQuote.
 * updateQuoteList then pushes the constituents to the adapter and adjusts subscriptions.
 * pendingCode, currentCode, quote, watchListIds and indexFields form the state these steps share.
 */
package app.equity.hk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.support.v4.media.e_2;

import app.config.ConfigUtils;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.io.Serializable;
import java.util.ArrayList;

import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.format.UiUtils;
import app.format.ValueFormatter;

import composite.CompositeListener;

import app.session.Account;

import app.labels.ButtonLabelData;

import app.ui.fragment.ContractSelectionListener;
import app.ui.fragment.TableBaseAdapter;

import widget.AdapterUpdateTask;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;

import app.ui.update.UiUpdateTask;

import app.dock.BaseFragment;

import app.model.ColumnEntry;
import app.equity2.SearchScope;

import app.quote.Quote;

import app.event.BaseEvent;

import app.ticket.EquityTicketRequest;
import model.LimitInfo;

import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

public class EquityHkFragment extends BaseFragment implements TableEventListener, ContractSelectionListener, CompositeListener {
    public final EquityHkViews views = new EquityHkViews(0);
    public EquityListAdapter adapter = null;
    /**
     * Field list passed to quote.addListener in setQuote. It is reset to the single entry RicList
     * under its own lock each time a quote is attached.
     */
    public final ArrayList requestTypes = new ArrayList<>();
    /**
     * Market ids read from ConfigUtils in loadWatchList. They key account.entryGroups when a
     * default symbol is picked, and they are handed to the popup's LeftFragment.
     */
    public final ArrayList watchListIds = new ArrayList<>();
    /**
     * The three index codes rebuilt by resetPriceBoxes and subscribed as a group by refreshRows.
     */
    public final ArrayList indexFields = new ArrayList<>();
    /**
     * Sort column kept on the fragment so that an adapter built again in onViewCreated starts with
     * the last chosen column.
     */
    public OrderField sortKey = OrderField.PctChg;
    /**
     * The {@link Quote} being hosted.  Null if we are not hosting any
     * quotes.
     */
    public Quote quote = null;

    @Override
    public final void clearPriceBoxes() {
        // The popup is dismissed only if it exists and is showing. The three price boxes then lose
        // their data, and setQuote(null) detaches the hosted quote and unsubscribes currentCode.
        Dialog popup = (AnchoredPopupDialog) views.popup;
        if (popup != null && popup.isShowing())
            ((AnchoredPopupDialog) views.popup).dismiss();

        ((UCPriceBoxView) views.priceBox1).setDataContext(null);
        ((UCPriceBoxView) views.priceBox2).setDataContext(null);
        views.priceBox3.setDataContext(null);
        // setQuote(null) also runs updateQuoteList with no source, which posts an empty code list
        // to the adapter.
        setQuote(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EquityHkViews v = views;

        // A click on the category box goes to a CancelClickListener bound to this fragment. The
        // popup built in onCreateView is anchored to the same box.
        if (v.catTypeBox != null) {
            CancelClickListener myListener = new CancelClickListener(9, this);

            ((RelativeLayout) v.catTypeBox).setOnClickListener(myListener);
        }

        // Each view is removed from the inflated root before addContentView below. An Android view
        // can have only one parent, and adding one that is still attached throws.
        if (v.priceContainer != null)
            ((ViewGroup) rootHolder.root).removeView((RelativeLayout) v.priceContainer);

        if (v.catTypeBox != null)
            ((ViewGroup) rootHolder.root).removeView((RelativeLayout) v.catTypeBox);

        if (v.table != null)
            ((ViewGroup) rootHolder.root).removeView((TCTableBaseView) v.table);

        // The control gets its fragment manager, listener and refresh layout before any content is
        // added.
        if (v.compositeCtrl != null) {
            ((CompositeCtrl) v.compositeCtrl).setFragmentManager(getChildFragmentManager());
            CompositeCtrl ctrl = (CompositeCtrl) v.compositeCtrl;
            ctrl.layoutType = 1;
            ctrl.ctrlListener = this;
            ctrl.bindRefreshLayout((SwipeRefreshLayout) v.swipeRefresh, true);
        }

        if (v.priceContainer != null)
            ((CompositeCtrl) v.compositeCtrl).addContentView((RelativeLayout) v.priceContainer);

        if (v.catTypeBox != null)
            ((CompositeCtrl) v.compositeCtrl).addContentView((RelativeLayout) v.catTypeBox);

        // The adapter wraps the table's own list view and takes the current sortKey before it is
        // attached. A recreated view therefore keeps the previous sort.
        if (v.table != null) {
            ((TCTableBaseView) v.table).listener = this;
            adapter = new EquityListAdapter(activity, (TCCustListView) ((TCTableBaseView) v.table).holder.listView);
            adapter.column = sortKey;
            adapter.notifyDataSetChanged();
            ((TCTableBaseView) v.table).setAdapter(adapter);
            ((CompositeCtrl) v.compositeCtrl).addContentView((TCTableBaseView) v.table);
        }

        // loadWatchList fills watchListIds and passes them to leftFragment, which onCreateView
        // must already have created.
        loadWatchList();
        updateTitle();

        // buildLayout runs last, after the price row, category box and table have all been added
        // as content.
        if (v.compositeCtrl != null)
            ((CompositeCtrl) v.compositeCtrl).buildLayout();
    }

    public EquityHkFragment() {
        clientTab = ClientTab.EquityInfo;
        fragmentState = FragmentState.HK;

        // requestTypes starts with RicList only, the same content setQuote restores later.
        synchronized (requestTypes) {
            requestTypes.clear();
            requestTypes.add(OrderField.RicList);
        }
    }

    public final void updateTitle() {
        String name;
        String ric;
        // currentCode is formatted with mode 4 for the lookup. If no entry is found, the market
        // name and the code both show "--".
        String ricFormatted = UiUtils.formatSymbol(currentCode, CurrencyKind.None, 4);
        ColumnEntry entry = account.findEntry(ricFormatted, false);

        if (entry != null) {
            // The full name is used when the entry asks for it or when the config exists and does
            // not use short codes. A null appConfig therefore gives the short form.
            boolean fullName = entry.showFull || (appConfig != null && !appConfig.configUtils.isShortCode());
            name = ValueFormatter.getTradeMarketName(null, entry.marketId);
            ric = entry.getName(SearchScope.Name, fullName);
        } else {
            name = "--";
            ric = "--";
        }

        // The title text is applied on the UI thread, because callers such as onQuoteLoaded may
        // not run there.
        UiUtils.runOnUiThread(
            new TransferFragment((Object) this, (Serializable) name, (Object) ric, 0),
            activity
        );
    }

    @Override
    public final void resolveSelectedCode() {
        final boolean isRT = appConfig.configUtils.hasRealtimeAccess();

        // The realtime-access flag is read now and handed to the UI-thread task as a fixed value.
        UiUtils.runOnUiThread(new ViewStateUpdater(0, this, isRT));
        resetPriceBoxes();

        // Order of choice: pendingCode, then the hosted quote's ric, then the first entry of the
        // first watch-list group, else null. Example: no pending code, no quote, watchListIds [m]
        // and group m holding entries A and B, so A's code is chosen.
        String code = pendingCode;
        if (e_2.n(code)) {
            // Fall back to the hosted quote's code.
            Quote q = quote;
            code = (q != null && !e_2.n(q.ric)) ? q.ric
                // Use the first symbol in group.
                : watchListIds.size() > 0 ? (((ArrayList) account.entryGroups.get(watchListIds.get(0))).size() > 0 ? ((ColumnEntry) ((ArrayList) account.entryGroups.get(watchListIds.get(0))).get(0)).code : null) : null;
        }

        final String symbol = code;
        // forceUpdate is true, so the request is sent even when the code equals currentCode. A
        // null or empty code is ignored inside requestQuote.
        requestQuote(symbol, true);
        // refreshRows also re-subscribes the three index codes that resetPriceBoxes just stored.
        refreshRows();
    }

    public final void resetPriceBoxes() {
        UCPriceBoxView box1 = (UCPriceBoxView) views.priceBox1;
        // Each box is bound only if it was found in the layout. Its quote comes from quoteStore
        // for the account's matching index code.
        if (box1 != null) box1.setDataContext(quoteStore.getQuote(account.indexCode1, true));

        UCPriceBoxView box2 = (UCPriceBoxView) views.priceBox2;
        if (box2 != null) box2.setDataContext(quoteStore.getQuote(account.indexCode2, true));

        UCPriceBoxView box3 = views.priceBox3;
        if (box3 != null) box3.setDataContext(quoteStore.getQuote(account.indexCode3, true));

        // indexFields is cleared before the three codes are added, so repeated calls keep exactly
        // three entries instead of adding more.
        synchronized (indexFields) {
            if (indexFields.size() > 0) indexFields.clear();
            indexFields.add(account.indexCode1);
            indexFields.add(account.indexCode2);
            indexFields.add(account.indexCode3);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // activity is stored only when the context is an Activity. onCreateView builds
        // LeftFragment and the popup with it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup ctrlContainer) {
        // The view is inflated without attaching it to the container. The root is kept in
        // rootHolder so onViewCreated can move children out of it.
        View view = inflater.inflate(LayoutIds.equity_hk_view_ctrl, ctrlContainer, false);
        rootHolder.root = (ViewGroup) view;

        EquityHkViews v = views;

        v.compositeCtrl = (CompositeCtrl) view.findViewById(ViewIds.compCtrl);
        v.swipeRefresh = (SwipeRefreshLayout) view.findViewById(ViewIds.dragToRefreshRoot);
        v.sep1 = view.findViewById(ViewIds.view_Container_sep1);
        v.sep2 = view.findViewById(ViewIds.view_Container_sep2);
        v.priceContainer = (RelativeLayout) view.findViewById(ViewIds.view_Price);
        v.priceBox1 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox1);
        v.priceBox2 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox2);
        v.priceBox3 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox3);
        v.table = (TCTableBaseView) view.findViewById(ViewIds.viewTable);
        v.catTypeBox = (RelativeLayout) view.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        v.rankCat = (TextView) view.findViewById(ViewIds.textView_RankCat);
        v.rankType = (TextView) view.findViewById(ViewIds.textView_RankType);

        // Selections in the left list are reported back to this fragment.
        v.leftFragment = new LeftFragment(activity);
        v.leftFragment.selectionListener = this;
        AnchoredPopupDialog popup = new AnchoredPopupDialog(activity);
        v.popup = popup;
        popup.setSize(0, 310);

        // The popup opens at position 2 relative to the category box, with an overlay frame as its
        // content view, before LeftFragment is set as its content.
        AnchoredPopupDialog anchored = (AnchoredPopupDialog) v.popup;
        RelativeLayout anchor = (RelativeLayout) v.catTypeBox;
        FrameLayout overlay = UiUtils.createOverlay(Boolean.FALSE);
        anchored.anchorView = anchor;
        anchored.contentView = overlay;
        anchored.position = 2;
        ((AnchoredPopupDialog) v.popup).setContentView(v.leftFragment);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onCtrlReset() {
    }

    @Override
    public final void onResumeFragment() {
        // currentCode is cleared so that resolveSelectedCode starts without a previous selection.
        // setQuote, reached later through onQuoteLoaded, then has no old code to unsubscribe.
        clearRequests();
        currentCode = null;
        resolveSelectedCode();
    }

    @Override
    public final void onLayoutChanged() {
        EquityHkViews v = views;

        // The control is measured first, so that the container's measured width read below is
        // current.
        View compositeCtrl = v.compositeCtrl;

        if ((CompositeCtrl) compositeCtrl != null) {
            ((CompositeCtrl) compositeCtrl).measureLayout();
        }

        int containerWidth = ((RelativeLayout) v.priceContainer).getMeasuredWidth();

        int margin = UiUtils.dpToPx(46);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((UCPriceBoxView) v.priceBox2).getLayoutParams();

        // Only the middle box is resized, to a third of the container width less a fixed margin.
        // Example: a width of 1000 px and a margin of 138 px give (1000 - 138) / 3 = 287 px.
        lp.width = (containerWidth - margin) / 3;

        ((UCPriceBoxView) v.priceBox2).setLayoutParams(lp);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((ViewGroup) rootHolder.root).post(new UiUpdateTask(9, this));
    }

    @Override
    public final void onCtrlExpanded() {
    }

    @Override
    public final void onCtrlCollapsed() {
    }

    @Override
    public final void refreshRows() {
        if (isReady()) {
            // Loading is switched off here only when neither index subscriptions nor a quote
            // request went out. Otherwise it stays on, and onQuoteLoaded turns it off for the
            // matching reply.
            setLoading(true);
            boolean indexRequested = false;
            boolean bidAsk = false;

            if (indexFields.size() > 0) {
                subscribeCodes(indexFields, 7);
                indexRequested = true;
            }

            // currentCode is requested again with forceUpdate true, so the request is not skipped
            // as a repeat.
            if (!e_2.n(currentCode)) {
                requestQuote(currentCode, true);
                bidAsk = true;
            }

            if (!indexRequested && !bidAsk) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void refreshData() {
        boolean isRT = appConfig.configUtils.hasRealtimeAccess();

        // refreshData reloads the watch list before choosing a symbol. The membership test below
        // then checks the fresh market ids.
        UiUtils.runOnUiThread(new ViewStateUpdater(0, this, isRT));
        loadWatchList();
        resetPriceBoxes();

        Quote q = quote;
        String code = q != null ? q.ric : null;

        ColumnEntry iData = account.findEntry(code, false);
        String symbol = null;

        // The hosted quote's code is kept only if its entry's market is in the watch list and that
        // group still contains the code. Example: an entry in a market that was dropped from the
        // config falls through to the first group's first symbol.
        if (iData != null && watchListIds.contains(iData.marketId))
            for (ColumnEntry entry : (ArrayList<ColumnEntry>) account.entryGroups.get(iData.marketId)) {
                if (entry.code.equals(iData.code)) {
                    symbol = iData.code;
                    break;
                }
            }

        // Use the first symbol in group.
        if (symbol == null && watchListIds.size() > 0)
            symbol = (((ArrayList) account.entryGroups.get(watchListIds.get(0))).size() > 0 ? ((ColumnEntry) ((ArrayList) account.entryGroups.get(watchListIds.get(0))).get(0)).code : null);

        // forceUpdate is true, so the chosen code is fetched again even if it is already current.
        requestQuote(symbol, true);
    }

    @Override
    public final void applyLabels(ButtonLabelData box) {
        hideKeypad();
        final EquityHkViews v = views;
        ((UCPriceBoxView) v.priceBox1).getClass();
        ((UCPriceBoxView) v.priceBox2).getClass();
        v.priceBox3.getClass();
    }

    @Override
    public final void onSymbolSelected(String aCode) {
        // forceUpdate is false here, so picking the code already shown sends no request and only
        // closes the popup.
        requestQuote(aCode, false);
        EquityHkViews v = views;
        Dialog popup = (AnchoredPopupDialog) v.popup;
        if (popup != null && popup.isShowing())
            ((AnchoredPopupDialog) v.popup).dismiss();
    }

    @Override
    public final void onDestroyView() {
        CompositeCtrl compositeCtrl = (CompositeCtrl) views.compositeCtrl;
        // The listener is cleared and the control released before the base class tears the view
        // down.
        if (compositeCtrl != null) {
            compositeCtrl.ctrlListener = null;
            compositeCtrl.release();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLayoutChanged(FrameLayout aParent, int aChildCount) {
    }

    @Override
    public final void onNetworkChanged(Boolean isConnected) {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onScrolled(int firstVisibleItem, int visibleItemCount) {
    }

    @Override
    public final void onSortChanged(int contextId, OrderField aColumn) {
        // Ordinal 220 does not change the sort. It opens an equity ticket for the row's code, and
        // every other column becomes the new sort key.
        if (aColumn.ordinal() != 220) {
            sortKey = aColumn;
            EquityListAdapter listAdapter = adapter;
            if (listAdapter != null) {
                listAdapter.column = aColumn;
                listAdapter.notifyDataSetChanged();
            }
        } else {
            String code = getCodeAt(contextId);
            Quote codeQuote = quoteStore.getQuote(code, false);
            // The price is NaN when quoteStore has no cached quote for the code. The ticket is
            // still opened with that value.
            double price = codeQuote != null ? codeQuote.lastPrice : Double.NaN;
            // No ticket is opened when e_2.n(code) holds for the row's code.
            if (!e_2.n(code)) {
                EquityTicketRequest request = new EquityTicketRequest();
                request.symbol = code;
                request.price = price;
                request.fromQuote = true;
                LimitInfo info = new LimitInfo();
                info.payload = request;
                openPage(ChartPage.EquityTicket, info);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onRowClick(TCTableBaseView sender, int columnId, int rowId) {
        // Only the row index is used to find the code. columnId is ignored, and the level-one
        // quote page opens for that code.
        String ric = getCodeAt(rowId);

        LimitInfo info = new LimitInfo();
        info.code = ric;
        openPage(ChartPage.QuoteL1, info);
    }

    @Override
    public final void onLoginChanged(Boolean isLogged) {
        // A refresh happens on login only. Logging out leaves the rows as they are.
        if (isLogged)
            refreshRows();
    }

    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        Quote q;

        // Kinds other than 1 and 6 return without doing anything.
        switch (c2_2.b(event.kind)) {
            case 1:
                // A reply is applied only if its request code matches pendingCode, so a reply to
                // an older request cannot replace the current quote. Its timestamp still updates
                // the account.
                if (UiUtils.isSameCode(event.requestCode, pendingCode)) {
                    q = quoteStore.getQuote(event.requestCode, false);
                    // The quote is read from quoteStore instead of the quote parameter. A reply
                    // with found false clears the hosted quote.
                    setQuote(event.found ? q : null);
                    // currentCode is assigned after setQuote, because setQuote unsubscribes the
                    // old currentCode. Setting it first would unsubscribe the newly loaded code.
                    currentCode = event.requestCode;
                    pendingCode = null;
                    updateTitle();
                    setLoading(false);
                }

                if (event.hasTimestamp && event.timestamp != null)
                    account.setUpdateTime(event.timestamp);

                break;

            case 6:
                if (event.hasTimestamp && event.timestamp != null)
                    account.setUpdateTime(event.timestamp);

                break;

            default:
                return;
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField aField) {
        super.onDataChanged(source, aField);
        if (source instanceof Quote) {
            // Changes to a hosted quote go through updateQuoteList as cached data, so only the
            // codes that were added or removed change subscriptions. Account changes are ignored.
            updateQuoteList(aField, (Quote) source, true);
        } else if (source instanceof Account) {

        }
    }

    public final void loadWatchList() {
        ConfigUtils config = ConfigUtils.getInstance();
        CurrencyKind kind = CurrencyKind.Local;
        // Market ids come from the Local currency kind. They are copied into watchListIds under
        // its lock and then passed to the popup list.
        ArrayList marketIds = config.getCodes(kind);

        synchronized (watchListIds) {
            watchListIds.clear();
            for (Short marketId : (ArrayList<Short>) marketIds) {
                watchListIds.add(marketId);
            }
        }

        views.leftFragment.setMarketIds(watchListIds);
    }

    public final void setQuote(Quote newQuote) {
        DataSource current = quote;
        // The old quote loses this listener before any new one is attached. Its code is
        // unsubscribed and cleared only when currentCode passes the e_2.n check.
        if (current != null) {
            current.removeListener(this);
            this.quote = null;
            if (!e_2.n(currentCode)) {
                unsubscribeSymbol(currentCode, 2);
                currentCode = null;
            }
        }

        if (newQuote != null) {
            this.quote = newQuote;
            synchronized (requestTypes) {
                requestTypes.clear();
                requestTypes.add(OrderField.RicList);
            }
            // The new quote reports only the fields in requestTypes, which is RicList.
            quote.addListener(this, requestTypes);
        }

        // This runs even when both quotes are null, so the table is emptied whenever no quote is
        // hosted.
        updateQuoteList(OrderField.RicList, quote, false);
    }

    public final void updateQuoteList(OrderField field, Quote source, boolean isCachedData) {
        if (field == OrderField.None) {
            return;
        }
        // Only ordinal 119 changes the list. A null source is treated as an empty list of
        // constituents.
        if (field.ordinal() == 119) {
            ArrayList codes;
            if (source != null) {
                codes = source.constituents;
            } else {
                codes = new ArrayList<>();
            }

            // Added and removed codes are found before updateQuoteItems runs with the new list.
            ArrayList added = getAddedCodes(codes);
            ArrayList removed = getRemovedCodes(codes);
            if (isActivePage()) {
                // For a fresh quote (isCachedData false), every requested code is unsubscribed and
                // none is subscribed here. For an update, only the removed codes are dropped and
                // the added ones subscribed. Both cases apply only while the page is active.
                unsubscribeCodes(!isCachedData ? getRequestedCodes() : removed, 5);
                updateQuoteItems(codes, true);
                if (isCachedData) {
                    subscribeCodes(added, 5);
                }
            }

            // The adapter gets the new codes on the UI thread even when the page is not active.
            TableBaseAdapter tableAdapter = adapter;
            if (tableAdapter != null) {
                UiUtils.runOnUiThread(new AdapterUpdateTask(tableAdapter, codes, 3), tableAdapter.context);
            }
        }
    }

    @Override
    public final void hideDialog() {
        EquityHkViews v = views;
        Dialog popup = (AnchoredPopupDialog) v.popup;
        if (popup != null && popup.isShowing()) {
            ((AnchoredPopupDialog) v.popup).dismiss();
        }
    }

    /** A list picked in the popup is shown. */
    @Override
    public final void onQuoteSelected(String code) {
        hideDialog();
        requestQuote(code, false);
    }

    public final void requestQuote(String symbol, boolean forceUpdate) {
        // Nothing is requested for a symbol that fails the e_2.n check or while the page is
        // inactive. In those cases pendingCode and the loading state stay unchanged.
        if (!e_2.n(symbol) && isActivePage()) {
            CurrencyKind kind = CurrencyKind.None;
            AppConfig config = appConfig;
            int format;
            // Format 2 applies when the config uses short codes. Otherwise, including when
            // appConfig is null, format 3 is used.
            if (config != null && config.configUtils.isShortCode()) {
                format = 2;
            } else {
                format = 3;
            }
            symbol = UiUtils.formatSymbol(symbol, kind, format);

            // Without forceUpdate, asking again for the current code does nothing. pendingCode is
            // set before subscribing so that onQuoteLoaded can match the reply.
            if (forceUpdate || !UiUtils.isSameCode(currentCode, symbol)) {
                pendingCode = symbol;
                setLoading(true);
                // The two-argument overload sends the request. onQuoteLoaded later matches the
                // reply against pendingCode.
                requestQuote(pendingCode, 2);
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void applyTheme(ThemeConfig aTheme) {
        super.applyTheme(aTheme);
        final EquityHkViews v = views;
        // The control and the popup list are re-themed before the panel colors are set.
        CompositeCtrl compositeCtrl = (CompositeCtrl) v.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.refreshTheme();
        }
        v.leftFragment.updateTheme(aTheme);
        ((RelativeLayout) v.catTypeBox).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        v.rankCat.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        v.rankType.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        v.rankCat.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        v.rankType.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        ((UCPriceBoxView) v.priceBox1).onNetChangeUpdated(aTheme);
        ((UCPriceBoxView) v.priceBox2).onNetChangeUpdated(aTheme);
        v.priceBox3.onNetChangeUpdated(aTheme);
    }
}

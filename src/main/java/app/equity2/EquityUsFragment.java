/*
 * Shows a US equity screen: three index price boxes, a popup list of market groups fetched for
 * CurrencyKind.Nasdaq, and a sortable table filled from one quote's RIC list. A code goes through
 * loadQuote, which records it in loadingCode and requests it. onQuoteLoaded accepts only the
 * response matching loadingCode, moves it into selectedCode and hands the quote to
 * setCurrentQuote. setCurrentQuote listens to that quote, and refreshList subscribes codes and
 * posts the list to the adapter; later quote updates come back through onDataChanged. Views are
 * built in j1 and moved into the composite control in t1, so the adapter exists only after t1 has
 * run.
 */
package app.equity2;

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

import app.actionmode.ModeRefreshTask;
import app.actionmode.TitleUpdateListener;
import app.config.ConfigUtils;
import app.table2.ContentListener;
import app.session.Account;
import app.display.DisplayOptions;
import app.dock.BaseFragment;
import app.equity.hk.EquityListener;
import app.equity.hk.LeftFragment;
import app.event.BaseEvent;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.handlers.ClickHandler;
import app.handlers.RefreshTask;
import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.ColumnEntry;
import app.ticket.EquityTicketRequest;
import model.LimitInfo;
import app.quote.Quote;
import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.types.SettingsViewModel;
import app.model.ThemeConfig;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.DataUpdateTask;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class EquityUsFragment extends BaseFragment implements EquityListener, ContractSelectionListener, ContentListener {

    /**
     * Holds every view reference and the category popup; filled in j1 and t1, so it is empty until
     * those have run.
     */
    public final TransferFragment views = new TransferFragment();
    /**
     * Created in t1 only when the table view exists; every use checks it for null first.
     */
    public EquityListAdapter adapter = null;
    /**
     * Field list passed to addListener on the current quote; it is cleared and refilled under its
     * own lock each time a quote is attached.
     */
    public final ArrayList subscribedTypes = new ArrayList<>();
    /**
     * Market-group ids copied from configuration by loadNasdaqCodes; the first group is the
     * fallback source of a default code in initData and reloadQuote.
     */
    public final ArrayList nasdaqIds = new ArrayList<>();
    /**
     * Always three entries once updateIndexBoxes has run: the Nasdaq, DIA and SPY codes, each null
     * when quotes are delayed.
     */
    public final ArrayList indexCodes = new ArrayList<>();
    /**
     * Initial sort order, handed to the adapter when t1 creates it and replaced by onSortChanged.
     */
    public OrderField sortMode = OrderField.PctChg;
    public Quote currentQuote = null;
    /** RIC of the quote shown; cleared when the screen closes. */
    public String selectedCode;
    /** RIC requested and not answered yet. */
    public String loadingCode;

    /**
     * Tags the fragment with its client tab and fragment state, which the base class reads.
     */
    public EquityUsFragment() {
        this.clientTab = ClientTab.EquityInfo;
        this.fragmentState = FragmentState.US;
    }

    @Override
    public final void p1() {
        // The ModeRefreshTask is posted to the root view's queue, so it runs after the current UI
        // pass rather than inside this call.
        super.p1();

        ((ViewGroup) this.rootHolder.rootView).post(new ModeRefreshTask(11, this));
    }

    @Override
    public final void initData() {
        // The DataUpdateTask is built with the current trading flag and run on the UI thread
        // before any quote is loaded.
        boolean tradingEnabled = this.appConfig.configUtils.isTradingEnabled();
        UiUtils.runOnUiThread(new DataUpdateTask(this, tradingEnabled, 2));

        // Group ids are loaded before the entry lookup below, because that lookup checks
        // membership in nasdaqIds.
        this.loadNasdaqCodes();

        this.updateIndexBoxes();

        String code = null;
        if (this.currentQuote != null) {
            code = this.currentQuote.code;
        }

        // A null code is passed when no quote is shown yet; the result is then expected to be
        // null, leading to the fallback below.
        ColumnEntry entry = this.account.findEntry(code, false);

        // Keep the current entry when it belongs to one of the Nasdaq groups, else fall back to the first group's first entry
        String primaryCode = null;
        if (entry != null) {
            Short entryGroup = entry.marketId;
            // Check if entry's group is in our nasdaqIds
            if (this.nasdaqIds.contains(entryGroup)) {
                // Find the primary code within the entry's group
                ArrayList groupItems = (ArrayList) this.account.entryGroups.get(entryGroup);
                // The scan only confirms that the entry's code is listed in its own group;
                // primaryCode stays null if it is missing.
                for (ColumnEntry item : (ArrayList<ColumnEntry>) groupItems) {
                    if (item.code.equals(entry.code)) {
                        primaryCode = entry.code;
                        break;
                    }
                }
            }
        }

        if (primaryCode == null && this.nasdaqIds.size() > 0) {
            // The fallback takes the first entry of the first group. Example: nasdaqIds = [5, 7]
            // and group 5 holds [A, B], so "A" is loaded.
            ArrayList defaultGroup = (ArrayList) this.account.entryGroups.get(this.nasdaqIds.get(0));

            if (defaultGroup.size() > 0) {
                ColumnEntry firstEntry = (ColumnEntry) defaultGroup.get(0);
                primaryCode = firstEntry.code;
            }
        }

        // forced is true so the code is requested even when it equals selectedCode.
        this.loadQuote(primaryCode, true);
    }

    @Override
    public final void onPageChanged(FrameLayout pageView, int pageIndex) {
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void onEnabled(Boolean enabled) {
    }

    @Override
    public final void onClose() {
        // With selectedCode cleared, a later refreshData finds nothing to reload until a new quote
        // arrives.
        this.clearRequests();
        this.selectedCode = null;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The popup is dismissed on pause so the dialog is not left showing over a screen that is
        // no longer active.
        Dialog popup = this.views.popup;
        if (popup != null && popup.isShowing()) {
            this.views.popup.dismiss();
        }
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDataPaused() {
    }

    @Override
    public final void onRowClick(TCTableBaseView tableView, int colIndex, int rowIndex) {
        // Opens the level-one quote page for the tapped row's code.
        String currentCode = this.getCodeAt(rowIndex);
        LimitInfo info = new LimitInfo();
        info.code = currentCode;
        this.openPage(ChartPage.QuoteL1, info);
    }

    @Override
    public final void onSortChanged(int sortType, OrderField field) {
        // Ordinal 220 is the order ticket action; every other field changes the list sorting
        if (field.ordinal() != 220) {
            // The new field is kept in sortMode as well, so an adapter created later in t1 starts
            // with it.
            this.sortMode = field;

            if (this.adapter != null) {
                this.adapter.sortField = field;
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // In this branch sortType is used as a row index to find the code for the ticket.
            String code = this.getCodeAt(sortType);
            Quote quote = this.quoteStore.getQuote(code, false);
            // NaN stands for an unknown price when the store has no quote for the code.
            double lastPrice = quote != null ? quote.lastPrice : Double.NaN;

            if (!android.support.v4.media.e_2.n(code)) {
                EquityTicketRequest request = new EquityTicketRequest();
                request.code = code;
                request.price = lastPrice;
                request.fromQuote = true;
                LimitInfo info = new LimitInfo();
                info.payload = request;
                this.openPage(ChartPage.EquityTicket, info);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Data is refreshed only when the page becomes visible; hiding it triggers nothing here.
        if (visible) {
            this.refreshData();
        }
    }

    @Override
    public final void onDisplayOptionsChanged(DisplayOptions options) {
        // Called whenever display options change, to redraw the index boxes and list.
        this.applyDisplayOptions();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        // The base theme is applied first; the nested views below are themed afterwards.
        super.applyTheme(theme);

        if (this.views.compositeCtrl != null) {
            this.views.compositeCtrl.applyTheme();
        }

        this.views.leftFragment.applyTheme(theme);

        this.views.catTypeBox.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        this.views.rankCatText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        this.views.rankTypeText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        ((TextView) this.views.rankCatText).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        ((TextView) this.views.rankTypeText).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));

        // Each price box recolours its net change for the new theme.
        this.views.priceBox1.onNetChangeUpdated(theme);
        this.views.priceBox2.onNetChangeUpdated(theme);
        this.views.priceBox3.onNetChangeUpdated(theme);
    }

    @Override
    public final void onLayoutChanged() {
        if (this.views.compositeCtrl != null) {
            this.views.compositeCtrl.updateLayout();
        }

        // The measured width is 0 before the first layout pass, so this gives a useful size only
        // after layout.
        int width = this.views.priceContainer.getMeasuredWidth();

        int height = UiUtils.dpToPx(46);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.views.priceBox2.getLayoutParams();
        // Reserves 46 dp and splits the rest into thirds. Example: a 600 px container with 46 dp =
        // 92 px gives (600 - 92) / 3 = 169 px, after integer division.
        layoutParams.width = (width - height) / 3;
        this.views.priceBox2.setLayoutParams(layoutParams);
    }

    public final void updateIndexBoxes() {

        String codeNasdaq = null;
        String codeDia = null;
        String codeSpy = null;

        AppConfig appConfig = this.appConfig;
        // Quotes count as delayed only when a config exists and it lacks real-time access; with no
        // config they count as real-time.
        boolean delayed = (appConfig == null || appConfig.configUtils.hasRealtimeAccess()) ? false : true;

        // Set Nasdaq
        if (!delayed) {
            codeNasdaq = "/.IXIC";
        }

        // Set DIA
        if (!delayed) {
            // formatSymbol is called with mode 2 for both fund codes, while the Nasdaq code is
            // used as written.
            codeDia = UiUtils.formatSymbol("DIA.N", CurrencyKind.None, 2);
        }

        // Set SPY
        if (!delayed) {
            codeSpy = UiUtils.formatSymbol("SPY.N", CurrencyKind.None, 2);
        }

        // Load Quotes
        if (this.views.priceBox1 != null) {
            // Each box is bound to the store's quote for its code, or to null when there is no
            // store.
            this.views.priceBox1.setDataContext(this.quoteStore != null ? this.quoteStore.getQuote(codeNasdaq, true) : null);
        }

        if (this.views.priceBox2 != null) {
            this.views.priceBox2.setDataContext(this.quoteStore != null ? this.quoteStore.getQuote(codeDia, true) : null);
        }

        if (this.views.priceBox3 != null) {
            this.views.priceBox3.setDataContext(this.quoteStore != null ? this.quoteStore.getQuote(codeSpy, true) : null);
        }

        // Update List Storage
        synchronized (this.indexCodes) {
            if (this.indexCodes.size() > 0) {
                this.indexCodes.clear();
            }

            this.indexCodes.add(codeNasdaq);
            this.indexCodes.add(codeDia);
            this.indexCodes.add(codeSpy);
        }
    }

    public final void loadNasdaqCodes() {
        ArrayList codes = ConfigUtils.getInstance().getCodes(CurrencyKind.Nasdaq);

        // The list is cleared and refilled under its lock, so a reader holding the lock sees
        // either the old ids or the new ones.
        synchronized (this.nasdaqIds) {
            Iterator iter = codes.iterator();
            this.nasdaqIds.clear();

            while (iter.hasNext()) {
                Short code = (Short) iter.next();
                this.nasdaqIds.add(code);
            }
        }

        // The left list is given the group ids to display in the category popup.
        this.views.leftFragment.setItems(this.nasdaqIds);
    }

    public final void loadQuote(String code, boolean forced) {

        if (!android.support.v4.media.e_2.n(code) && isReady()) {
            CurrencyKind exchange = CurrencyKind.None;
            AppConfig appConfig = this.appConfig;
            int codeMode;
            if (appConfig != null) {
                // Mode 2 is used when the config asks for short codes, otherwise mode 3, which is
                // also the default without a config.
                codeMode = appConfig.configUtils.isShortCode() ? 2 : 3;
            } else {
                codeMode = 3;
            }
            String ric = UiUtils.formatSymbol(code, exchange, codeMode);

            // A non-forced call for the code already shown does nothing, so choosing the current
            // quote again sends no request.
            if (forced || !UiUtils.isSameCode(this.selectedCode, ric)) {
                // loadingCode is set before the request so onQuoteLoaded can match the response to
                // it.
                this.loadingCode = ric;
                this.setLoading(true);
                this.requestQuote(this.loadingCode, 2);
            }
        }
    }

    public final void setCurrentQuote(Quote quote) {
        // The old quote's listener is removed and its request cancelled (unless the same code is
        // being reloaded) before the new one attaches, so updates from two quotes never mix.
        if (this.currentQuote != null) {
            this.currentQuote.removeListener(this);
            this.currentQuote = null;

            // The old code is unsubscribed when the quote is cleared or the new code differs.
            // onQuoteLoaded calls this before it updates selectedCode, so reloading the same code
            // keeps its subscription.
            if (!android.support.v4.media.e_2.n(this.selectedCode)
                    && (quote == null || !UiUtils.isSameCode(this.selectedCode, this.loadingCode))) {
                this.unsubscribeSymbol(this.selectedCode, 2);
                this.selectedCode = null;
            }
        }

        if (quote != null) {
            this.currentQuote = quote;

            synchronized (this.subscribedTypes) {
                this.subscribedTypes.clear();
                // Only RIC-list changes are asked for, so onDataChanged receives that field from
                // this quote.
                this.subscribedTypes.add(OrderField.RicList);
            }

            this.currentQuote.addListener(this, this.subscribedTypes);
        }

        // Runs even when quote is null, which empties the list because refreshList then uses an
        // empty code list.
        this.refreshList(OrderField.RicList, this.currentQuote, false);
    }

    public final void refreshList(OrderField field, Quote quote, boolean isSubscribed) {
        // None carries no data, so nothing is refreshed.
        if (field == OrderField.None)
            return;

        // Ordinal 119 is the RIC list update
        if (field.ordinal() == 119) {
            ArrayList codes;
            ArrayList reqCodes;
            ArrayList defaultCodes;

            if (quote != null) {
                codes = quote.ricList;
            } else {
                // A missing quote is treated as an empty list, so the table is cleared rather than
                // left stale.
                codes = new ArrayList<>();
            }

            // Example: [".X", "/.Y", "ABC.N"] splits into index codes [".X", "/.Y"] and stock RICs
            // ["ABC.N"].
            defaultCodes = this.extractIndexCodes(codes);
            reqCodes = this.extractRicCodes(codes);

            if (this.isReady()) {
                // On first attach (isSubscribed false) only the three index box codes are
                // subscribed; on a later update from the quote, the list's stock RICs are.
                ArrayList subscribedCodes = (!isSubscribed) ?
                        this.getDefaultCodes() :
                        reqCodes;

                this.subscribeCodes(subscribedCodes, 5);

                this.updateQuoteItems(codes, true);

                if (isSubscribed) {
                    // After an update, index codes found inside the list are subscribed as well.
                    this.subscribeCodes(defaultCodes, 5);
                }
            }

            if (this.adapter != null) {
                // The new codes reach the adapter through a task posted with the adapter's
                // context.
                RefreshTask task = new RefreshTask(this.adapter, codes, 4);
                UiUtils.post(task, this.adapter.context);
            }
        }
    }

    public final void updateTitle() {
        // formatSymbol is called with mode 1 here, unlike the modes 2 and 3 used in loadQuote.
        String ric = UiUtils.formatSymbol(this.selectedCode, CurrencyKind.None, 1);
        ColumnEntry item = this.account.findEntry(ric, false);

        String header1;
        String header2;

        if (item != null) {
            short mkt = item.marketId;

            // Check delayed markets
            int delayFlag = 0x0000;
            // delayFlag becomes 1 for any of the four delayed market ids, and the flag feeds into
            // the value text flag below.
            if (mkt == (short) SettingsViewModel.NB_DELAY.value
                    || mkt == (short) SettingsViewModel.SSEA_DELAY.value
                    || mkt == (short) SettingsViewModel.SZNB_DELAY.value
                    || mkt == (short) SettingsViewModel.SZSEA_DELAY.value) {

                delayFlag = 1;
            }

            header1 = ValueFormatter.getTradeMarketName(null, mkt);
            // The flag passed is true only when the page is active and the market is not one of
            // the delayed ones.
            header2 = item.getValueText(SearchScope.EQUITY, this.isActivePage() && delayFlag == 0);
        } else {
            // Without a matching entry both headers show "--".
            header1 = "--";
            header2 = "--";
        }

        final TitleUpdateListener listener = new TitleUpdateListener(this, header1, header2, 2);

        // The title views are updated through a task posted with the activity.
        UiUtils.post(listener, this.activity);
    }

    @Override
    public final void reloadQuote() {
        boolean tradingEnabled = this.appConfig.configUtils.isTradingEnabled();
        UiUtils.runOnUiThread(new DataUpdateTask(this, tradingEnabled, 2));

        // Update Index/List Quotes
        this.updateIndexBoxes();

        // Determine which code to request
        String activeCode;

        // Choice order: a pending request first, then the shown quote's code, then the first entry
        // of the first group.
        if (!android.support.v4.media.e_2.n(this.loadingCode)) {
            activeCode = this.loadingCode;
        } else if (this.currentQuote != null && !android.support.v4.media.e_2.n(this.currentQuote.code)) {
            activeCode = this.currentQuote.code;
        } else {
            activeCode = null;
            if (this.nasdaqIds.size() > 0) {
                ArrayList defaultGroup = (ArrayList) this.account.entryGroups.get(this.nasdaqIds.get(0));
                if (defaultGroup.size() > 0) {
                    ColumnEntry firstEntry = (ColumnEntry) defaultGroup.get(0);
                    activeCode = firstEntry.code;
                }
            }
        }

        // The chosen code is requested with forced true; refreshData then re-subscribes the index
        // codes.
        this.loadQuote(activeCode, true);
        this.refreshData();
    }

    @Override
    public final void refreshData() {
        // Does nothing while the page is not active.
        if (this.isActivePage()) {
            boolean quoteRequested = true;
            this.setLoading(true);
            ArrayList codes = this.indexCodes;
            boolean indexRequested;
            if (codes.size() > 0) {
                // A non-empty indexCodes does not count as a quote request for ending the loading
                // state below.
                this.subscribeCodes(codes, 7);
                indexRequested = true;
            } else {
                indexRequested = false;
            }

            if (!android.support.v4.media.e_2.n(this.selectedCode)) {
                // The shown quote is requested again with forced true, so its response ends the
                // loading state in onQuoteLoaded.
                this.loadQuote(this.selectedCode, true);
            } else {
                quoteRequested = false;
            }

            // No quote was requested or is pending, so no response will end the loading state
            if (!quoteRequested && android.support.v4.media.e_2.n(this.loadingCode)) {
                this.setLoading(false);
            }
        }
    }

    @Override
    public final void l1() {
        // The control's listener is cleared before release, so the release cannot call back into
        // this fragment.
        CompositeCtrl ctrl = this.views.compositeCtrl;
        if (ctrl != null) {
            ctrl.listener = null;
            ctrl.release();
        }

        super.l1();
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {

        // Inflated without attaching to container; the view is stored as the root that t1 later
        // takes views out of.
        View contentView = inflater.inflate(LayoutIds.equity_us_view_ctrl, container, false);
        this.rootHolder.rootView = (ViewGroup) contentView;
        CompositeCtrl compositeCtrl = contentView.findViewById(ViewIds.compCtrl);
        this.views.compositeCtrl = compositeCtrl;
        this.views.refreshLayout = contentView.findViewById(ViewIds.dragToRefreshRoot);
        // These lookups are made but their results are not kept.
        contentView.findViewById(ViewIds.view_Container_sep1);
        contentView.findViewById(ViewIds.view_Container_sep2);
        this.views.priceContainer = contentView.findViewById(ViewIds.view_Price);
        this.views.priceBox1 = contentView.findViewById(ViewIds.viewPriceBox1);
        this.views.priceBox2 = contentView.findViewById(ViewIds.viewPriceBox2);
        this.views.priceBox3 = contentView.findViewById(ViewIds.viewPriceBox3);
        this.views.tableView = contentView.findViewById(ViewIds.view_TableContent);
        this.views.catTypeBox = contentView.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        this.views.rankCatText = contentView.findViewById(ViewIds.textView_RankCat);
        this.views.rankTypeText = contentView.findViewById(ViewIds.textView_RankType);

        // The left list reports a chosen code to this fragment through onQuoteSelected.
        this.views.leftFragment = new LeftFragment(this.activity);
        this.views.leftFragment.listener = this;

        this.views.popup = new AnchoredPopupDialog(this.activity);
        this.views.popup.setSize(0, 310);
        AnchoredPopupDialog popup = this.views.popup;
        // The popup opens anchored to the category box, with the left list as its content.
        popup.anchorView = this.views.catTypeBox;
        popup.contentView = UiUtils.createOverlay(Boolean.FALSE);
        popup.position = 2;
        this.views.popup.setContentView(this.views.leftFragment);

        return contentView;
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);

        // Taps on the category box go to a ClickHandler built with mode 4 and this fragment.
        if (this.views.catTypeBox != null)
            this.views.catTypeBox.setOnClickListener(new ClickHandler(4, this));

        // Move the sections out of the root layout into the composite control
        if (this.views.priceContainer != null)
            ((ViewGroup) this.rootHolder.rootView).removeView(this.views.priceContainer);

        if (this.views.catTypeBox != null)
            ((ViewGroup) this.rootHolder.rootView).removeView(this.views.catTypeBox);

        if (this.views.tableView != null)
            ((ViewGroup) this.rootHolder.rootView).removeView(this.views.tableView);

        if (this.views.compositeCtrl != null) {
            this.views.compositeCtrl.setFragmentManager(this.U0());
            this.views.compositeCtrl.mode = 1;
            // The control gets the pull-to-refresh layout and this fragment as its listener before
            // content is added.
            this.views.compositeCtrl.setRefreshLayout(this.views.refreshLayout, true);
            this.views.compositeCtrl.listener = this;
        }

        // Sections are added in order: price boxes, category box, then the table.
        if (this.views.priceContainer != null)
            this.views.compositeCtrl.addContentView(this.views.priceContainer);

        if (this.views.catTypeBox != null)
            this.views.compositeCtrl.addContentView(this.views.catTypeBox);

        if (this.views.tableView != null) {
            this.views.tableView.listener = this;

            this.adapter = new EquityListAdapter(this.activity, (TCCustListView) this.views.tableView.holder.listView);
            EquityListAdapter listAdapter = this.adapter;
            // The adapter starts with the sort field chosen so far, so a sort made before it
            // existed is kept.
            listAdapter.sortField = this.sortMode;
            listAdapter.notifyDataSetChanged();
            this.views.tableView.setAdapter(this.adapter);

            this.views.compositeCtrl.addContentView(this.views.tableView);
        }

        // Group ids are reloaded here because leftFragment only exists after j1.
        this.loadNasdaqCodes();
        this.updateTitle();

        if (this.views.compositeCtrl != null) {
            // finishSetup is called last, after every section has been added.
            this.views.compositeCtrl.finishSetup();
        }
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        super.onDataChanged(dataSource, field);

        if (dataSource instanceof Quote) {
            // Updates from the current quote re-enter refreshList with isSubscribed true, so the
            // list's own codes get subscribed.
            this.refreshList(field, (Quote) dataSource, true);
        } else if (dataSource instanceof Account) {
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Dialog popup = this.views.popup;
        if (popup != null && popup.isShowing()) {
            this.views.popup.dismiss();
        }

        // The boxes are unbound before the quote is cleared; these calls do not check the boxes
        // for null.
        this.views.priceBox1.setDataContext(null);
        this.views.priceBox2.setDataContext(null);
        this.views.priceBox3.setDataContext(null);

        // Passing null detaches the listener, may unsubscribe selectedCode and empties the list.
        this.setCurrentQuote(null);
    }

    @Override
    public final void onQuoteSelected(String selectedCode) {
        // forced is false, so picking the code already shown sends no request; the popup closes
        // either way.
        this.loadQuote(selectedCode, false);

        Dialog popup = this.views.popup;
        if (popup != null && popup.isShowing()) {
            this.views.popup.dismiss();
        }
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        // The activity is kept only when the context is one; otherwise the previous value stays.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        // The event's kind is mapped to a case number; only cases 1 and 6 are handled.
        int eventType = c2_2.b(event.kind);
        String eventCode;

        switch (eventType) {
            case 1:
                eventCode = event.code;
                String requestedCode = this.loadingCode;
                // Responses for any code other than loadingCode are ignored, so a late answer to
                // an older request cannot replace the current quote.
                boolean isSame = UiUtils.isSameCode(eventCode, requestedCode);

                if (isSame) {
                    String idx = event.code;
                    Quote found = this.quoteStore.getQuote(idx, false);

                    if (!event.success)
                        found = null;

                    // setCurrentQuote runs before selectedCode and loadingCode change, because its
                    // unsubscribe test compares the old selectedCode with the pending code.
                    this.setCurrentQuote(found);
                    this.selectedCode = event.code;
                    this.loadingCode = null;
                    this.updateTitle();
                    this.setLoading(false);
                }

                // The last-update time is stored whether or not the code matched.
                if (event.hasTimestamp) {
                    Date eventTS = event.timestamp;
                    if (eventTS != null) {
                        this.account.setLastUpdate(eventTS);
                    }
                }
                break;

            case 6:
                if (event.hasTimestamp) {
                    // Case 6 only records the event's timestamp in the account.
                    Date recvTS = event.timestamp;

                    if (recvTS != null) {
                        this.account.setLastUpdate(recvTS);
                    }
                }
                break;

            default:
                break;
        }
    }

    /** Redraws the index boxes and the list in the new display options. */
    public final void applyDisplayOptions() {
        // The boxes are rebuilt because their codes depend on real-time access.
        this.updateIndexBoxes();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /** The index codes of the list (those starting with "." or "/"). */
    public final ArrayList extractIndexCodes(ArrayList codes) {
        ArrayList result = new ArrayList<>();
        for (Object item : codes) {
            String code = (String) item;
            // Each item is cast to String, so a list holding any other type throws
            // ClassCastException.
            if (!android.support.v4.media.e_2.n(code) && (code.startsWith(".") || code.startsWith("/"))) {
                result.add(code);
            }
        }
        return result;
    }

    /** The stock RICs of the list: every code that is not an index code. */
    public final ArrayList extractRicCodes(ArrayList codes) {
        ArrayList result = new ArrayList<>();
        for (Object item : codes) {
            String code = (String) item;
            // The complement of extractIndexCodes, checked the same way, so each code lands in
            // only one of the two lists.
            if (!android.support.v4.media.e_2.n(code) && !code.startsWith(".") && !code.startsWith("/")) {
                result.add(code);
            }
        }
        return result;
    }

    /** The codes of the three index boxes that are set (none when quotes are delayed). */
    public final ArrayList getDefaultCodes() {
        ArrayList result = new ArrayList<>();
        synchronized (this.indexCodes) {
            for (Object code : this.indexCodes) {
                // Null slots are skipped. Example: with delayed quotes indexCodes is [null, null,
                // null] and the result is empty.
                if (code != null) {
                    result.add(code);
                }
            }
        }
        return result;
    }
}

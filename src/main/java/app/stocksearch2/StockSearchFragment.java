/*
 * Runs the stock search screen: a search bar, optional Index and Futures tab buttons, and a table
 * of matching stocks. onResume rebuilds typeFiltered from the account's stock list, restores the
 * saved tab and search text, and calls filterResults, which each text change or submit calls
 * again. filterResults splits matches into filteredMatches for the selected tab and otherMatches
 * for the rest. It then rebuilds the adapter's sections, ranges and rows and posts a table refresh
 * and a match count. A tapped row's code goes to host, and the account keeps searchText and
 * searchTab between visits.
 */
package app.stocksearch2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.actionmode.ModeRefreshTask;

import app.session.Account;

import app.counter.CountUpdater;

import app.delay.DelayedTask;

import app.handlers.ClickListener;

import app.labels.ButtonLabelData;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewTouchListener;
import app.listeners.ViewIds;

import app.dock.BaseFragment;

import app.model.MatchRange;
import app.stock.StockItem;

import app.table2.ContentListener;
import app.table2.ColumnConfig;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.DataSource;

import app.landalix.SearchViews;

import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;

import app.format.UiUtils;
import navigation.NavigationListener;

import java.util.AbstractMap;
import java.util.ArrayList;

public class StockSearchFragment extends BaseFragment implements ContentListener, KeyboardListener {

    /**
     * Holds the views found in onCreateView; most of its fields are null until then.
     */
    public final SearchViews views = new SearchViews(null);
    /** Fragment notified when a search result is selected. */
    public BaseFragment host;
    /** Table control showing the search results. */
    public TableBaseView tableView;
    /**
     * Created in onCreateView only when the layout has the table view. filterResults writes into
     * it, so it needs the adapter to exist.
     */
    public SearchResultsAdapter adapter;

    // ---- Search state ----

    /** Other matching results — displayed below the selected tab's section. */
    public final ArrayList<StockItem> otherMatches = new ArrayList<StockItem>();
    /** Results matching the selected tab — displayed as the first section. */
    public final ArrayList<StockItem> filteredMatches = new ArrayList<StockItem>();
    /** Current search query. */
    public String query = null;
    /** Tab filter: 0=All, 1=Futures, 2=Index. Affects first section classification. */
    public int tabIndex = 0;
    /**
     * Index codes enter typeFiltered, and the Index tab shows, only when this is true; both flags
     * start false.
     */
    public boolean showIndex;
    /**
     * Plays the same role for futures codes and the Futures tab.
     */
    public boolean showFutures;

    /**
     * Starts with both tabs hidden and every list empty. typeFiltered is declared below, but its
     * initializer still runs before this body, so clearing it here is valid.
     */
    public StockSearchFragment() {
    	super();
        OrderField none = OrderField.None;
        showIndex = false;
        showFutures = false;
        clientTab = ClientTab.StockSearch;
        otherMatches.clear();
        filteredMatches.clear();
        typeFiltered.clear();
    }

    public final ArrayList<StockItem> typeFiltered = new ArrayList<StockItem>();

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the keyboard for the search bar when the screen pauses, if the bar exists.
        if ((CustEditText) views.searchBar != null)
            setKeyboardVisible((CustEditText) views.searchBar, false);
    }

    /**
     * Rebuilds [typeFiltered] from the account's stock list, leaving out index
     * and futures entries whose tabs are disabled.
     */
    public final void rebuildFilteredList() {
    	// Cleared first so repeated calls from onResume don't stack entries.
    	typeFiltered.clear();
        Account account = this.account;
        // With no stocks, typeFiltered stays empty, so filterResults finds nothing.
        if ((account.stockList).size() < 1)
            return;
        for (StockItem vn : (ArrayList<StockItem>) account.stockList) {
            // The index check comes first, so a code that both isIndex and isFutures accept is
            // kept or dropped by showIndex alone. Codes that are neither are always kept.
            if (UiUtils.isIndex(((StockItem) vn).code)) {
                if (!showIndex)
                    continue;
            } else if (UiUtils.isFutures(((StockItem) vn).code)) {
                if (!showFutures)
                    continue;
            }
            typeFiltered.add(vn);
        }
    }

    @Override
    public final void onEditBegin(CustEditText editText) {
    	this.setKeyboardVisible(editText, true);
    }

    @Override
    public final void onEditDone(CustEditText editText) {
        if (editText == null)
            return;
        setKeyboardVisible(editText, false);
        // The query is read from the search bar rather than from editText. Empty text returns
        // before query or results change.
        String q = ((CustEditText) views.searchBar).getText().toString();
        if (android.support.v4.media.e_2.n(q) || q.length() < 1)
            return;
        // Also saved to the account so onResume can restore it.
        query = q;
        account.searchText = q;
        filterResults(q);
    }

    @Override
    public final void onTextCleared(CustEditText textCtrl) {
        // Clearing refilters with the bar's current text, so an empty query lists every stock in
        // typeFiltered.
        query = ((CustEditText) views.searchBar).getText().toString();
        filterResults(query);
    }

    @Override
    public final void onTextChanged(CustEditText editText, String query) {
        // Each edit refilters from the bar text; the query argument is not used.
        this.query = ((CustEditText) views.searchBar).getText().toString();
        filterResults(this.query);
    }

    @Override
    public final void onEditEnd(CustEditText editText) {
        if ((CustEditText) views.searchBar != null)
            ((CustEditText) views.searchBar).dismissInput();
    }

    /**
     * Called by the table control when an item is clicked.
     */
    @Override
    public final void onItemClick(View view, int groupPos, int childPos) {
        // Group 0 is the selected tab's section only while it has matches; otherwise the tap falls
        // in the other section. childPos indexes that list directly, matching the layout
        // filterResults gave the adapter.
        ArrayList<StockItem> list = (groupPos != 0 || filteredMatches.size() <= 0) ? otherMatches : filteredMatches;
        StockItem vn = list.get(childPos);
        if (vn == null)
            return;
        String code = vn.code;
        // Rows without a code, or taps with no host to notify, are ignored.
        if (code == null || code.length() <= 0 || host == null)
            return;
        String filterText = ((CustEditText) views.searchBar).getText().toString();
        // The current bar text is saved so coming back to search shows the same query.
        account.searchText = filterText;
        // host must be a TransferFragment; any other type throws ClassCastException here.
        TransferFragment panelFrag = (TransferFragment) host;
        panelFrag.onSymbolSelected(code);
        // An activity that is a NavigationListener is told about this fragment after the symbol is
        // handed over.
        if (activity instanceof NavigationListener)
            ((NavigationListener) activity).onFragmentChanged(this);
    }

    @Override
    public final void onCellClick(View view, int col, OrderField row) {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Setup layout
        View rootView = inflater.inflate(LayoutIds.stock_search_vn_view_ctrl, container, false);

        // Setup Toolbar
        CustImageButton btnClose = (CustImageButton) rootView.findViewById(ViewIds.btn_Cancel);
        views.cancelButton = btnClose;
        btnClose.setOnClickListener(new CancelClickListener(26, this));
        views.totalLabel = (TextView) rootView.findViewById(ViewIds.lbl_Total);

        // Tab filters
        views.allButton = (Button) rootView.findViewById(ViewIds.btn_All);
        // The All, Index and Futures buttons each get a listener bound to this fragment.
        views.allButton.setOnClickListener(new ViewClickDispatcher(26, this));
        views.indexButton = (Button) rootView.findViewById(ViewIds.btn_Index);
        views.indexButton.setOnClickListener(new ClickListener(28, this));
        views.futuresButton = (Button) rootView.findViewById(ViewIds.btn_Futures);
        views.futuresButton.setOnClickListener(new ViewClickListener(24, this));

        views.separator = (View) rootView.findViewById(ViewIds.viewSepH);

        views.searchPanel = (View) rootView.findViewById(ViewIds.viewSearch);

        // The fragment registers itself as the bar's listener below, which routes the edit
        // callbacks above to it.
        views.searchBar = (CustEditText) rootView.findViewById(ViewIds.view_SearchBar);
        ((CustEditText) views.searchBar).setPlaceHolder(StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
        ((CustEditText) views.searchBar).setInputType(144);
        views.searchOverlay = (RelativeLayout) rootView.findViewById(ViewIds.view_SearchBar_overlay);
        views.hintLabel = (TextView) rootView.findViewById(ViewIds.lbl_stock_search_input_hint);
        ((RelativeLayout) views.searchOverlay).setOnTouchListener(new ViewTouchListener(2, this));
        ((CustEditText) views.searchBar).listener = this;

        views.body = (View) rootView.findViewById(ViewIds.viewBody);

        views.tabContainer = (LinearLayout) rootView.findViewById(ViewIds.view_DayRangeContainer);

        // Setup Body
        tableView = (TableBaseView) rootView.findViewById(ViewIds.view_TableContent);
        // Without the table view, adapter stays null.
        if (tableView != null) {
            tableView.listener = this;
            tableView.setHeaderEnabled(true);
            adapter = new SearchResultsAdapter(activity, (CustListView) tableView.contentHolder.listView);
            tableView.setAdapter(adapter);
        }

        // Tab visibility is set from showIndex and showFutures as soon as the views exist.
        updateButtonVisibility();
        return rootView;
    }

    @Override
    public final void applyLabels(ButtonLabelData lang) {
        // Restyles the header and passes the tab to the adapter, then updates the hint and table
        // labels for the new language.
        updateTitle();
        ((CustEditText) views.searchBar).setPlaceHolder(StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
        if (tableView != null)
            tableView.applyLabels(lang);
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        // The search panel and body share one solid background, and the total and hint labels
        // share the caption colour.
        applyBackground((View) views.searchPanel, ColorIds.BGCOLOR_VIEW_WS_SOLID);
        applyBackground((View) views.body, ColorIds.BGCOLOR_VIEW_WS_SOLID);
        applyBackground((View) views.separator, ColorIds.BGCOLOR_PANEL_SEP);
        setButtonImage(views.cancelButton, ColorIds.DRAW_BTN_ZOOM_OUT);
        setTextColor(views.totalLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        setTextColor(views.hintLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        if (tableView != null)
            tableView.applyTheme(theme);
    }

    // ---- Internal methods ----

    /** Applies the current search bar text and stores it with the selected tab. */
    public final void submitSearch() {
        ((CustEditText) views.searchBar).dismissInput();
        // The bar text is read twice: query drives the filtering and q is what the account keeps.
        // Both hold the same text here.
        query = ((CustEditText) views.searchBar).getText().toString();
        String q = ((CustEditText) views.searchBar).getText().toString();
        // Persist search query and tab selection
        Account account = this.account;
        account.searchText = q;
        // Filter results by query
        filterResults(query);
        // The selected tab is saved so onResume can restore it while its button is still shown.
        account.searchTab = tabIndex;
    }

    /**
     * Filters the stock list by query and splits matches into the selected
     * tab's section and the section with all other matches.
     */
    public final void filterResults(String filterText) {
        // Both lists are cleared so each call reflects only the new filter.
        filteredMatches.clear();
        otherMatches.clear();
        for (StockItem vn : typeFiltered) {
            // Keep items whose code or name matches, or all items for an empty query
            MatchRange mrCode  = ((StockItem) vn).matchCode(((StockItem) vn).code, filterText);
            MatchRange mrName = ((StockItem) vn).matchName(appConfig.language, filterText);
            // An empty filter keeps every item, so an empty query lists all of typeFiltered.
            if ((mrCode != null && ((MatchRange) mrCode).isFound()) || mrName.isFound() || (filterText.length() == 0)) {
                // Only tab 2 pulls index codes, and only tab 1 pulls futures codes, into the first
                // section. On tab 0 every match goes to otherMatches, so only one section exists.
                // && binds tighter than ||, so each tab is paired with its own test.
                if (tabIndex == 2 && UiUtils.isIndex(((StockItem) vn).code) || tabIndex == 1 && UiUtils.isFutures(((StockItem) vn).code))
                    filteredMatches.add(vn);
                else
                    otherMatches.add(vn);
            }
        }

        // --- Build header columns ---
        // The first section is titled with the selected tab's button text.
        ArrayList<ColumnConfig> sections = new ArrayList<ColumnConfig>();
        // Both section headers use this same height.
        int headerHeight = 150;
        // The first header exists only when the selected tab has matches. Its title is that tab
        // button's text, or empty if the button is missing.
        if (filteredMatches.size() > 0) {
            String lbl_main = "";
            if (tabIndex == 2) {
                Button btnIndex = (Button) views.indexButton;
                if (btnIndex != null) lbl_main = btnIndex.getText().toString();
            }
            if (tabIndex == 1) {
                Button btnFutures = (Button) views.futuresButton;
                if (btnFutures != null) lbl_main = btnFutures.getText().toString();
            }
            ColumnConfig section0 = new ColumnConfig();
            section0.columnCount = 1;
            section0.frozenCount = 1;
            section0.rowSpan = 1;
            section0.setHeight(headerHeight);
            section0.setSortable(false);
            section0.setAlignment(2);
            section0.setTitle(lbl_main);
            section0.setStyle(3);
            sections.add(section0);
        }
        ColumnConfig section1 = new ColumnConfig();
        section1.columnCount = 1;
        section1.frozenCount = 1;
        section1.rowSpan = 1;
        section1.setHeight(headerHeight);
        section1.setSortable(false);
        section1.setAlignment(2);
        // On tab 0 this section holds every match and is titled All; on other tabs it holds the
        // rest.
        section1.setTitle(tabIndex == 0 ? StringRes.LBL_ALL : StringRes.LBL_TL_OTHER);
        section1.setStyle(3);
        sections.add(section1);
        adapter.sections = sections;

        // Propagate query for highlighting.
        String highlightQ = query;

        // Build section ranges
        ArrayList<AbstractMap.SimpleEntry<Integer, Integer>> ranges = adapter.sectionRanges;
        // The adapter's own lists are rebuilt in place, so the adapter sees the new contents
        // without being reassigned.
        ranges.clear();
        ArrayList<StockItem> items = adapter.rows;
        items.clear();
        if (filteredMatches.size() > 0)
        {
            // Each section starts with a null placeholder, so the range key points at the header
            // row and the section's items follow from key + 1.
            items.add(null); // Header placeholder
            items.addAll(filteredMatches);
            ranges.add(new AbstractMap.SimpleEntry<Integer, Integer>(0, filteredMatches.size()));
        }
        if (otherMatches.size() > 0)
        {
            items.add(null);
            items.addAll(otherMatches);
            // The second range starts after the first section's placeholder and items. With 3 tab
            // matches, offset = 3 + 1 = 4, the index of the second null placeholder; with none, it
            // starts at 0.
            int offset = filteredMatches.size() > 0 ? filteredMatches.size() + 1 : 0;
            ranges.add(new AbstractMap.SimpleEntry<Integer, Integer>(offset, otherMatches.size()));
        }
        ArrayList<StockItem> pinned = adapter.pinnedRows;
        pinned.clear();
        // pinnedRows mirrors filteredMatches; the adapter counts two groups only when pinnedRows
        // is non-empty.
        if (filteredMatches.size() > 0)
        {
            pinned.addAll(filteredMatches);
        }

        // The adapter's query is set before the refresh is posted, so rebound rows highlight the
        // new text.
        adapter.query = highlightQ;
        {
            final SearchResultsAdapter fAdapter = adapter;
            // The table refresh goes to the UI thread through ModeRefreshTask.
            UiUtils.runOnUiThread(new ModeRefreshTask(17, fAdapter), adapter.activity);
        }

        // --- Report the number of matches ---
        int summary = filteredMatches.size() + otherMatches.size();
        {
            final int fSummary = summary;
            UiUtils.post(new CountUpdater(fSummary, 4, this));
        }
    }

    /** Passes the current tab to the adapter and restyles the header. */
    public final void updateTitle() {
        SearchResultsAdapter ad = adapter;
        // filterMode decides whether headers show their frozen part.
        if (ad != null)
            ad.filterMode = tabIndex;
        int titleFg = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        int panelBg = UiUtils.getColor(ColorIds.BGCOLOR_HEADER_SUB);
        // The header restyle runs on the UI thread with the sub-header background and white title
        // colour.
        UiUtils.runOnUiThread(new IndexPicker(this, panelBg, titleFg, 0), activity);
    }

    /** Update visibility of Index/Futures tabs based on prefs. */
    public final void updateButtonVisibility() {
        SearchViews sv = views;
        // Hide the tab row if neither Index nor Futures is enabled
        if ((LinearLayout) sv.tabContainer != null)
            ((LinearLayout) sv.tabContainer).setVisibility((showIndex || showFutures) ? View.VISIBLE : View.GONE);
        // Update visibility and button backgrounds based on prefs
        if ((Button) sv.futuresButton != null) {
            // The Futures button uses the centre rounded background when Index also shows, and the
            // right-end one when it is last.
            if (!showFutures) {
                ((Button) sv.futuresButton).setVisibility(View.GONE);
            } else {
                ((Button) sv.futuresButton).setBackgroundResource(UiUtils.getDrawableId(showIndex ? ColorIds.DRAW_ROUNDED_GROUP_BTN_CENTER : ColorIds.DRAW_ROUNDED_GROUP_BTN_RIGHT));
                ((Button) sv.futuresButton).setVisibility(View.VISIBLE);
            }
        }
        if ((Button) sv.indexButton != null) {
            if (!showIndex)
                ((Button) sv.indexButton).setVisibility(View.GONE);
            else
                ((Button) sv.indexButton).setVisibility(View.VISIBLE);
        }
        // Split the tab row evenly among the visible tabs
        View viewSearch = (View) sv.searchPanel;
        if (viewSearch != null) {
            ViewGroup.LayoutParams lp = viewSearch.getLayoutParams();
            // Counts All plus each enabled tab, then gives each visible button a weight of 3 /
            // count. With both tabs that is 3 / 3 = 1.0 each, with one tab 1.5 each, and with none
            // All alone gets 3.0.
            int visibleTabs = showIndex ? 2 : 1;
            if (showFutures) visibleTabs++;
            float ratio = (float)3 / visibleTabs;
            if ((Button) sv.allButton != null) {
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)((Button) sv.allButton).getLayoutParams();
                lp1.weight = ratio;
                ((Button) sv.allButton).setLayoutParams(lp1);
            }
            // Hidden buttons are skipped and keep their previous weight.
            if (showFutures && (Button) sv.futuresButton != null) {
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)((Button) sv.futuresButton).getLayoutParams();
                lp2.weight = ratio;
                ((Button) sv.futuresButton).setLayoutParams(lp2);
            }
            if (showIndex && (Button) sv.indexButton != null) {
                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)((Button) sv.indexButton).getLayoutParams();
                lp3.weight = ratio;
                ((Button) sv.indexButton).setLayoutParams(lp3);
            }
        }
    }

    // ---- Lifecycle ----

    @Override
    public final void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
        // Every visibility change refreshes the page, whether the fragment is being shown or
        // hidden.
        refreshPage();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks a refresh as pending; onPrepare does the same.
        refreshPending = true;
    }

    @Override
    public final void onBackPressed() {
        close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // typeFiltered is rebuilt before filterResults so changes to the account's stock list or
        // to the flags show up.
        rebuildFilteredList();

        // Ensure tab index is valid for current button visibility
        tabIndex = 0;
        Account account = this.account;
        // A saved tab is kept only if its button is shown: Futures (1) needs showFutures and
        // Index (2) needs showIndex; otherwise it falls back to 0.
        tabIndex = (account.searchTab == 1 && showFutures) || (account.searchTab == 2 && showIndex) ? account.searchTab : 0;

        // Restore search state from the account.
        query = account.searchText;
        // account.searchText must be non-null here. A saved non-empty query is also shown in the
        // hint label.
        if (query.length() > 0) {
            ((TextView) views.hintLabel).setText(query);
        }
        if ((CustEditText) views.searchBar != null)
            ((CustEditText) views.searchBar).setText(query);
        // updateTitle runs before filterResults, so the adapter's filterMode matches the restored
        // tab when the refresh is posted.
        updateTitle();
        filterResults(query);

        // Hide the search overlay
        ((RelativeLayout) views.searchOverlay).setVisibility(View.GONE);

        // A DelayedTask bound to this fragment is posted to the main thread to run 500 ms later.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new DelayedTask(14, this), 500);
    }

    @Override
    public final void onPrepare() {
        refreshPending = true;
    }

    @Override
    public final void onSortChanged(OrderField key, SortOrder value) {}

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() { super.onDestroy(); }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public final void onPauseView() {
        // Pausing the view runs the same page refresh as a visibility change, before the base
        // class pauses.
        onHiddenChanged(false);
        super.onPauseView();
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField row)
    {
        super.onDataChanged(source, row);
    }
}

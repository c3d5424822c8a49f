/*
 * Runs a stock search screen with a search bar, a total label and a sortable result table. A
 * keyword of two or more characters turns loading on and asks the host, cast to PopupHost, for a
 * page of results. The quote store then reports changed fields through onDataChanged, and
 * handleResult either copies and sorts the store's results into the local list for the adapter,
 * takes the keyword from the store, or updates the total label. subscribeData registers for the
 * three fields in searchTypes and releaseSubscriptions removes the listener. Tapping a row sends
 * its code to the host.
 */
package app.stocksearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import app.core.PrefHelper;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.equity.hk.LoginTask;
import app.event.BaseEvent;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;
import app.stock.StockItem;
import app.table2.ContentListener;
import app.table2.RowViews;
import app.table2.TableAdapter;
import tasks.BalanceRefreshTask;
import app.tasks.IntViewTask;
import app.tasks.TouchDetector;
import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.ui.autoportfolio.ResultAdapter;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public class StockSearchFragment extends BaseFragment implements ContentListener, KeyboardListener {
  public final RowViews views = new RowViews(0);
  /**
   * The three store fields this fragment listens for and replays in subscribeData.
   */
  public final ArrayList searchTypes = new ArrayList();
  /**
   * Local sorted copy of the store's results, rebuilt under its own lock in handleResult and read
   * by position in onItemClick and requestSearch.
   */
  public final ArrayList results = new ArrayList();
  public TableBaseView resultTable;
  public ResultAdapter resultAdapter;
  public BaseFragment host;
  public String keyword = null;
  /**
   * Page sent with the next host request; requestSearch resets it to 1 before working out a later
   * page.
   */
  public int pageNumber = 1;
  /**
   * Fixed at construction to position, ascending, and used as the comparator's key in
   * handleResult.
   */
  public final OrderField sortField;
  public final SortOrder sortOrder;

  public StockSearchFragment() {
    this.sortField = OrderField.Pos;
    this.sortOrder = SortOrder.Ascending;
    clientTab = ClientTab.StockSearch;
    this.results.clear();
    this.searchTypes.clear();
    this.searchTypes.add(OrderField.StockSearchWords);
    this.searchTypes.add(OrderField.StockSearchTotal);
    this.searchTypes.add(OrderField.StockSearchResults);
  }

  /**
   * Clears the search bar's input instead of the passed field, since the fragment has a single
   * bar.
   */
  @Override
  public final void onEditEnd(CustEditText text) {
    View searchBar = views.searchBar;
    CustEditText editText = (CustEditText) searchBar;
    if (editText != null) {
      editText.clearInput();
    }

  }

  /**
   * Registers for the fields, then replays each one once so the screen shows whatever the store
   * already holds.
   */
  @Override
  public final void subscribeData() {
    dataSubscribed = true;
    ArrayList ids = this.searchTypes;
    PrefHelper helper = quoteStore;
    helper.addListener(this, ids);
    Iterator iterator = ids.iterator();

    while (iterator.hasNext()) {
      OrderField field = (OrderField) iterator.next();
      this.handleResult(field, helper);
    }
  }

  @Override
  public final void releaseSubscriptions(boolean z) {
    super.releaseSubscriptions(z);
    quoteStore.removeListener(this);
  }

  /**
   * When loading ends and the table exists, posts a table update task to the UI thread.
   */
  @Override
  public final void setLoading(boolean loading) {
    super.setLoading(loading);
    if (!loading) {
      TableBaseView table = resultTable;
      if (table != null) {
        activity.runOnUiThread(new IntViewTask(18, this));
      }
    }

  }

  /**
   * Refreshes labels and placeholder, then re-renders the total so its caption follows the new
   * language.
   */
  @Override
  public final void applyLabels(ButtonLabelData language) {
    refreshLabels();
    RowViews holder = this.views;
    ((CustEditText) holder.searchBar).setPlaceHolder(StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
    this.handleResult(OrderField.StockSearchTotal, quoteStore);
    setLabel((TextView) holder.hintLabel, StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
    TableBaseView table = this.resultTable;
    if (table != null) {
      table.applyLabels(language);
    }

  }

  @Override
  public final void applyTheme(ThemeConfig config) {
    super.applyTheme(config);
    RowViews holder = this.views;
    applyBackground(holder.searchView, ColorIds.BGCOLOR_VIEW_WS_SOLID);
    applyBackground(holder.bodyView, ColorIds.BGCOLOR_VIEW_WS_SOLID);
    applyBackground(holder.separator, ColorIds.BGCOLOR_PANEL_SEP);
    setButtonImage((CustImageButton) holder.cancelButton, ColorIds.DRAW_BTN_CANCEL_SELECTVIEW);
    setTextColor((TextView) holder.totalLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
    setTextColor((TextView) holder.hintLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
    TableBaseView table = this.resultTable;
    if (table != null) {
      table.applyTheme(config);
    }

  }

  /**
   * Reads the text from the search bar rather than the argument. Keywords shorter than two
   * characters are ignored, so "A" does nothing while "AB" starts a fresh search from page 1.
   */
  @Override
  public final void onEditDone(CustEditText text) {
    if (text == null) {
      return;
    }

    this.setKeyboardVisible(text, false);
    String keyword = ((CustEditText) this.views.searchBar).getText().toString();
    if (!android.support.v4.media.e_2.n(keyword)) {
      if (keyword.length() >= 2) {
        this.setLoading(true);
        this.keyword = keyword;
        this.requestSearch(true);
      }

    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(LayoutIds.stock_search_view_ctrl, container, false);
    CustImageButton cancelButton = (CustImageButton) view.findViewById(ViewIds.btn_Cancel);
    RowViews views = this.views;
    views.cancelButton = cancelButton;
    cancelButton.setOnClickListener(new ViewClickDispatcher(25, this));
    views.totalLabel = (TextView) view.findViewById(ViewIds.lbl_Total);
    views.separator = view.findViewById(ViewIds.viewSepH);
    views.searchView = view.findViewById(ViewIds.viewSearch);
    CustEditText searchBar = (CustEditText) view.findViewById(ViewIds.view_SearchBar);
    views.searchBar = searchBar;
    searchBar.setPlaceHolder(StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
    views.searchOverlay = (RelativeLayout) view.findViewById(ViewIds.view_SearchBar_overlay);
    views.hintLabel = (TextView) view.findViewById(ViewIds.lbl_stock_search_input_hint);
    RelativeLayout overlay = views.searchOverlay;
    overlay.setOnTouchListener(new TouchDetector(4, this));
    CustEditText editText = (CustEditText) views.searchBar;
    editText.listener = this;
    views.bodyView = view.findViewById(ViewIds.viewBody);
    TableBaseView table = this.resultTable = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
    if (table != null) {
      table.contentListener = this;
      table.setHeaderEnabled(true);
      table = this.resultTable;
      table.setScrollEnabled(true);
      table = this.resultTable;
      table.setSortEnabled(true);
      table = this.resultTable;
      table.fixedLayout = true;
      android.support.v4.media.c_2 layoutHolder = table.layoutHolder;
      table.addSection((ViewGroup) layoutHolder.g);
      table.addSection((ViewGroup) layoutHolder.f);
      this.resultAdapter = new ResultAdapter(this.activity, (CustListView) this.resultTable.layoutHolder.a, 3);
      this.resultTable.setAdapter(this.resultAdapter);
    }

    return view;
  }

  /**
   * With reset true it always asks for page 1. Otherwise it finds the last local result in the
   * store's list and asks for that item's page; for example, a last item on page 3 requests page
   * 3, and one not found requests page 1.
   */
  public final void requestSearch(boolean reset) {
    this.pageNumber = 1;
    if (!reset) {
      ArrayList list = this.results;
      int size = list.size();
      if (size > 0) {
        StockItem found = null;
        String code = ((StockItem) list.get(size - 1)).code;
        PrefHelper helper = this.quoteStore;
        if (!android.support.v4.media.e_2.n(code)) {
          StockItem probe = new StockItem(code);
          // indexOf matches the probe by equality, so the lookup runs under the store list's lock;
          // the range check guards the get.
          synchronized (helper.searchResults) {
            int index = helper.searchResults.indexOf(probe);
            if (index > -1 && index < helper.searchResults.size()) {
              found = (StockItem) helper.searchResults.get(index);
            }
          }
        }

        int page;
        if (found != null) {
          page = found.page;
        } else {
          page = 1;
        }

        this.pageNumber = page;
      }
    }

    BaseFragment target = this.host;
    if (target != null) {
      ((PopupHost) target).requestHistory(this.keyword, this.pageNumber);
    }

  }

  /**
   * Returns early on a null store, the None field or a missing activity, so nothing is posted
   * before attach.
   */
  public final void handleResult(OrderField field, PrefHelper helper) {
    if (helper == null) {
      return;
    }
    if (field == OrderField.None) {
      return;
    }

    if (activity == null) {
      return;
    }

    // dispatch on the field's ordinal
    switch (field.ordinal()) {
      // Copies under the local lock and then the store's lock, in that order, and sorts only when
      // there are two or more items; a None order or None field falls back to descending or news
      // date.
      case 159:
        OrderField sortBy = this.sortField;
        SortOrder order = this.sortOrder;
        SortOrder effectiveOrder;
        if (order == SortOrder.None) {
          effectiveOrder = SortOrder.Descending;
        } else {
          effectiveOrder = order;
        }

        if (sortBy == OrderField.None) {
          sortBy = OrderField.NewsDate;
        }

        ArrayList list = this.results;
        synchronized (list) {
          this.results.clear();
          synchronized (quoteStore.searchResults) {
            this.results.addAll(quoteStore.searchResults);
          }
          if (this.results.size() > 1) {
            Collections.sort(this.results, new ResultComparator(this, sortBy, effectiveOrder, 0));
          }
        }

        TableAdapter adapter = this.resultAdapter;
        ArrayList items = this.results;
        String text = this.keyword;
        LoginTask task = new LoginTask(adapter, items, text, 3);
        // The adapter update runs on the adapter's activity's UI thread together with the current
        // keyword.
        adapter.activity.runOnUiThread(task);

        return;
      case 467:
        this.keyword = helper.searchWords;
        activity.runOnUiThread(new BalanceRefreshTask(21, this));
        return;
      case 468:
        // Locale.US keeps the count in ASCII digits, giving for example "<caption>: 25".
        String total = String.format(Locale.US, "%s: %d", UiUtils.getString(StringRes.LBL_STOCK_SEARCH_RESULT), helper.searchTotal);
        RowViews holder = this.views;
        setLabelText((TextView) holder.totalLabel, total);
        return;
      default:
        return;
    }
  }

  @Override
  public final void onEditBegin(CustEditText text) {
    this.setKeyboardVisible(text, true);
  }

  /**
   * Asks for the page of the last shown result and clears loading straight away instead of waiting
   * for data.
   */
  @Override
  public final void onReloadRequested() {
    this.requestSearch(false);
    this.setLoading(false);
  }

  @Override
  public final void onCellClick(View view, int position, OrderField field) {
  }

  @Override
  public final void onSortChanged(OrderField field, SortOrder order) {
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void k1() {
    E = true;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Handles only events whose mapped status is 11; the error message appears only when the store
   * reports zero results, and loading is cleared either way.
   */
  public final void onError(BaseEvent event) {
    if (c2_2.b(event.status) == 11) {
      if (this.quoteStore.searchTotal == 0) {
        DialogHelper.showMessageIfNotEmpty(UiUtils.getString(StringRes.MSG_STOCK_SEARCH_ERROR));
      }
      this.setLoading(false);

    }
  }

  @Override
  public final void m1() {
    E = true;
  }

  /**
   * Rows past the end of the local list and items with an empty code are ignored.
   */
  @Override
  public final void onItemClick(View view, int position, int row) {
    ArrayList list = this.results;
    if (row < list.size()) {
      StockItem item = (StockItem) list.get(row);
      if (!android.support.v4.media.e_2.n(item.code)) {
        BaseFragment target = this.host;
        if (target != null) {
          ((PopupHost) target).onSymbolChanged(item.code);
        }

      }
    }
  }

  @Override
  public final void onTextCleared(CustEditText text) {
  }

  @Override
  public final void o1() {
    super.o1();
  }

  @Override
  public final void p1() {
    super.p1();
  }

  /**
   * Only store sources are routed to handleResult; other sources reach only the base class.
   */
  @Override
  public final void onDataChanged(DataSource source, OrderField field) {
    super.onDataChanged(source, field);
    if (source instanceof PrefHelper) {
      this.handleResult(field, (PrefHelper) source);
    }

  }

  /**
   * Subscribes again after the base call so the screen replays the store's current data.
   */
  @Override
  public final void r1() {
    super.r1();
    this.subscribeData();
  }

  @Override
  public final void onTextChanged(CustEditText text, String value) {
  }

  /**
   * Releases the store listener before the base class runs.
   */
  @Override
  public final void s1() {
    this.releaseSubscriptions(false);
    super.s1();
  }

  /**
   * Restarts the search from page 1 and leaves loading off once the request has been sent.
   */
  @Override
  public final void onRetry() {
    this.setLoading(true);
    this.setLoading(true);
    this.requestSearch(true);
    this.setLoading(false);
  }

}

/*
 * Shows one stock group as a table of quotes, with a symbol header for adding codes and an edit
 * mode for checking, moving and deleting rows. switchProfile takes the group from the
 * ProfileRegistry and listens to its symbol and editing lists. updateStockList turns the group's
 * codes into cached Quote objects and subscriptions. setViewMode copies the codes into
 * visibleCodes, sorts them, resolves them to quotes and posts them to the adapter on the UI
 * thread. onCreateView must run before onViewCreated, and onActivate and deactivate bracket each
 * loading period; snapshot mode decides whether quotes are fresh objects or shared cached ones.
 */
package watchlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import androidx.activity.c_2;
import androidx.biometric.d0_2;
import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.session.Account;
import app.config.AppConfig;
import app.common.ClickRouter;
import app.dialog.DialogHelper;
import app.dialog.ProfileRegistry;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.index.UiUpdateTask;
import app.infobar.ClickDispatcher;
import app.infobar.ViewUpdater;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.key.Instrument;
import app.nav.DetailParams;
import app.nav.PageRequest;
import app.nav.TicketParams;
import watchlist.ClickHandler;
import app.newsstory.ClickListener;
import app.dock.PageFragment;
import app.page.PageListener;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.quote.Quote;
import quote.StockGroup;
import app.landalix.PostTask;
import app.state.ViewStateTask;
import app.stocksearch.StockSearchFragment;
import app.stocksearch.PopupHost;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.table2.RefreshTask;
import app.text.ParseUtils;
import app.trade.ui.ConfirmListener;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.ColumnType;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.TableUpdateTask;
import app.widget.PadMode;
import app.widget.QuoteListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class WatchlistFragment
extends BaseFragment
implements ContentListener, QuoteListener, PopupHost, PageListener, KeyboardListener
{
  /**
   * Static, so every instance shares it, and each constructor clears it and refills it with Symbol
   * and LongName. refreshFields walks it to redraw the header. The same list is the field set
   * passed when listening to, or detaching from, currentStock.
   */
  public static final ArrayList columns = new ArrayList<>();
  /**
   * All column layouts are static and are rebuilt by initColumnLayouts on every construction, so
   * the last fragment built decides their cell types. currentLayout chooses among them.
   */
  public static final ColumnConfig normalLayout = new ColumnConfig();
  public static final ColumnConfig normalEditLayout = new ColumnConfig();
  public static final ColumnConfig compactLayout = new ColumnConfig();
  public static final ColumnConfig compactEditLayout = new ColumnConfig();
  public static final ColumnConfig analyticLayout = new ColumnConfig();
  public static final ColumnConfig analyticEditLayout = new ColumnConfig();
  public static final ColumnConfig priceLayout = new ColumnConfig();
  public static final ColumnConfig priceEditLayout = new ColumnConfig();
  public static final ColumnConfig analyticPriceLayout = new ColumnConfig();
  public static final ColumnConfig indexLayout = new ColumnConfig();
  public static final ColumnConfig premiumLayout = new ColumnConfig();
  public static final ColumnConfig optionLayout = new ColumnConfig();
  public static final ColumnConfig optionEditLayout = new ColumnConfig();
  public static final ColumnConfig optionAnalyticLayout = new ColumnConfig();
  public static final ColumnConfig futuresLayout = new ColumnConfig();
  public static final ColumnConfig futuresEditLayout = new ColumnConfig();
  public static final ColumnConfig fundFlowLayout = new ColumnConfig();
  public static final ColumnConfig fundFlowEditLayout = new ColumnConfig();
  public static final ColumnConfig bondLayout = new ColumnConfig();
  public static final ColumnConfig bondEditLayout = new ColumnConfig();
  public static final ColumnConfig bondAnalyticLayout = new ColumnConfig();
  /**
   * Inflated in onCreateView with the list view as parent but not attached. onViewCreated adds it
   * only while the list has no footer yet.
   */
  public View footerView;
  public TableBaseView tableView;
  /**
   * Built in onViewCreated, so it is null before then, and every user checks for that.
   */
  public StockListAdapter stockListAdapter;
  public ColumnPickerView columnPickerView;
  public final OtherViews views = new OtherViews();
  /**
   * The codes in the order the table shows them. setViewMode rebuilds it from the group's codes or
   * editing codes, and sortStocks reorders it in place. Row indexes from onItemClick and
   * onCellClick are looked up here, so it must stay in step with what the adapter was last given.
   */
  public final ArrayList visibleCodes = new ArrayList<>();
  /**
   * Codes checked while editing. A BtnCheck cell tap toggles a code in or out, and saveEditing
   * removes each of them from the group.
   */
  public final ArrayList selectedCodes = new ArrayList<>();
  /**
   * Maps a code to its Quote. Keys may be written differently from the group's codes, so lookups
   * match with UiUtils.isSameCode instead of plain key equality. Most searches lock the map
   * itself.
   */
  public final HashMap stockCache = new HashMap<>();
  /**
   * Rebuilt by refreshProfiles, with the default profile always at index 0.
   */
  public final ArrayList profiles = new ArrayList<>();
  /**
   * Refilled with Price then Analytic in both onActivate and onViewCreated.
   */
  public final ArrayList columnTypes = new ArrayList<>();
  /**
   * The quote behind the symbol header. Only the type 2 branch of onQuoteLoaded sets it, and
   * resetEditing clears it.
   */
  public Quote currentStock;
  public StockGroup currentList;
  public StockPadView stockPad;
  public StockSearchFragment pickerFragment;
  public PageFragment pageListener;
  /**
   * Mode 1 is the normal list and mode 2 the editing list. setViewMode treats only 2 as editing,
   * and the cell buttons react only in 2.
   */
  public int viewMode;
  /**
   * Chooses PadMode.Add over PadMode.Check on the stock pad. With quickAdd on, it also makes
   * onSymbolSubmitted add currentStock's code instead of the typed text.
   */
  public boolean addMode;
  public final ProfileRegistry listManager;
  public ProfilePickerView profilePickerView;
  public AnchoredPopupDialog profilePickerDialog;
  public AnchoredPopupDialog columnPickerDialog;
  /**
   * Defaults to Price. When it is Analytic, the layout is wide and the profile kind is neither 5
   * nor 6, currentLayout picks an analytic variant.
   */
  public ColumnType priceColumnType;

  public WatchlistFragment() {
    new ArrayList<>();
    this.currentStock = null;
    this.currentList = null;
    this.stockPad = null;
    this.pickerFragment = null;
    this.pageListener = null;
    // The fragment starts in mode 1 with no list, stock, pad or popups. Everything else is built
    // lazily later.
    this.viewMode = 1;
    this.addMode = false;
    this.listManager = ProfileRegistry.getInstance();
    this.profilePickerView = null;
    this.profilePickerDialog = null;
    this.columnPickerDialog = null;
    this.priceColumnType = ColumnType.Price;
    this.clientTab = ClientTab.Watchlist;
    // Resetting the static list here changes it for every live instance, not just this one.
    ArrayList columns = WatchlistFragment.columns;
    columns.clear();
    columns.add(OrderField.Symbol);
    columns.add(OrderField.LongName);
    // The layouts read appConfig.priceStyle only here. A later change of that setting does not
    // reach them until another instance is constructed.
    this.initColumnLayouts();
  }

  /**
   * Builds "N <selected label>" with Locale.US digits and picks the check button image. When every
   * visible code is selected, the check-none image is shown; otherwise check-all. For example, 3
   * of 5 selected gives "3 …" and check-all. An empty list with nothing selected counts as all
   * selected.
   */
  public final void updateSelectedCount() {
    ArrayList list = this.selectedCodes;
    boolean allSelected = list.size() == this.visibleCodes.size();
    String text = String.format(Locale.US, "%d %s", Integer.valueOf(list.size()), UiUtils.getString(StringRes.LBL_SELECTED));
    int imageId;
    if (allSelected) {
      imageId = ColorIds.DRAW_BTN_CHECKNONE_TITLE;
    } else {
      imageId = ColorIds.DRAW_BTN_CHECKALL_TITLE;
    }
    OtherViews holder = this.views;
    this.setLabelText(holder.lblNumOfSelected, text);
    ImageButton checkAllButton = holder.btnCheckAll;
    if (imageId != Integer.MIN_VALUE) {
      // The image change is posted to the UI thread because this method is also reached from theme
      // and mode changes.
      UiUtils.runOnUiThread(new c_2(this, checkAllButton, imageId), this.activity);
    }
  }

  /**
   * Shows the group's title in the configured language, or an empty text when there is no list.
   */
  public final void updateProfileLabel() {
    TextView label = this.views.lblSelectProfile;
    StockGroup group = this.currentList;
    this.setLabelText(label, group == null ? "" : group.title.getText(this.appConfig.language));
    // group.kind and group.profile.kind are separate fields. The first flag tests the group's kind
    // of 3, and the other two test profile kinds 5 and 6, which the UI-thread task receives in
    // that order.
    boolean fixedGroup = group != null && group.kind == 3;
    boolean kindFive = group != null && group.profile.kind == 5;
    boolean kindSix = group != null && group.profile.kind == 6;
    UiUtils.runOnUiThread(new ColumnEntry(this, kindFive, kindSix, fixedGroup), this.activity);
  }

  /**
   * Marks the fragment active, rebuilds the profile and column-type lists, and returns the table
   * to its initial state. It then reattaches to the current or default list, sets the column-type
   * label and posts the rows.
   */
  @Override
  public final void onActivate() {
    this.active = true;
    this.refreshProfiles();
    ArrayList columnTypes = this.columnTypes;
    columnTypes.clear();
    columnTypes.add(ColumnType.Price);
    columnTypes.add(ColumnType.Analytic);
    TableBaseView table = this.tableView;
    if (table != null) {
      table.resetState(true);
    }
    Date date = this.refreshDate;
    boolean noDate = f_2.K(date);
    HashMap cache = this.stockCache;
    // After deactivate, the cache can still hold quotes only in snapshot mode without dispose.
    // Only then is the stored refreshDate passed back through onDateChanged.
    if (!noDate && cache.size() > 0) {
      this.onDateChanged(date);
    }
    int kindValue = UiUtils.getBottomBarHeight(this.accountKind);
    UiUtils.runOnUiThread(new PostTask(this, kindValue, 2), this.activity);
    // Activation always starts in normal mode, even if the fragment left while editing.
    this.setViewMode(1);
    DataSource group = this.currentList;
    // Detaches from the old list before switchProfile attaches to whichever list it resolves.
    if (group != null) {
      group.removeListener(this);
    }
    // Outside snapshot mode the pending requests and cached quotes are dropped. switchProfile's
    // updateStockList then rebuilds them from the group's codes and subscribes again.
    if (!this.isSnapshotMode()) {
      this.clearRequests();
      cache.clear();
    }
    if (this.priceColumnType == null && columnTypes.size() > 0) {
      this.priceColumnType = (ColumnType) columnTypes.get(0);
    }
    StockGroup list = this.currentList;
    // With a current list, its own profile is looked up again; with none, switchProfile falls back
    // to the registry's default profile.
    this.switchProfile(list != null ? list.profile : null);
    this.updateProfileLabel();
    // The label follows the enum position. Price at ordinal 0 gives LBL_COLTYPE_PRICE, Analytic at
    // ordinal 1 gives LBL_COLTYPE_ANALYTIC, and any other type leaves the label empty.
    int ordinal = this.priceColumnType.ordinal();
    int labelId;
    if (ordinal != 0) {
      if (ordinal != 1) {
        labelId = Integer.MIN_VALUE;
      } else {
        labelId = StringRes.LBL_COLTYPE_ANALYTIC;
      }
    } else {
      labelId = StringRes.LBL_COLTYPE_PRICE;
    }
    String label = labelId == Integer.MIN_VALUE ? "" : UiUtils.getString(labelId);
    this.setLabelText(this.views.lblSelectColType, this.priceColumnType != null ? label : "");
    this.updateTableData();
    // Passing false asks LoadingStateTask for the non-loading state.
    this.refreshAsync(false);
  }

  /**
   * Reapplies the table's current sort to visibleCodes and hands the resolved quotes to the
   * adapter. A missing table means no sort.
   */
  public final void updateTableData() {
    TableBaseView table = this.tableView;
    OrderField sortField;
    if (table != null) {
      sortField = table.sortField;
    } else {
      sortField = OrderField.None;
    }
    SortOrder sortOrder;
    if (table != null) {
      sortOrder = table.sortOrder;
    } else {
      sortOrder = SortOrder.None;
    }
    this.sortStocks(sortField, sortOrder);
    StockListAdapter adapter = this.stockListAdapter;
    if (adapter != null) {
      adapter.setSortInfo(this.currentLayout());
      adapter.sortOrder = sortOrder;
      adapter.filterType = sortField;
      adapter.setSelectedCodes(this.selectedCodes);
      boolean readOnly;
      // Rows are read-only only on wide layouts and only for a group whose own kind is 5 or 6.
      // Narrow layouts never mark them read-only.
      if (BaseFragment.wideLayout) {
        StockGroup group = this.currentList;
        if (group != null) {
          int kind = group.kind;
          readOnly = kind == 5 || kind == 6;
        } else {
          readOnly = false;
        }
      } else {
        readOnly = false;
      }
      adapter.readOnly = readOnly;
      ArrayList stocks = this.resolveStocks(this.visibleCodes);
      // Posted to the adapter's activity so the list is changed on the UI thread. The quotes come
      // from resolveStocks in visibleCodes order.
      UiUtils.runOnUiThread(new TableUpdateTask(adapter, stocks, 14), adapter.activity);
    }
  }

  @Override
  public final void onQuoteLoaded(BaseEvent event, Quote quote) {
    // The event type is mapped through c2_2.b. Results 1, 2, 4 and 11 are handled, and every other
    // result returns at once.
    int type = c2_2.b(event.type);
    if (type != 1) {
      if (type != 2) {
        if (type != 4) {
          if (type != 11) {
            return;
          }
          // Type 11 events only go to the stock search picker, if one exists, and do not touch
          // requestedCode.
          StockSearchFragment picker = this.pickerFragment;
          if (picker != null) {
            picker.onEvent(event);
          }
          return;
        }
        String code;
        // Type 4 is a quote reply for a code already in the list. A failed reply, or one without a
        // quote, leaves code null.
        if (event.success && quote != null) {
          code = quote.code;
        } else {
          code = null;
        }
        // The existing cache entry is found by code equivalence. In snapshot mode the matching key
        // itself is returned; in streaming mode it is returned only when its text differs from the
        // reply's code.
        String storedKey = this.findStoredKey(code, this.isSnapshotMode());
        if (!e_2.n(storedKey)) {
          // The entry is moved to the quote's own code under the cache lock so resolveStocks never
          // sees both keys. In snapshot mode a clone is stored, so later changes to the delivered
          // object do not alter the table's copy.
          synchronized (this.stockCache) {
            this.stockCache.remove(storedKey);
            this.stockCache.put(code, this.isSnapshotMode() ? (Quote) quote.clone() : quote);
          }
          ArrayList list = this.getRequestedCodes();
          synchronized (list) {
            // Integer.MIN_VALUE marks "not found". Only the first requested code that matches is
            // renamed to the reply's spelling.
            int index = Integer.MIN_VALUE;
            for (int i = 0; i < list.size(); i++) {
              if (UiUtils.isSameCode((String) list.get(i), code)) {
                index = i;
                break;
              }
            }
            if (index != Integer.MIN_VALUE) {
              list.set(index, code);
            }
          }
        }
        // On the final reply of a batch, snapshot mode rebuilds the rows and restamps the date.
        // Loading is then cleared. This branch returns early, so requestedCode is kept.
        if (event.complete) {
          if (this.isSnapshotMode()) {
            this.setViewMode(this.viewMode);
            this.onDateChanged(null);
          }
          this.refreshAsync(false);
        }
        return;
      }
      // Replies for any code other than the one last asked for are ignored. This keeps a late
      // answer to an earlier lookup from changing the header.
      if (!UiUtils.isSameCode(this.requestedCode, event.code)) {
        return;
      }
      DataSource previous = this.currentStock;
      if (previous != null) {
        // Detaching with the columns field set stops Symbol and LongName updates from the old
        // quote reaching updateField.
        previous.removeListener(this, columns);
        this.currentStock = null;
      }
      if (quote != null) {
        this.currentStock = quote;
        quote.addListener(this, columns);
      }
      this.refreshFields();
      Quote current = this.currentStock;
      String code;
      if (current != null) {
        code = current.code;
      } else {
        code = null;
      }
      this.currentCode = code;
      if (current != null) {
        // With quickAdd, the looked-up stock waits in add mode on the pad for the user to confirm.
        // Without it, the code is saved to the list at once and editing is reset.
        if (this.appConfig.quickAdd) {
          this.addMode = true;
          this.updateStockPad(null);
        } else {
          this.currentList.addCode(code);
          this.saveGroup(this.currentList);
          // In snapshot mode no streaming subscription fills the new row, so a one-off request of
          // type 5 is sent.
          if (this.isSnapshotMode()) {
            this.requestQuote(this.currentCode, 5);
          }
          DialogHelper.showQuoteSaved(this.currentCode);
          this.resetEditing();
        }
      } else {
        DialogHelper.showInvalidSymbol(this.requestedCode);
      }
    } else {
      // Type 1 is the reply to a plain lookup. A successful reply carrying a usable quote code
      // adds the event's code. Any other reply shows the invalid-symbol message, and a successful
      // one is also unsubscribed with type 2.
      if (!UiUtils.isSameCode(this.requestedCode, event.code)) {
        return;
      }
      if (event.success) {
        if (quote != null && !e_2.n(quote.code)) {
          this.currentList.addCode(event.code);
          this.saveGroup(this.currentList);
        } else {
          this.unsubscribeSymbol(event.code, 2);
          DialogHelper.showInvalidSymbol(event.code);
        }
      } else {
        DialogHelper.showInvalidSymbol(event.code);
      }
      this.refreshFields();
    }
    // Types 1 and 2 end here. Clearing requestedCode makes any further reply for it fall into the
    // early returns above.
    this.requestedCode = null;
    this.refreshAsync(false);
  }

  // Cell actions are keyed by OrderField ordinal: 220 opens a ticket, 567-569 check and move rows while editing.
  @Override
  public final void onCellClick(View view, int row, OrderField field) {
    // The row is an index into visibleCodes, and a row outside 0..size-1 gives no code. For
    // example, with five visible codes, row 2 reads the third code and row 5 does nothing.
    int ordinal = field.ordinal();
    String code = null;
    Quote match = null;
    if (ordinal != 220) {
      StockGroup group;
      int target;
      switch (ordinal) {
        case 567:
          // The check toggle works only in editing mode. It updates the adapter's selection,
          // redraws the list and refreshes the selected count.
          if (this.viewMode == 2) {
            if (row > -1 && row < this.visibleCodes.size()) {
              code = (String) this.visibleCodes.get(row);
            }
            if (!e_2.n(code)) {
              if (this.selectedCodes.contains(code)) {
                this.selectedCodes.remove(code);
              } else {
                this.selectedCodes.add(code);
              }
              StockListAdapter adapter = this.stockListAdapter;
              if (adapter != null) {
                adapter.setSelectedCodes(this.selectedCodes);
                this.stockListAdapter.refresh();
              }
              this.updateSelectedCount();
              return;
            }
          }
          return;
        case 568:
          // Up and down move the row one place through group.moveCode, for example row 3 to 2 or
          // to 4. The list is not redrawn here; the group's change arrives back through
          // onDataChanged.
          if (this.viewMode == 2) {
            group = this.currentList;
            if (group != null) {
              target = row - 1;
              break;
            }
          }
          return;
        case 569:
          if (this.viewMode == 2) {
            group = this.currentList;
            if (group != null) {
              target = row + 1;
              break;
            }
          }
          return;
        default:
          return;
      }
      group.moveCode(row, target);
    } else if (this.viewMode == 1) {
      String ticketCode;
      if (row > -1 && row < this.visibleCodes.size()) {
        ticketCode = (String) this.visibleCodes.get(row);
      } else {
        ticketCode = null;
      }
      if (UiUtils.isTradable(ticketCode)) {
        TicketParams params = new TicketParams(AppSession.clientId);
        params.code = UiUtils.formatSymbol(ticketCode, 2);
        params.market = UiUtils.getMarket(ticketCode);
        params.fromWatchlist = true;
        if (!e_2.n(ticketCode)) {
          // The cached quote is searched under the cache lock so its lotInfo can be copied. With
          // no match, the ticket keeps TicketParams' own lot info.
          synchronized (this.stockCache) {
            for (Quote quote : (Collection<Quote>) this.stockCache.values()) {
              if (UiUtils.isSameCode(ticketCode, quote.code)) {
                match = quote;
                break;
              }
            }
          }
        }
        if (match != null) {
          params.lotInfo = match.lotInfo;
        }
        this.showTicket(view, ClientTab.Ticket, ticketCode, params);
      }
    }
  }

  /**
   * Detaches from the list, then decides how much to release. Outside snapshot mode, or when
   * disposing, subscriptions, requests and cached quotes are all dropped.
   */
  @Override
  public final void deactivate(boolean dispose) {
    super.deactivate(dispose);
    DataSource group = this.currentList;
    if (group != null) {
      group.removeListener(this);
    }
    if (!this.isSnapshotMode() || dispose) {
      this.unsubscribeCodes(this.getRequestedCodes(), 5);
      this.clearRequests();
      this.stockCache.clear();
      if (dispose) {
        // Disposing also forgets the list, so the next onActivate passes null to switchProfile and
        // lands on the registry's default profile.
        f_2.c(this.refreshDate);
        this.currentList = null;
      }
    }
    // Editing is always left, and the table is emptied.
    this.setViewMode(1);
    TableBaseView table = this.tableView;
    if (table != null) {
      table.clear();
    }
  }

  // In the equity pages the list stays shown; only its header with the symbol input and the edit
  // button follows the page's edit state.
  @Override
  public final void applyVisibility(boolean visible) {
    // Only the normal header and its separator switch between VISIBLE and GONE. Views missing from
    // the inflated layout are skipped.
    int state = visible ? View.VISIBLE : View.GONE;
    OtherViews holder = this.views;
    if (holder.normalHeader != null) {
      holder.normalHeader.setVisibility(state);
    }
    if (holder.normalHeaderSep != null) {
      holder.normalHeaderSep.setVisibility(state);
    }
  }

  @Override
  public final void applyLabels(ButtonLabelData language) {
    // Each label is redrawn in the current language.
    this.updateTitle();
    Quote current = this.currentStock;
    // With no current stock, an empty Quote(null) is passed so the name label is still redrawn.
    Quote quote = current == null ? new Quote(null) : current;
    this.updateField(OrderField.LongName, quote);
    StockPadView pad = this.stockPad;
    if (pad != null) {
      pad.refreshLayout();
    }
    TableBaseView table = this.tableView;
    if (table != null) {
      table.applyLabels(language);
    }
  }

  @Override
  public final void onPageClosed(PopoverFragment page) {
    // Closing a page leaves add mode, drops the looked-up stock and hides the symbol keyboard.
    this.resetEditing();
    CustEditText input = this.views.txtSymbol;
    if (input != null) {
      input.hideInput();
    }
  }

  @Override
  public final void applyTheme(ThemeConfig theme) {
    // Reapplies every themed image, colour and background, then forwards the theme to the pickers
    // and the table, which may not exist yet.
    super.applyTheme(theme);
    OtherViews holder = this.views;
    this.setButtonImage(holder.btnEdit, ColorIds.DRAW_BTN_EDIT_TITLE);
    this.setButtonImage(holder.btnDelete, ColorIds.DRAW_BTN_RUBBISHBIN_TITLE);
    this.setButtonImage(holder.btnConfirm, ColorIds.DRAW_BTN_CONFIRM_TITLE);
    this.setButtonImage(holder.btnCancel, ColorIds.DRAW_BTN_CANCEL_TITLE);
    this.setButtonImage(holder.btnStockSearch, ColorIds.DRAW_BTN_SEARCH_TITLE);
    int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
    this.setTextColor(holder.txtSymbol, textColor);
    this.setTextColor(holder.lblSymbolName, textColor);
    this.setTextColor(holder.lblNumOfSelected, textColor);
    this.setTextColor(holder.lblMarket, textColor);
    View marketLabel = holder.lblMarket;
    if (marketLabel != null) {
      marketLabel.setBackgroundResource(DrawableRes.border_val_b);
    }
    int separatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
    this.applyBackgroundColor(holder.normalHeaderSep, separatorColor);
    this.applyBackgroundColor(holder.editHeaderSep, separatorColor);
    this.applyBackgroundColor(holder.selectProfileSep, separatorColor);
    this.applyBackgroundColor(holder.selectColTypeSep, separatorColor);
    RelativeLayout profileContainer = holder.selectProfileContainer;
    int background = ColorIds.DRAW_BTN_DEFAULT_BG;
    this.applyDrawable(profileContainer, background);
    this.applyDrawable(holder.selectColTypeContainer, background);
    ProfilePickerView profilePicker = this.profilePickerView;
    if (profilePicker != null) {
      profilePicker.applyTheme(theme);
    }
    ColumnPickerView columnPicker = this.columnPickerView;
    if (columnPicker != null) {
      columnPicker.applyTheme(theme);
    }
    TableBaseView table = this.tableView;
    if (table != null) {
      table.applyTheme(theme);
    }
    // Runs last so the check button gets its themed image for the current selection state.
    this.updateSelectedCount();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    // Popup pickers exist only on wide layouts and need an activity. The null checks build each
    // one once, so a second onCreate reuses the existing ones.
    super.onCreate(bundle);
    if (BaseFragment.wideLayout) {
      if (this.activity != null) {
        if (this.profilePickerView == null) {
          (this.profilePickerView = new ProfilePickerView(this.activity)).listener = this;
        }
        if (this.profilePickerDialog == null) {
          (this.profilePickerDialog = new AnchoredPopupDialog(this.activity)).setContentView(this.profilePickerView);
        }
      }
      if (this.activity != null) {
        if (this.columnPickerView == null) {
          (this.columnPickerView = new ColumnPickerView(this.activity)).setSize(280, 95);
          this.columnPickerView.listener = this;
        }
        if (this.columnPickerDialog == null) {
          (this.columnPickerDialog = new AnchoredPopupDialog(this.activity)).setSize(280, 95);
          this.columnPickerDialog.setContentView(this.columnPickerView);
        }
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
    // layoutMode 3 inflates the compact layout and any other mode the standard one. A view missing
    // from the chosen layout stays null in the holder, and later code checks for that.
    View view = inflater.inflate(this.appConfig.layoutMode == 3 ? LayoutIds.watchlist_compact_view_ctrl : LayoutIds.watchlist_view_ctrl, group,
        false);
    View normalHeader = view.findViewById(ViewIds.view_NormalStockHeader);
    OtherViews holder = this.views;
    holder.normalHeader = normalHeader;
    holder.btnStockSearch = (ImageButton) view.findViewById(ViewIds.btn_StockSearch);
    holder.lblMarket = (TextView) view.findViewById(ViewIds.lblVal_Market);
    holder.lblSymbolName = (TextView) view.findViewById(ViewIds.lblVal_SymbolName);
    holder.editContainer = (RelativeLayout) view.findViewById(ViewIds.view_EditContainer);
    holder.btnEdit = (ImageButton) view.findViewById(ViewIds.btn_Edit);
    holder.editHeader = view.findViewById(ViewIds.view_EditStockHeader);
    holder.txtSymbol = (CustEditText) view.findViewById(ViewIds.txt_Symbol);
    holder.lblNumOfSelected = (TextView) view.findViewById(ViewIds.lblVal_NumOfSelected);
    holder.btnCheckAll = (ImageButton) view.findViewById(ViewIds.btn_CheckAll);
    holder.btnDelete = (ImageButton) view.findViewById(ViewIds.btn_Delete);
    holder.btnConfirm = (ImageButton) view.findViewById(ViewIds.btn_Confirm);
    holder.btnCancel = (ImageButton) view.findViewById(ViewIds.btn_Cancel);
    holder.normalHeaderSep = view.findViewById(ViewIds.view_NormalStockHeader_sep);
    holder.editHeaderSep = view.findViewById(ViewIds.view_EditStockHeader_sep);
    holder.selectProfileSep = view.findViewById(ViewIds.view_selectProfile_sep);
    holder.selectColTypeSep = view.findViewById(ViewIds.view_SelectColType_sep);
    TableBaseView table = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
    this.tableView = table;
    if (table != null) {
      // The fragment listens to the table for content, sort, cell and item events. The footer is
      // inflated against the table's list view without being attached.
      table.listener = this;
      this.footerView = inflater.inflate(LayoutIds.ws_snap_footer, (CustListView) table.listHolder.listView, false);
    }
    holder.symbolNameContainer = (RelativeLayout) view.findViewById(ViewIds.view_symbolNameContainer);
    holder.selectProfileContainer = (RelativeLayout) view.findViewById(ViewIds.view_selectProfileContainer);
    holder.lblSelectProfile = (TextView) view.findViewById(ViewIds.lbl_selectProfile);
    holder.selectColTypeContainer = (RelativeLayout) view.findViewById(ViewIds.view_selectColTypeContainer);
    holder.lblSelectColType = (TextView) view.findViewById(ViewIds.lbl_selectColType);
    return view;
  }

  /**
   * Leaves add mode and puts the pad in check mode without changing its code. It then stops
   * listening to the looked-up stock, blanks the header through refreshFields, and forgets
   * currentCode.
   */
  public final void resetEditing() {
    this.addMode = false;
    this.updateStockPad(null);
    DataSource current = this.currentStock;
    if (current != null) {
      current.removeListener(this);
      this.currentStock = null;
    }
    this.refreshFields();
    this.currentCode = null;
  }

  /**
   * Fills every static layout. In each call the first number after the layout equals the number of
   * entries every setter below gets, so adding a column means extending all six setters and that
   * count together.
   */
  public final void initColumnLayouts() {
    AppConfig config = this.appConfig;
    // Cell type 12 appears only on BtnCheck, BtnUp and BtnDown columns, and type 10 only on
    // IndexType columns.
    d0_2.a(normalEditLayout, 8, 4, 8);
    normalEditLayout.setWidths(50, 60, 150, 70, 0, 50, 50, 0);
    normalEditLayout.setStretchable(false, false, false, false, false, false, false, false);
    normalEditLayout.setFields(OrderField.BtnCheck, OrderField.Symbol, OrderField.LongName, OrderField.Market, OrderField.None, OrderField.BtnUp, OrderField.BtnDown, OrderField.None);
    normalEditLayout.setCellTypes(12, 2, 3, 3, 3, 12, 12, 3);
    normalEditLayout.setTitles("", "", StringRes.LBL_NAME, StringRes.LBL_MARKET, "", "", "", "");
    normalEditLayout.setAlignments(1, 3, 3, 1, 1, 1, 1, 1);
    d0_2.a(normalLayout, 9, 3, 5);
    normalLayout.setWidths(60, 150, 70, 95, 95, 95, 95, 95, 95);
    normalLayout.setStretchable(false, true, false, false, false, false, false, false, false);
    normalLayout.setFields(OrderField.Symbol, OrderField.LongName, OrderField.Market, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
    // A priceStyle of 3 turns the Last (Nominal) cell to type 7; otherwise it stays 4. The same
    // switch repeats in every layout that derives that cell from priceStyle.
    normalLayout.setCellTypes(2, 3, 3, 4, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4);
    normalLayout.setTitles("", StringRes.LBL_NAME, StringRes.LBL_MARKET, StringRes.LBL_AFE_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    normalLayout.setAlignments(3, 3, 1, 5, 5, 5, 5, 5, 5);
    d0_2.a(compactEditLayout, 7, 4, 7);
    compactEditLayout.setWidths(40, 60, 165, 45, 80, 80, 35);
    compactEditLayout.setStretchable(false, false, false, false, false, false, false);
    compactEditLayout.setFields(OrderField.BtnCheck, OrderField.Symbol, OrderField.LongName, OrderField.Market, OrderField.BtnUp, OrderField.BtnDown, OrderField.None);
    compactEditLayout.setCellTypes(12, 2, 3, 3, 12, 12, 4);
    compactEditLayout.setTitles("", "", StringRes.LBL_NAME, StringRes.LBL_MARKET, "", "", "");
    compactEditLayout.setAlignments(1, 3, 3, 1, 1, 1, 1);
    d0_2.a(compactLayout, 10, 3, 6);
    compactLayout.setWidths(60, 165, 45, 80, 80, 75, 80, 90, 85, 10);
    compactLayout.setStretchable(false, true, false, false, false, false, false, false, false, false);
    compactLayout.setFields(OrderField.Symbol, OrderField.LongName, OrderField.Market, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value, OrderField.None);
    compactLayout.setCellTypes(2, 3, 3, 4, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4, 4);
    compactLayout.setTitles("", StringRes.LBL_NAME, StringRes.LBL_MARKET, StringRes.LBL_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER, "");
    compactLayout.setAlignments(3, 3, 1, 5, 5, 5, 5, 5, 5, 5);
    d0_2.a(analyticEditLayout, 5, 2, 5);
    analyticEditLayout.setWidths(15, 70, 10, 10, 1);
    analyticEditLayout.setStretchable(false, false, false, false, false);
    analyticEditLayout.setFields(OrderField.BtnCheck, OrderField.Symbol, OrderField.BtnUp, OrderField.BtnDown, OrderField.None);
    analyticEditLayout.setCellTypes(12, 8, 12, 12, 4);
    analyticEditLayout.setTitles("", StringRes.LBL_NAME, "", "", "");
    analyticEditLayout.setAlignments(1, 3, 1, 1, 1);
    d0_2.a(analyticLayout, 7, 2, 4);
    analyticLayout.setWidths(145, 80, 80, 80, 85, 80, 80);
    analyticLayout.setStretchable(true, false, false, false, false, false, false);
    analyticLayout.setFields(OrderField.Symbol, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
    analyticLayout.setCellTypes(8, 4, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4);
    analyticLayout.setTitles(StringRes.LBL_NAME, StringRes.LBL_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    analyticLayout.setAlignments(3, 5, 5, 5, 5, 5, 5);
    d0_2.a(priceLayout, 15, 2, 15);
    priceLayout.setWidths(15, 85, 65, 65, 76, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
    priceLayout.setStretchable(false, true, false, false, false, false, false, false, false, false, false, false, false, false, false);
    priceLayout.setFields(OrderField.IndexType, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.BidQty, OrderField.BidPrice, OrderField.AskPrice, OrderField.AskQty, OrderField.High, OrderField.Low, OrderField.FBuyVol, OrderField.FSellVol, OrderField.Volume, OrderField.Value);
    priceLayout.setCellTypes(10, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 4, 4);
    priceLayout.setTitles("", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_BID_QTY, StringRes.LBL_BID, StringRes.LBL_ASK, StringRes.LBL_ASK_QTY, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_FBUY, StringRes.LBL_FSELL, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    priceLayout.setAlignments(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
    d0_2.a(priceEditLayout, 7, 3, 7);
    priceEditLayout.setWidths(30, 15, 85, 606, 80, 80, 100);
    priceEditLayout.setStretchable(false, false, false, false, false, false, false);
    priceEditLayout.setFields(OrderField.BtnCheck, OrderField.IndexType, OrderField.Symbol, OrderField.None, OrderField.BtnUp, OrderField.BtnDown, OrderField.None);
    priceEditLayout.setCellTypes(12, 10, 3, 4, 12, 12, 4);
    priceEditLayout.setTitles("", "", StringRes.LBL_SYMBOL, "", "", "", "");
    priceEditLayout.setAlignments(1, 3, 3, 3, 1, 1, 3);
    d0_2.a(analyticPriceLayout, 15, 2, 15);
    analyticPriceLayout.setWidths(15, 85, 65, 65, 76, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
    analyticPriceLayout.setStretchable(false, true, false, false, false, false, false, false, false, false, false, false, false, false, false);
    analyticPriceLayout.setFields(OrderField.IndexType, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PE, OrderField.EPS, OrderField.BidPrice, OrderField.AskPrice, OrderField.High, OrderField.Low, OrderField.FBuyVol, OrderField.FSellVol, OrderField.Volume, OrderField.Value);
    analyticPriceLayout.setCellTypes(10, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 3, 3, 4, 4, 4, 4, 3, 3, 4, 4);
    analyticPriceLayout.setTitles("", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_PE, StringRes.LBL_EPS, StringRes.LBL_BID, StringRes.LBL_ASK, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_FBUY, StringRes.LBL_FSELL, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    analyticPriceLayout.setAlignments(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
    d0_2.a(indexLayout, 12, 1, 12);
    indexLayout.setWidths(110, 85, 80, 80, 80, 80, 80, 80, 90, 90, 90, 90);
    indexLayout.setStretchable(true, false, false, false, false, false, false, false, false, false, false, false);
    indexLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Open, OrderField.High, OrderField.Low, OrderField.PrevClose, OrderField.FBuyVol, OrderField.FSellVol, OrderField.Volume, OrderField.Value);
    indexLayout.setCellTypes(3, 4, 4, 4, 4, 4, 4, 3, 3, 3, 4, 4);
    indexLayout.setTitles(StringRes.LBL_INDEX, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_OPEN, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_PREV_CLOSE, StringRes.LBL_FBUY, StringRes.LBL_FSELL, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    indexLayout.setAlignments(3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
    // Unlike the other price layouts, the premium layout always uses cell type 7 for Last,
    // whatever priceStyle is.
    d0_2.a(premiumLayout, 15, 1, 15);
    premiumLayout.setWidths(100, 65, 65, 76, 65, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
    premiumLayout.setStretchable(true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
    premiumLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PremiumVN, OrderField.BidQty, OrderField.BidPrice, OrderField.AskPrice, OrderField.AskQty, OrderField.High, OrderField.Low, OrderField.OpenInterest, OrderField.OIPctChg, OrderField.Volume, OrderField.ExpiryDate);
    premiumLayout.setCellTypes(3, 7, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
    premiumLayout.setTitles(StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_UNDERLYING_DEVIATION, StringRes.LBL_BID_QTY, StringRes.LBL_BID, StringRes.LBL_ASK, StringRes.LBL_ASK_QTY, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_OI, StringRes.LBL_OI_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_EXPIRY);
    premiumLayout.setAlignments(3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
    d0_2.a(optionLayout, 7, 2, 7);
    optionLayout.setWidths(15, 80, 80, 80, 80, 80, 80);
    optionLayout.setStretchable(false, true, false, false, false, false, false);
    optionLayout.setFields(OrderField.IndexType, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
    optionLayout.setCellTypes(10, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4);
    optionLayout.setTitles("", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    optionLayout.setAlignments(1, 3, 5, 5, 5, 5, 5);
    d0_2.a(optionEditLayout, 7, 3, 7);
    optionEditLayout.setWidths(40, 15, 80, 240, 40, 40, 40);
    optionEditLayout.setStretchable(false, false, false, false, false, false, false);
    optionEditLayout.setFields(OrderField.BtnCheck, OrderField.IndexType, OrderField.Symbol, OrderField.None, OrderField.BtnUp, OrderField.BtnDown, OrderField.None);
    optionEditLayout.setCellTypes(12, 10, 3, 4, 12, 12, 4);
    optionEditLayout.setTitles("", "", StringRes.LBL_SYMBOL, "", "", "", "");
    optionEditLayout.setAlignments(1, 3, 3, 5, 1, 1, 5);
    d0_2.a(optionAnalyticLayout, 7, 2, 7);
    optionAnalyticLayout.setWidths(15, 80, 80, 80, 80, 80, 80);
    optionAnalyticLayout.setStretchable(false, true, false, false, false, false, false);
    optionAnalyticLayout.setFields(OrderField.IndexType, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PE, OrderField.EPS);
    optionAnalyticLayout.setCellTypes(10, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 3, 3);
    optionAnalyticLayout.setTitles("", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_PE, StringRes.LBL_EPS);
    optionAnalyticLayout.setAlignments(1, 3, 5, 5, 5, 5, 5);
    // The futures and bond layouts named Edit or Analytic carry no check or move buttons.
    // currentLayout picks them by profile kind, not for editing.
    d0_2.a(futuresLayout, 7, 1, 7);
    futuresLayout.setWidths(101, 66, 66, 66, 66, 66, 70);
    futuresLayout.setStretchable(true, false, false, false, false, false, false);
    futuresLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.High, OrderField.Low, OrderField.Value);
    futuresLayout.setCellTypes(3, 4, 4, 4, 4, 4, 4);
    futuresLayout.setTitles(StringRes.LBL_INDEX, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_TOVER);
    futuresLayout.setAlignments(3, 5, 5, 5, 5, 5, 5);
    d0_2.a(futuresEditLayout, 7, 1, 7);
    futuresEditLayout.setWidths(100, 65, 65, 76, 65, 65, 80);
    futuresEditLayout.setStretchable(true, false, false, false, false, false, false);
    futuresEditLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PremiumVN, OrderField.OpenInterest, OrderField.Volume);
    futuresEditLayout.setCellTypes(3, 7, 4, 4, 4, 4, 4);
    futuresEditLayout.setTitles(StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_UNDERLYING_DEVIATION, StringRes.LBL_OI, StringRes.LBL_VOLUME);
    futuresEditLayout.setAlignments(3, 5, 5, 5, 5, 5, 5);
    d0_2.a(fundFlowLayout, 8, 3, 7);
    fundFlowLayout.setWidths(15, 2, 88, 80, 70, 85, 80, 80);
    fundFlowLayout.setStretchable(false, false, true, false, false, false, false, false);
    fundFlowLayout.setFields(OrderField.IndexType, OrderField.None, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
    fundFlowLayout.setCellTypes(10, 4, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 4, 4);
    fundFlowLayout.setTitles("", "", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    fundFlowLayout.setAlignments(1, 1, 3, 5, 5, 5, 5, 5);
    d0_2.a(fundFlowEditLayout, 7, 4, 7);
    fundFlowEditLayout.setWidths(40, 15, 5, 80, 180, 60, 60);
    fundFlowEditLayout.setStretchable(false, false, false, false, false, false, false);
    fundFlowEditLayout.setFields(OrderField.BtnCheck, OrderField.IndexType, OrderField.None, OrderField.Symbol, OrderField.None, OrderField.BtnUp, OrderField.BtnDown);
    fundFlowEditLayout.setCellTypes(12, 10, 4, 3, 4, 12, 12);
    fundFlowEditLayout.setTitles("", "", "", StringRes.LBL_SYMBOL, "", "", "");
    fundFlowEditLayout.setAlignments(1, 1, 1, 3, 1, 1, 1);
    d0_2.a(bondLayout, 8, 3, 8);
    bondLayout.setWidths(15, 5, 80, 80, 70, 90, 80, 80);
    bondLayout.setStretchable(false, false, true, false, false, false, false, false);
    bondLayout.setFields(OrderField.IndexType, OrderField.None, OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PE, OrderField.EPS);
    bondLayout.setCellTypes(10, 4, 3, config.priceStyle == 3 ? 7 : 4, 4, 4, 3, 3);
    bondLayout.setTitles("", "", StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_PE, StringRes.LBL_EPS);
    bondLayout.setAlignments(1, 1, 3, 5, 5, 5, 5, 5);
    d0_2.a(bondEditLayout, 7, 1, 5);
    bondEditLayout.setWidths(96, 68, 62, 73, 68, 68, 71);
    bondEditLayout.setStretchable(true, false, false, false, false, false, false);
    bondEditLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.High, OrderField.Low, OrderField.Value);
    bondEditLayout.setCellTypes(3, 4, 4, 4, 4, 4, 4);
    bondEditLayout.setTitles(StringRes.LBL_INDEX, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_HIGH, StringRes.LBL_LOW, StringRes.LBL_TOVER);
    bondEditLayout.setAlignments(3, 5, 5, 5, 5, 5, 5);
    d0_2.a(bondAnalyticLayout, 8, 1, 5);
    bondAnalyticLayout.setWidths(97, 67, 66, 76, 65, 65, 80, 80);
    bondAnalyticLayout.setStretchable(true, false, false, false, false, false, false, false);
    bondAnalyticLayout.setFields(OrderField.Symbol, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.PremiumVN, OrderField.OpenInterest, OrderField.Volume, OrderField.ExpiryDate);
    bondAnalyticLayout.setCellTypes(3, 7, 4, 4, 4, 4, 4, 4);
    bondAnalyticLayout.setTitles(StringRes.LBL_SYMBOL, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_UNDERLYING_DEVIATION, StringRes.LBL_OI, StringRes.LBL_VOLUME, StringRes.LBL_EXPIRY);
    bondAnalyticLayout.setAlignments(3, 5, 5, 5, 5, 5, 5, 5);
  }

  // Ordinal 181 is the symbol field, 185 the long name field.
  public final void updateField(OrderField field, Quote quote) {
    // A null quote or the None field changes nothing.
    if (quote != null && field != OrderField.None) {
      int ordinal = field.ordinal();
      OtherViews holder = this.views;
      if (ordinal != 181) {
        if (ordinal == 185) {
          this.setLabelText(holder.lblSymbolName, quote.getLongName(this.appConfig.language));
        }
      } else {
        String code = quote.code;
        String marketLabel = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(code), false);
        // The market tag is posted to the UI thread and shown only for a quote that is neither
        // expired nor suspended. The symbol text is set directly in its formatted display form.
        boolean showMarket = !e_2.n(marketLabel) && !quote.isExpired() && !quote.isSuspended();
        UiUtils.runOnUiThread(new ViewUpdater(this, marketLabel, showMarket, 2), this.activity);
        this.setLabelText(holder.txtSymbol, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, code));
      }
    }
  }

  /**
   * Wires every header button to its click handler. A tag number picks each handler's action.
   */
  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    OtherViews holder = this.views;
    View searchButton = holder.btnStockSearch;
    if (searchButton != null) {
      searchButton.setVisibility(0);
      holder.btnStockSearch.setOnClickListener(new HeaderClickListener(this, 0));
    }
    CustEditText input = holder.txtSymbol;
    // Wide layouts cap the symbol input at 20 characters and use the pad. Narrow layouts start
    // without the pad until onEditBegin switches it on.
    boolean wide = BaseFragment.wideLayout;
    if (input != null) {
      if (wide) {
        input.setMaxChar(20);
      }
      CustEditText symbolInput = holder.txtSymbol;
      symbolInput.listener = this;
      symbolInput.usePad = wide;
    }
    View marketLabel = holder.lblMarket;
    if (marketLabel != null) {
      // 8 is View.GONE. The market tag stays hidden until updateField has a market label to show.
      marketLabel.setVisibility(8);
    }
    View editButton = holder.btnEdit;
    if (editButton != null) {
      editButton.setOnClickListener(new EditClickListener(this, 0));
    }
    View checkAllButton = holder.btnCheckAll;
    if (checkAllButton != null) {
      checkAllButton.setOnClickListener(new ClickRouter(28, this));
    }
    View deleteButton = holder.btnDelete;
    if (deleteButton != null) {
      deleteButton.setOnClickListener(new ClickListener(this, 3));
    }
    View confirmButton = holder.btnConfirm;
    if (confirmButton != null) {
      confirmButton.setOnClickListener(new ConfirmListener(this, 4));
    }
    View cancelButton = holder.btnCancel;
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new ClickDispatcher(9, this));
    }
    View nameContainer = holder.symbolNameContainer;
    if (nameContainer != null) {
      // The symbol name row shows only on narrow layouts, and the profile selector only on wide
      // ones. The selector is also clickable only on wide ones.
      nameContainer.setVisibility(wide ? 8 : 0);
    }
    View profileContainer = holder.selectProfileContainer;
    if (profileContainer != null) {
      profileContainer.setVisibility(!wide ? 8 : 0);
      holder.selectProfileContainer.setOnClickListener(new ClickHandler(this, 2));
      holder.selectProfileContainer.setClickable(wide);
    }
    AnchoredPopupDialog profileDialog = this.profilePickerDialog;
    if (profileDialog != null) {
      // Both popups open from their selector containers with position 2.
      profileDialog.anchorView = holder.selectProfileContainer;
      profileDialog.position = 2;
    }
    View colTypeContainer = holder.selectColTypeContainer;
    if (colTypeContainer != null) {
      colTypeContainer.setOnClickListener(new HeaderClickListener(this, 1));
      holder.selectColTypeContainer.setClickable(wide);
    }
    AnchoredPopupDialog columnDialog = this.columnPickerDialog;
    if (columnDialog != null) {
      columnDialog.anchorView = holder.selectColTypeContainer;
      columnDialog.position = 2;
    }
    if (this.tableView != null) {
      (this.stockListAdapter = new StockListAdapter(this.activity, (CustListView) this.tableView.listHolder.listView)).setSortInfo(this.currentLayout());
      this.tableView.setAdapter(this.stockListAdapter);
      if (this.footerView != null && ((CustListView) this.tableView.listHolder.listView).getFooterViewsCount() == 0) {
        this.tableView.addFooter(this.footerView);
      }
    }
    // The profile list and column types are rebuilt here too, so they are ready before the first
    // onActivate.
    this.refreshProfiles();
    ArrayList columnTypes = this.columnTypes;
    columnTypes.clear();
    columnTypes.add(ColumnType.Price);
    columnTypes.add(ColumnType.Analytic);
    this.updateAddButton();
  }

  // Ordinal 135 is the symbol list, 136 the editing list.
  public final void updateStockList(OrderField field, StockGroup group, boolean resubscribe) {
    // Both list fields end by rebuilding the rows with setViewMode. Only the symbol list also
    // reconciles the cache and subscriptions, and a null group or None field does nothing.
    if (group != null && field != OrderField.None) {
      int ordinal = field.ordinal();
      if (ordinal != 135) {
        if (ordinal != 136) {
          return;
        }
      } else {
        ArrayList codes = group.codes;
        ArrayList normalized = new ArrayList<>();
        if (codes != null && codes.size() > 0) {
          boolean hasLocalStreaming;
          // activeCodes is locked while it is scanned. Format 5 is used as soon as one active code
          // is a local, streaming one. Otherwise format 4 is used in snapshot mode and 2 when
          // streaming.
          synchronized (this.activeCodes) {
            Iterator iterator = this.activeCodes.iterator();
            while (true) {
              if (!iterator.hasNext()) {
                hasLocalStreaming = false;
                break;
              }
              String code = (String) iterator.next();
              if (UiUtils.getMarket(code) == CurrencyKind.Local && UiUtils.isStreaming(code)) {
                hasLocalStreaming = true;
                break;
              }
            }
          }
          for (String code : (ArrayList<String>) codes) {
            normalized.add(UiUtils.formatSymbol(code, CurrencyKind.None, hasLocalStreaming ? 5 : this.isSnapshotMode() ? 4 : 2));
          }
        }
        // The normalised codes are compared with what is already requested. Codes that left the
        // group are removed from the cache first, then new ones get quotes.
        ArrayList allCodes = new ArrayList<>(normalized);
        ArrayList addedCodes = this.getAddedCodes(allCodes);
        ArrayList removedCodes = this.getRemovedCodes(allCodes);
        this.removeStocks(removedCodes);
        if (addedCodes.size() != 0) {
          this.updateQuoteItems(addedCodes, false);
          for (String code : (ArrayList<String>) addedCodes) {
            // Snapshot mode creates a fresh Quote per added code; streaming mode takes the shared
            // QuoteCache entry.
            Quote quote = this.isSnapshotMode() ? new Quote(code) : QuoteCache.get(code, true);
            this.stockCache.put(code, quote);
          }
        }
        // Resubscription is skipped when the caller passes false, as switchProfile and
        // onDataChanged do in snapshot mode.
        if (resubscribe) {
          this.unsubscribeCodes(removedCodes, 5);
          this.subscribeCodes(addedCodes, 5);
        }
      }
      this.setViewMode(this.viewMode);
    }
  }

  /**
   * Needs an activity. The pad is created once with this fragment as its listener, reset with an
   * empty code, and shown 320 by 300 above the symbol input.
   */
  public final void showStockPad() {
    if (this.activity == null) {
      return;
    }
    if (this.stockPad == null) {
      (this.stockPad = new StockPadView(this.activity, null)).listener = this;
    }
    this.updateStockPad("");
    this.showPopupView(320, 300, this.stockPad, this.views.txtSymbol, Alignment.Up);
  }

  @Override
  public final void onEditBegin(CustEditText text) {
    // With quickAdd, a full list refuses input: the keyboard and input are hidden and the
    // full-list message is shown. Otherwise narrow layouts open the pad.
    BaseFragment.prepareInput(text);
    boolean quickAdd = this.appConfig.quickAdd;
    OtherViews holder = this.views;
    if (quickAdd) {
      StockGroup group = this.currentList;
      if (group != null) {
        if (group.isFull()) {
          this.setKeyboardVisible(text, false);
          DialogHelper.showQuoteFullMessage();
          CustEditText input = holder.txtSymbol;
          if (input != null) {
            input.hideInput();
          }
        } else if (!BaseFragment.wideLayout) {
          this.showStockPad();
        }
      }
    } else {
      // Without quickAdd, the input always switches to the pad, even on narrow layouts.
      holder.txtSymbol.usePad = true;
    }
  }

  @Override
  public final void onTextCleared(CustEditText text) {
    // The keyboard is hidden for any cleared field, but only the symbol input has its text
    // emptied.
    this.setKeyboardVisible(text, false);
    CustEditText input = this.views.txtSymbol;
    if (text == input && input != null) {
      input.setText("");
    }
    text.hideInput();
  }

  /**
   * The registry's default profile always comes first. Only wide layouts add the account's
   * profiles.
   */
  public final void refreshProfiles() {
    this.profiles.clear();
    StockGroup defaultGroup = this.listManager.getDefaultProfile();
    this.profiles.add(defaultGroup.profile);
    if (BaseFragment.wideLayout) {
      for (Instrument instrument : (ArrayList<Instrument>) Account.getInstance().profileList) {
        // Profiles of kind 1 are skipped unless the account has primary or extended access.
        if (instrument.kind == 1) {
          if (!this.account.permissions.primaryAccess && !this.account.permissions.extendedAccess) {
            continue;
          }
        }
        ProfileRegistry registry = this.listManager;
        String code = instrument.code;
        boolean empty = e_2.n(code);
        Instrument match = null;
        if (!empty) {
          // An account profile is added only when a registered profile with the same code exists,
          // and the registered key is added rather than the account's own entry. The same code
          // listed twice is added twice.
          synchronized (registry.profiles) {
            for (Instrument key : (Set<Instrument>) registry.profiles.keySet()) {
              if (key.code.equals(code)) {
                match = key;
                break;
              }
            }
          }
        }
        if (match != null) {
          this.profiles.add(match);
        }
      }
    }
  }

  @Override
  public final void onSymbolSubmitted(String code, CurrencyKind market) {
    // Without a list nothing can be added, so input is ignored.
    if (this.currentList == null) {
      return;
    }
    boolean quickAdd = this.appConfig.quickAdd;
    int requestType = 2;
    if (quickAdd) {
      // With quickAdd in add mode, the looked-up stock's code replaces the typed text, or an empty
      // code when there is none. The code is then formatted with the market, using style 4 in
      // snapshot mode and 2 otherwise.
      if (this.addMode) {
        Quote current = this.currentStock;
        if (current != null) {
          code = current.code;
        } else {
          code = "";
        }
      }
      code = UiUtils.formatSymbol(code, market, this.isSnapshotMode() ? 4 : 2);
    }
    if (!e_2.n(code)) {
      // Checks run in this order: duplicate, full list, then symbol validity. Only a valid code
      // not yet in the list and with room left gets past them.
      if (this.currentList.contains(code)) {
        DialogHelper.showQuoteExists(code);
      } else if (this.currentList.isFull()) {
        DialogHelper.showQuoteFullMessage();
      } else if (UiUtils.isValidSymbol(code) && !e_2.n(new Quote(code).code)) {
        // In add mode the code is saved at once and the popup closed. In snapshot mode one quote
        // request of type 5 fills the new row.
        if (this.addMode) {
          this.currentList.addCode(code);
          this.saveGroup(this.currentList);
          if (this.isSnapshotMode()) {
            this.requestQuote(code, 5);
          }
          DialogHelper.showQuoteSaved(code);
          this.resetEditing();
          this.closePopup();
        } else {
          // Outside add mode the code is only requested. It is added when onQuoteLoaded gets the
          // reply for this requestedCode. Narrow layouts request with type 3 and wide layouts with
          // 2.
          this.requestedCode = code;
          this.requestQuote(code, !BaseFragment.wideLayout ? 3 : requestType);
        }
      } else {
        DialogHelper.showInvalidSymbol(code);
      }
    }
  }

  /**
   * changed is worked out before viewMode is overwritten. The adapter's column layout is swapped
   * only when the mode really moves, for example from 1 to 2.
   */
  public final void setViewMode(int mode) {
    boolean changed = this.viewMode != mode;
    this.viewMode = mode;
    boolean editing = mode == 2;
    if (mode == 2) {
      this.updateSelectedCount();
    }
    TableBaseView table = this.tableView;
    if (table != null) {
      // The table turns compact only outside editing, and only when layoutMode or priceStyle is 3.
      boolean compact = false;
      if (!editing) {
        AppConfig config = this.appConfig;
        if (config.layoutMode == 3 || config.priceStyle == 3) {
          compact = true;
        }
      }
      table.setCompact(compact);
    }
    UiUtils.runOnUiThread(new ViewStateTask(this, editing, 5), this.activity);
    TableBaseView currentTable = this.tableView;
    OrderField sortField;
    // Editing ignores the table's sort, so rows appear in the group's editing order and moves go
    // to the positions the user sees.
    if (currentTable != null && !editing) {
      sortField = currentTable.sortField;
    } else {
      sortField = OrderField.None;
    }
    SortOrder sortOrder;
    if (currentTable != null && !editing) {
      sortOrder = currentTable.sortOrder;
    } else {
      sortOrder = SortOrder.None;
    }
    ArrayList list = this.visibleCodes;
    list.clear();
    StockGroup group = this.currentList;
    if (group != null) {
      // visibleCodes is refilled from the list chosen by the mode and then sorted. Without a group
      // it stays empty.
      list.addAll(editing ? group.editingCodes : group.codes);
      this.sortStocks(sortField, sortOrder);
    }
    StockListAdapter adapter = this.stockListAdapter;
    if (adapter != null) {
      if (changed) {
        adapter.setSortInfo(this.currentLayout());
      }
      adapter.setSelectedCodes(this.selectedCodes);
      adapter.sortOrder = sortOrder;
      adapter.filterType = sortField;
      ArrayList stocks = this.resolveStocks(list);
      UiUtils.runOnUiThread(new TableUpdateTask(adapter, stocks, 14), adapter.activity);
    }
    TableBaseView refreshTable = this.tableView;
    if (refreshTable != null) {
      // The table is refreshed on its own activity's UI thread after the rows are posted.
      refreshTable.activity.runOnUiThread(new RefreshTask(refreshTable, 1));
    }
    this.updateAddButton();
  }

  /**
   * The profile selector shows only on wide layouts outside editing. Adding is allowed only when,
   * in addition, the account kind is Full, Drawer, Popover or Overlay, a list exists and its
   * profile kind is neither 5 nor 6.
   */
  public final void updateAddButton() {
    boolean addEnabled = true;
    boolean wide = BaseFragment.wideLayout;
    boolean profileVisible = wide && this.viewMode != 2;
    if (wide && this.viewMode != 2) {
      AccountKind kind = this.accountKind;
      StockGroup group;
      int groupKind;
      // For example, wide, mode 1, Full, profile kind 5 gives a visible selector with adding
      // disabled.
      if (kind != AccountKind.Full && kind != AccountKind.Drawer && kind != AccountKind.Popover && kind != AccountKind.Overlay
          || (group = this.currentList) == null || (groupKind = group.profile.kind) == 5 || groupKind == 6) {
        addEnabled = false;
      }
    } else {
      addEnabled = false;
    }
    UiUtils.runOnUiThread(new ButtonStateTask(this, profileVisible, addEnabled, 0), this.activity);
  }

  @Override
  public final void onContentReady() {}

  @Override
  public final void onSelectionRestored() {
    // Rebuilds the rows and asks for the loading state, which refreshAsync allows only in snapshot
    // mode. It then subscribes the group's codes.
    this.setViewMode(this.viewMode);
    this.refreshAsync(true);
    StockGroup group = this.currentList;
    ArrayList codes;
    if (group != null) {
      codes = group.codes;
    } else {
      codes = null;
    }
    if (codes != null && codes.size() > 0) {
      this.subscribeCodes(codes, 5);
    } else {
      // With no codes nothing is subscribed, so the loading state is cleared straight away.
      this.refreshAsync(false);
    }
  }

  /**
   * A null code keeps the pad's current code and only updates its mode from addMode. A missing pad
   * means nothing happens.
   */
  public final void updateStockPad(String code) {
    StockPadView pad = this.stockPad;
    if (pad != null) {
      if (code != null) {
        pad.setStockCode(UiUtils.formatSymbol(code, 2));
      }
      this.stockPad.setMode(this.addMode ? PadMode.Add : PadMode.Check);
    }
  }

  @Override
  public final void showPopup() {
    // layoutMode 3 opens the search full width with the screen height less 95. Otherwise it uses
    // 40% of the width and 70% of the height, centred; a 1000 by 800 screen gives 400 by 560.
    AppConfig config = this.appConfig;
    boolean compact = config.layoutMode == 3;
    int width = compact ? -1 : (int) (config.screenWidth * 0.4);
    int height = config.screenHeight;
    if (compact) {
      height -= 95;
    } else {
      height = (int) (height * 0.7);
    }
    Alignment alignment = compact ? Alignment.Any : Alignment.Center;
    // The search fragment is made once and keeps this fragment as its host.
    if (this.pickerFragment == null) {
      (this.pickerFragment = new StockSearchFragment()).host = this;
    }
    this.showPopupFragment(width, height, null, this.pickerFragment, alignment);
  }

  @Override
  public final void onSymbolChanged(String code) {
    // The search popup is swapped for the pad in check mode with the chosen code. UiUpdateTask is
    // posted on the main looper 400 ms later.
    this.closePopup();
    this.showStockPad();
    this.addMode = false;
    this.updateStockPad(code);
    new Handler(Looper.getMainLooper()).postDelayed(new UiUpdateTask(this, code, 3), 400L);
  }

  @Override
  public final void requestHistory(String code, int page) {
    // Only page numbers of 1 or more are searched, and only when a request line is built.
    if (!e_2.n(code) && page != Integer.MIN_VALUE && page >= 1) {
      String target = this.account.buildKey(code, page);
      if (!e_2.n(target)) {
        // History requests use DetailParams type 12 and carry the code and page alongside the
        // built key.
        DetailParams params = new DetailParams();
        params.type = 12;
        params.code = code;
        params.page = page;
        this.sendRequest(target, params);
      }
    }
  }

  @Override
  public final void onDateChanged(Date date) {
    super.onDateChanged(date);
    if (f_2.K(date)) {
      this.refreshDate.setTime(AppSession.serverTime().getTime());
    }
    // Starts from isSnapshotMode and ANDs in each cached code's streaming state. In snapshot mode,
    // codes A streaming and B not give false; an empty cache keeps the snapshot value.
    boolean allStreaming = this.isSnapshotMode();
    for (String code : (Set<String>) this.stockCache.keySet()) {
      allStreaming &= UiUtils.isStreaming(code);
    }
    this.setSnapshotState(allStreaming);
  }

  @Override
  public final void onLayoutChanged() {
    // Needs both the table and the adapter. The measured size sets the adapter's column sizes
    // before the table is laid out again.
    View view = this.tableView;
    if (view != null && this.stockListAdapter != null) {
      int measuredWidth = view.getMeasuredWidth();
      int measuredHeight = this.tableView.getMeasuredHeight();
      this.stockListAdapter.setColumnSize(measuredWidth, measuredHeight);
      this.tableView.relayout();
    }
  }

  @Override
  public final void onLeave() {
    // Leaving the page drops any half-finished add.
    this.resetEditing();
  }

  @Override
  public final void onEditDone(CustEditText text) {
    // The typed text is upper-cased with Locale.US so the result does not depend on the device
    // language. All spaces are removed, and the code is submitted with no market.
    if (text == null) {
      return;
    }
    this.onSymbolSubmitted(ParseUtils.removeAll(text.getText().toString().toUpperCase(Locale.US), " "), CurrencyKind.None);
    this.setKeyboardVisible(text, false);
  }

  @Override
  public final void onSortChanged(OrderField field, SortOrder order) {
    // Sorting applies only in normal mode.
    int mode = this.viewMode;
    if (mode != 1) {
      return;
    }
    TableBaseView table = this.tableView;
    if (table != null) {
      // SortOrder.None also clears the field, so the table shows no sort column. The same-mode
      // setViewMode call then re-sorts without swapping the layout.
      table.sortField = order == SortOrder.None ? OrderField.None : field;
      table.sortOrder = order;
    }
    this.setViewMode(mode);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  /**
   * Stops listening to the old list's symbol and editing fields before switching, so updates from
   * it no longer arrive here.
   */
  public final void switchProfile(Instrument instrument) {
    DataSource group = this.currentList;
    if (group != null) {
      group.removeListener(this, OrderField.SymbolList);
      this.currentList.removeListener(this, OrderField.EditingList);
    }
    ProfileRegistry registry = this.listManager;
    StockGroup next;
    if (instrument != null) {
      // A given profile is looked up by code and kind, with false as the last argument; null means
      // the default profile.
      next = registry.getProfile(instrument.code, instrument.kind, false);
    } else {
      next = registry.getDefaultProfile();
    }
    this.currentList = next;
    if (next != null) {
      next.addListener(this, OrderField.SymbolList);
      this.currentList.addListener(this, OrderField.EditingList);
    }
    // Reconciles the new list's codes straight away, resubscribing only outside snapshot mode. A
    // null list makes updateStockList return before the rows are rebuilt.
    this.updateStockList(OrderField.SymbolList, this.currentList, !this.isSnapshotMode());
  }

  @Override
  public final void onCloseRequested() {
    this.closePopup();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public final void onDetach() {
    super.onDetach();
  }

  /**
   * Without a list nothing is saved.
   */
  public final void saveEditing() {
    if (this.currentList == null) {
      return;
    }
    ArrayList list = this.selectedCodes;
    if (list.size() > 0) {
      for (String code : (ArrayList<String>) list) {
        // Each selected code is formatted like the group's codes (style 4 in snapshot mode, 2
        // otherwise) before removal. With nothing selected, editing simply ends and the list is
        // saved.
        String normalized = UiUtils.formatSymbol(code, CurrencyKind.None, this.isSnapshotMode() ? 4 : 2);
        this.currentList.removeCode(normalized, true);
      }
    }
    this.currentList.setEditing(false);
    this.saveGroup(this.currentList);
    this.setViewMode(1);
    // The confirmation is shown only when confirmOnSave is set, with an empty code because several
    // codes may have been removed.
    if (BaseFragment.confirmOnSave) {
      DialogHelper.showQuoteSaved("");
    }
  }

  @Override
  public final void onItemClick(View view, int section, int row) {
    // Taps open anything only in normal mode and for rows inside visibleCodes.
    if (this.viewMode != 1) {
      return;
    }
    String code;
    if (row > -1) {
      ArrayList list = this.visibleCodes;
      if (row < list.size()) {
        code = (String) list.get(row);
      } else {
        code = null;
      }
    } else {
      code = null;
    }
    if (!e_2.n(code)) {
      boolean isIndex = UiUtils.isIndex(code);
      boolean needsPermission = UiUtils.needsPermission(code);
      // The compact layout opens the quote page, or the index page for index codes. Codes needing
      // permission open only with primary or extended access.
      if (this.appConfig.layoutMode == 3) {
        if (needsPermission) {
          if (!this.account.permissions.primaryAccess && !this.account.permissions.extendedAccess) {
            return;
          }
        }
        ClientTab tab = isIndex ? ClientTab.QuoteIndex : ClientTab.Quote;
        this.navigate(new PageRequest(tab, code));
      } else if (UiUtils.isTradable(code)) {
        TicketParams params = new TicketParams(AppSession.clientId);
        params.code = UiUtils.formatSymbol(code, 2);
        params.market = UiUtils.getMarket(code);
        params.fromWatchlist = true;
        this.showTicket(view, ClientTab.Ticket, code, params);
      }
    }
  }

  public final void refreshAsync(boolean loading) {
    // The loading state is shown only in snapshot mode and when asked for. Every other call passes
    // false to LoadingStateTask.
    boolean showLoading = this.isSnapshotMode() && loading;
    UiUtils.runOnUiThread(new LoadingStateTask(this, showLoading, 1), this.activity);
  }

  @Override
  public final void onEditEnd(CustEditText text) {}

  @Override
  public final void onPause() {
    super.onPause();
  }

  /**
   * Returns one quote per input code, in the same order. A null list gives an empty result.
   */
  public final ArrayList resolveStocks(ArrayList list) {
    ArrayList result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    // The list is locked for the whole walk, and the cache for each single lookup. The first
    // cached quote with an equivalent code wins.
    synchronized (list) {
      if (list.size() > 0) {
        for (String code : (ArrayList<String>) list) {
          Quote quote;
          synchronized (this.stockCache) {
            Iterator iterator = this.stockCache.values().iterator();
            do {
              if (!iterator.hasNext()) {
                quote = null;
                break;
              }
              quote = (Quote) iterator.next();
            } while (!UiUtils.isSameCode(quote.code, code));
          }
          // A code not in the cache gets a new Quote in snapshot mode or the shared QuoteCache
          // entry otherwise. The new object is not stored in the cache.
          if (quote == null) {
            if (this.isSnapshotMode()) {
              quote = new Quote(code);
            } else {
              quote = QuoteCache.get(code, true);
            }
          }
          result.add(quote);
        }
      }
      return result;
    }
  }

  @Override
  public final void onCancelRequested() {
    this.closePopup();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  // Picks the column layout by display kind (ordinals 5/6 and 8), profile kind, column type and edit mode.
  public final ColumnConfig currentLayout() {
    // Without a list the profile kind counts as 1. For example, display ordinal 3, wide, kind 5
    // gives indexLayout, and ordinal 8 narrow in mode 2 gives analyticEditLayout.
    StockGroup group = this.currentList;
    int kind;
    if (group != null) {
      kind = group.profile.kind;
    } else {
      kind = 1;
    }
    int ordinal = this.accountKind.ordinal();
    ColumnType analytic = ColumnType.Analytic;
    boolean wide = BaseFragment.wideLayout;
    // On wide layouts the Analytic column type is checked first, but only for profile kinds other
    // than 5 and 6. Kind 5 and kind 6 then take fixed layouts, and the rest follow the view mode.
    return ordinal != 5 && ordinal != 6
        ? ordinal != 8
        ? wide ? kind != 5 && kind != 6 && this.priceColumnType == analytic ? analyticPriceLayout : kind == 5 ? indexLayout : kind == 6 ? premiumLayout : this.viewMode == 1 ? priceLayout : priceEditLayout
        : this.viewMode == 1 ? normalLayout : normalEditLayout
        : wide ? kind != 5 && kind != 6 && this.priceColumnType == analytic ? bondLayout : kind == 5 ? bondEditLayout : kind == 6 ? bondAnalyticLayout : this.viewMode == 1 ? fundFlowLayout : fundFlowEditLayout
        : this.viewMode == 1 ? analyticLayout : analyticEditLayout
        : wide ? kind != 5 && kind != 6 && this.priceColumnType == analytic ? optionAnalyticLayout : kind == 5 ? futuresLayout : kind == 6 ? futuresEditLayout : this.viewMode == 1 ? optionLayout : optionEditLayout
        : this.viewMode == 1 ? compactLayout : compactEditLayout;
  }

  @Override
  public final void onDataChanged(DataSource source, OrderField field) {
    super.onDataChanged(source, field);
    // Quote updates reach the header only for currentStock. List updates are handled only for the
    // current list, resubscribing only outside snapshot mode.
    if (source instanceof Quote) {
      Quote quote = (Quote) source;
      if (quote.equals(this.currentStock)) {
        this.updateField(field, quote);
      }
    } else if (source instanceof StockGroup) {
      StockGroup group = (StockGroup) source;
      if (group.equals(this.currentList)) {
        this.updateStockList(field, group, !this.isSnapshotMode());
      }
    }
  }

  /**
   * Codes rejected by e_2.n return null. Only the first cached key with an equivalent code is
   * considered, even when it is not returned.
   */
  public final String findStoredKey(String code, boolean snapshot) {
    boolean empty = e_2.n(code);
    String found = null;
    if (empty) {
      return null;
    }
    synchronized (this.stockCache) {
      for (String key : (Set<String>) this.stockCache.keySet()) {
        if (!UiUtils.isSameCode(key, code)) {
          continue;
        }
        // In streaming mode a key spelled exactly like the code gives null, so onQuoteLoaded does
        // not rekey an entry that is already right.
        if (snapshot || !key.equals(code)) {
          found = key;
        }
        break;
      }
      return found;
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void r1() {
    super.r1();
    // A watchlist that no pager activates (the main page's) loads its list when it starts, and
    // lets it go when it stops (its view is made again when its page comes back).
    if (!this.active) {
      this.onActivate();
    }
  }

  /**
   * Always disposes: subscriptions and cached quotes go, and the list is forgotten, so the next
   * activation uses the default profile.
   */
  @Override
  public final void s1() {
    super.s1();
    this.deactivate(true);
  }

  @Override
  public final void onStop() {
    super.onStop();
  }

  @Override
  public final void onRefresh() {
    this.reload(true);
  }

  @Override
  public final void onQuerySubmitted(String query) {
    // The search popup closes first, then the query is normalised and submitted like typed input.
    this.closePopup();
    this.onSymbolSubmitted(ParseUtils.removeAll(query.toUpperCase(Locale.US), " "), CurrencyKind.None);
  }

  public final void refreshFields() {
    Quote quote = this.currentStock;
    // With no stock, an empty Quote("") blanks the header's symbol and name.
    if (quote == null) {
      quote = new Quote("");
    }
    for (OrderField field : (ArrayList<OrderField>) columns) {
      this.updateField(field, quote);
    }
  }

  @Override
  public final void onTextChanged(CustEditText text, String value) {}

  public final void removeStocks(ArrayList list) {
    // An empty list returns without unsubscribing anything.
    if (list.size() == 0) {
      return;
    }
    this.unsubscribeCodes(list);
    synchronized (this.stockCache) {
      for (String code : (ArrayList<String>) list) {
        // Only keys with a non-null value are removed. The codes are also dropped through
        // unsubscribeCodes before the cache is touched.
        if (this.stockCache.containsKey(code) && this.stockCache.get(code) != null) {
          this.stockCache.remove(code);
        }
      }
    }
  }

  /**
   * Resolves visibleCodes to quotes and sorts them with SortComparator unless the order is None.
   * Collections.sort is stable, so equal values keep their earlier order.
   */
  public final void sortStocks(OrderField field, SortOrder order) {
    ArrayList list = this.visibleCodes;
    ArrayList stocks = new ArrayList<>(this.resolveStocks(list));
    if (order != SortOrder.None) {
      Collections.sort(stocks, new SortComparator(this, field, order, 0));
    }
    // The list is rewritten from each quote's own code. A code found in the cache under another
    // spelling comes back in the cached quote's form.
    list.clear();
    for (Quote quote : (ArrayList<Quote>) stocks) {
      list.add(quote.code);
    }
  }
}

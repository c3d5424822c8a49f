/*
 * Shows a table of index constituents for one of four index groups, chosen with two buttons and a
 * popup picker for the two world groups. onResume and selectIndexType pick an IndexType, and
 * symbolFor turns it into a list symbol. loadIndex stores that symbol in pendingSymbol and
 * requests it; onQuoteLoaded accepts only the reply whose symbol matches pendingSymbol and
 * installs it through setCurrentQuote. updateColumn then diffs the constituent list, adjusts
 * subscriptions and quoteCache, and hands the resolved quotes to the adapter, using the column
 * layout from currentColumns. The ColumnConfig fields are static, so every instance shares them
 * and every constructor call rewrites them.
 */
package app.index2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.config.AppConfig;

import app.dock.BaseFragment;

import app.equity.hk.ViewStateUpdater;

import app.event.BaseEvent;

import app.infobar.ClickDispatcher;

import app.labels.ButtonLabelData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;

import app.options.IndexViews;

import app.quote.Quote;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import app.config.ConfigUtils;

import app.table2.ColumnConfig;
import app.table2.ContentListener;

import tasks.LabelTask;
import tasks.UiTask;

import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import ui.ListParamsTask;

import app.format.UiUtils;

// 指数
public class IndexFragment extends BaseFragment
        implements ContentListener {

    /* App UI */
    public TableBaseView    tableView;
    /**
     * Filled with view references in onCreateView; the holder itself is final and never null, but
     * any of its view members may be null when the layout lacks that view.
     */
    public final IndexViews viewHolder = new IndexViews(null);

    /* Variables */
    public IndexPicker      indexPicker;
    /**
     * Fields this fragment listens to on currentQuote; the constructor leaves exactly one entry,
     * RicList, and setCurrentQuote walks this list to refresh the table.
     */
    public final ArrayList columnKeys = new ArrayList();
    /**
     * Quote of the index list symbol whose constituents fill the table; the shown code replaces it
     * only through setCurrentQuote.
     */
    public Quote currentQuote;
    /**
     * Keyed by symbol, but lookups scan the values and compare each quote's symbol instead of
     * calling get; every access in this class synchronizes on the map itself.
     */
    public final HashMap quoteCache = new HashMap();  // <Symbol, Quote>

    /**
     * Stays None until onResume or selectIndexType sets it, and goes back to None when the
     * fragment becomes invisible; symbolFor maps None to a null symbol.
     */
    public IndexType  indexType = IndexType.None;
    /**
     * Created in onCreateView only when a table view is found, so every use is null-checked.
     */
    public BankOptionsView indexAdapter;

    /**
     * Created once and reused when the view is recreated; onCreateView re-anchors it and resets
     * its content each time.
     */
    public AnchoredPopupDialog  popupDialog;

    // listConfigs
    public static final ColumnConfig
        listConfigLocal      = new ColumnConfig(),
        listConfigLocalWide  = new ColumnConfig(),

        listConfigWorldDelay      = new ColumnConfig(),
        listConfigWorldDelayWide  = new ColumnConfig(),

        listConfigWorldLtd        = new ColumnConfig(),
        listConfigWorldLtdWide    = new ColumnConfig(),

        listConfigHsiIndustry       = new ColumnConfig(),
        listConfigHsiIndustryNarrow = new ColumnConfig(),

        listConfigLocalCompact = new ColumnConfig(),
        listConfigSmall5       = new ColumnConfig(),
        listConfigSmall3       = new ColumnConfig();

    // 初始化
    public IndexFragment() {
        // Tags this fragment with its client tab before the shared column layouts are rebuilt.
        this.clientTab = ClientTab.IndexList;

        // Each setter receives one value per column, so the argument counts must match columnCount
        // (seven here). reset runs first so values from an earlier build do not carry over into
        // the shared static config.
        final ColumnConfig a = listConfigLocal;
        a.reset();
        a.columnCount = 7;
        a.fixedColumns = 2;
        a.visibleColumns = 7;

        a.setWidths(150,100,100,100,100,100,100);
        a.setFlags(false,false,false,false,false,false,false);
        a.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.AFEFundFlow,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.Value,
                OrderField.TradeDate);
        a.setFormats(3,4,4,4,4,4,3);
        a.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_AFE_FF,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TOVER,
                StringRes.LBL_TRADE_DATE
        );
        a.setGravities(3,5,5,5,5,5,5);

        // Wide local layout: the same seven fields plus a trailing None column of width 5 with an
        // empty header, giving eight columns of which four are visible at once.
        final ColumnConfig b = listConfigLocalWide;
        b.reset();
        b.columnCount = 8;
        b.fixedColumns = 2;
        b.visibleColumns = 4;

        b.setWidths(150,100,100,100,100,100,105,5);
        b.setFlags(false,false,false,false,false,false,false,false);
        b.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.AFEFundFlow,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.Value,
                OrderField.TradeDate,
                OrderField.None);
        b.setFormats(3,4,4,4,4,4,3,4);
        b.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_AFE_FF,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TOVER,
                StringRes.LBL_TRADE_DATE,
                ""
        );
        b.setGravities(3,5,5,5,5,5,5,5);

        // World delayed layout: six columns with no fund-flow or turnover field, ending in a None
        // filler column 200 wide; all six are visible.
        final ColumnConfig c = listConfigWorldDelay;
        c.reset();
        c.columnCount = 6;
        c.fixedColumns = 2;
        c.visibleColumns = 6;

        c.setWidths(150,100,100,100,100,200);
        c.setFlags(false,false,false,false,false,false);
        c.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.TradeDate,
                OrderField.None);
        c.setFormats(3,4,4,4,3,4);
        c.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TRADE_DATE,
                ""
        );
        c.setGravities(3,5,5,5,5,5);

        // Wide world delayed layout: the filler shrinks to width 5, the trade date widens to 105,
        // and only four of the six columns are visible.
        final ColumnConfig d = listConfigWorldDelayWide;
        d.reset();
        d.columnCount = 6;
        d.fixedColumns = 2;
        d.visibleColumns = 4;

        d.setWidths(150,100,100,100,105,5);
        d.setFlags(false,false,false,false,false,false);
        d.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.TradeDate,
                OrderField.None);
        d.setFormats(3,4,4,4,3,4);
        d.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TRADE_DATE,
                ""
        );
        d.setGravities(3,5,5,5,5,5);

        // Same fields, widths and headers as listConfigWorldDelay, kept as a separate object so
        // either can be changed alone.
        final ColumnConfig e = listConfigWorldLtd;
        e.reset();
        e.columnCount = 6;
        e.fixedColumns = 2;
        e.visibleColumns = 6;

        e.setWidths(150,100,100,100,100,200);
        e.setFlags(false,false,false,false,false,false);
        e.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.TradeDate,
                OrderField.None);
        e.setFormats(3,4,4,4,3,4);
        e.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TRADE_DATE,
                ""
        );
        e.setGravities(3,5,5,5,5,5);

        // Same shape as listConfigWorldDelayWide, for the limited world index group.
        final ColumnConfig f = listConfigWorldLtdWide;
        f.reset();
        f.columnCount = 6;
        f.fixedColumns = 2;
        f.visibleColumns = 4;

        f.setWidths(150,100,100,100,105,5);
        f.setFlags(false,false,false,false,false,false);
        f.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.TradeDate,
                OrderField.None);
        f.setFormats(3,4,4,4,3,4);
        f.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TRADE_DATE,
                ""
        );
        f.setGravities(3,5,5,5,5,5);

        // Industry layout: only name, fund flow and turnover carry fields; the other four columns
        // are None with header -1 and exist to keep seven columns at the same widths as the local
        // layout.
        final ColumnConfig g = listConfigHsiIndustry;
        g.reset();
        g.columnCount = 7;
        g.fixedColumns = 2;
        g.visibleColumns = 7;

        g.setWidths(150,100,100,100,100,100,100);
        g.setFlags(false,false,false,false,false,false,false);
        g.setFields(
                OrderField.LongName,
                OrderField.AFEFundFlow,
                OrderField.Value,
                OrderField.None,
                OrderField.None,
                OrderField.None,
                OrderField.None);
        g.setFormats(3,4,4,4,4,4,4);
        g.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_AFE_FF,
                StringRes.LBL_TOVER,
                -1,
                -1,
                -1,
                -1
        );
        g.setGravities(3,5,5,5,5,5,5);

        // Narrow industry layout: the three real fields plus one None column with an empty header.
        final ColumnConfig h = listConfigHsiIndustryNarrow;
        h.reset();
        h.columnCount = 4;
        h.fixedColumns = 2;
        h.visibleColumns = 4;

        h.setWidths(150,100,100,100);
        h.setFlags(false,false,false,false);
        h.setFields(
                OrderField.LongName,
                OrderField.AFEFundFlow,
                OrderField.Value,
                OrderField.None);
        h.setFormats(3,4,4,4);
        h.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_AFE_FF,
                StringRes.LBL_TOVER,
                ""
        );
        h.setGravities(3,5,5,5);

        /////////////////////////////

        final ColumnConfig i = listConfigLocalCompact;
        // Compact local layout: same fields as listConfigLocal but narrower data columns (80 and
        // 90), the LBL_FF header instead of LBL_AFE_FF, and three columns visible.
        i.reset();
        i.columnCount = 7;
        i.fixedColumns = 2;
        i.visibleColumns = 3;

        i.setWidths(150,80,90,90,90,90,90);
        i.setFlags(false,false,false,false,false,false,false);
        i.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.AFEFundFlow,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.Value,
                OrderField.TradeDate);
        i.setFormats(3,4,4,4,4,4,3);
        i.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_FF,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TOVER,
                StringRes.LBL_TRADE_DATE
        );
        i.setGravities(3,5,5,5,5,5,5);

        // Five-column compact layout without fund flow or turnover; currentColumns returns it for
        // both world index types.
        final ColumnConfig j = listConfigSmall5;
        j.reset();
        j.columnCount = 5;
        j.fixedColumns = 2;
        j.visibleColumns = 3;

        j.setWidths(150,80,90,90,90);
        j.setFlags(false,false,false,false,false);
        j.setFields(
                OrderField.LongName,
                OrderField.Nominal,
                OrderField.NetChg,
                OrderField.PctChg,
                OrderField.TradeDate);
        j.setFormats(3,4,4,4,3);
        j.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_LAST,
                StringRes.LBL_NETCHG,
                StringRes.LBL_PCTCHG,
                StringRes.LBL_TRADE_DATE
        );
        j.setGravities(3,5,5,5,5);

        // Three-column compact layout for the industry list: name, fund flow and turnover.
        final ColumnConfig k = listConfigSmall3;
        k.reset();
        k.columnCount = 3;
        k.fixedColumns = 2;
        k.visibleColumns = 3;

        k.setWidths(150,80,90);
        k.setFlags(false,false,false);
        k.setFields(
                OrderField.LongName,
                OrderField.AFEFundFlow,
                OrderField.Value);
        k.setFormats(3,4,4);
        k.setHeaders(
                StringRes.LBL_NAME,
                StringRes.LBL_FF,
                StringRes.LBL_TOVER
        );
        k.setGravities(3,5,5);

        // Cleared first so the list holds exactly one key even if the constructor body runs
        // against a list that already has entries.
        columnKeys.clear();
        this.columnKeys.add(OrderField.RicList);
    }

    ////////// App Code //////////

    @Override
    public final void onCellClick(View cell,int row,OrderField key) {

    }

    /**
     * Skipped until both the table and its adapter exist; the adapter gets the table's measured
     * size before the table relays out, so the new column sizes are in place when the layout runs.
     */
    @Override
    public final void onLayoutChanged() {
        if (this.tableView == null || this.indexAdapter == null) return;

        int w = this.tableView.getMeasuredWidth();
        int h = this.tableView.getMeasuredHeight();

        this.indexAdapter.setColumnSize(w, h);
        this.tableView.relayout();
    }

    // 当回到前台
    @Override
    public final void onResume() {
        // Reconciles the two symbols. If e_2.n reports true for currentSymbol, it adopts
        // pendingSymbol. Otherwise, if e_2.n reports true for pendingSymbol, the local oldSymbol
        // takes currentSymbol. oldSymbol therefore holds the symbol to reopen.
        super.onResume();

        if (this.tableView != null) {
            this.tableView.setActive(true);
        }

        String oldSymbol = this.pendingSymbol;
        if (e_2.n(this.currentSymbol)) {
            this.currentSymbol = oldSymbol;
        } else if (e_2.n(oldSymbol)) {
            oldSymbol = this.currentSymbol;
        }

        // When a symbol is known, the index type is derived from it and the remembered indexType
        // is ignored.
        boolean needsFixedIndex =
                !e_2.n(oldSymbol);
        IndexType newIndexType;
        // With no remembered type and no symbol, the fragment opens on the local index list.
        if (this.indexType.equals(IndexType.None)) {
            newIndexType = IndexType.LOCAL_INDEX;
        } else {
            newIndexType = this.indexType;
        }

        if (needsFixedIndex) {
            IndexType matchedType = IndexType.None;
            if (oldSymbol != null) {
                // Both spellings map to LOCAL_INDEX because symbolFor produces either one,
                // depending on ConfigUtils.useSlashSymbols().
                if (oldSymbol.equals("M#LIDX.HK")
                        || oldSymbol.equals("M#/LIDX.HK")) {
                    matchedType = IndexType.LOCAL_INDEX;
                } else if (oldSymbol.equals("M#/WRLD")) {
                    matchedType = IndexType.WORLD_INDEX_DELAY;
                } else if (oldSymbol.equals("M#/CLS.WRLD")) {
                    matchedType = IndexType.WORLD_INDEX_LTD;
                } else if (oldSymbol.equals("M#IND.HK")) {
                    matchedType = IndexType.HSI_INDUSTRY;
                }
            }
            // A symbol that matches none of the four strings sets indexType to None, overriding
            // the LOCAL_INDEX default; symbolFor then yields null and that null is what reaches
            // loadIndex.
            newIndexType = matchedType;
        }
        this.indexType = newIndexType;

        // Buttons are refreshed before loading so the highlighted tab matches the type just
        // chosen. In snapshot mode a reload is requested before the new list symbol is loaded.
        this.updateIndexButtons();

        String newSymbol = this.symbolFor(this.indexType);
        if (this.isSnapshotMode()) {
            this.requestReload(false);
        }
        this.loadIndex(newSymbol);
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    // 当系统数据更新
    @Override
    public final void onQuoteLoaded(BaseEvent evt,Quote initialQuote) {
        // Continues only when c2_2.b applied to the event type yields 1.
        if (c2_2.b(evt.type) != 1) return;

        // An event counts only if its symbol equals pendingSymbol, so a reply for an index the
        // user has since switched away from does not replace the table.
        String symbol = evt.symbol;
        boolean isDynamicQuoteUpdate =
                UiUtils.isSame(this.pendingSymbol,symbol);

        if (!isDynamicQuoteUpdate) return;

        // The quote is replaced when the reply is for a different symbol than the one shown, or
        // when the event is marked complete. A partial event for the symbol already shown leaves
        // the quote as it is.
        if (!UiUtils.isSame(this.currentSymbol,this.pendingSymbol) || evt.complete) {
            this.setCurrentQuote(initialQuote);
            this.onDateChanged(null);
        }

        // currentSymbol is taken from the installed quote, not from the event. Clearing
        // pendingSymbol marks the request as answered.
        this.currentSymbol = (this.currentQuote == null) ? null
                : this.currentQuote.symbol;
        this.pendingSymbol = null;

        boolean viewingCurrentData =
                this.isSnapshotMode();

        // The view refresh is posted to the UI thread with the flag false; loadIndex posts the
        // same updater with the snapshot-mode flag instead.
        UiUtils.runOnUiThread(new ViewStateUpdater(3, this, false), activity);
    }

    @Override
    public final void onDateChanged(Date date) {
        super.onDateChanged(null);

        // When f_2.K(null) returns true, the view date is reset to the account's current date
        // before the title is rebuilt from the display form of currentSymbol.
        if (f_2.K(null)) {
            this.viewDate.setTime(this.account.getCurrentDate().getTime());
        }
        this.updateTitle(UiUtils.toDisplayCode(this.currentSymbol));
    }

    @Override
    public final void onItemClick(View view,int firstVisibleItem,int visibleItemCount) {

    }

    @Override
    public final void onSortChanged(OrderField key,SortOrder order) {

    }

    @Override
    public final void applyColors(ThemeConfig theme) {
        // updateIndexButtons runs first so the tab backgrounds are redrawn before the tab text
        // colours are applied on top.
        super.applyColors(theme);

        this.updateIndexButtons();

        int colorForTabs =
                UiUtils.getColor(
                        ColorIds.FGCOLOR_TEXT_TAB_INDICATOR);

        IndexViews views = this.viewHolder;

        setTextColor((Button) views.localIndexButton, colorForTabs);
        setTextColor((Button) views.industryButton, colorForTabs);
        setTextColor(views.worldIndexText, colorForTabs);
        setTextColor(views.worldIndexTypeText, colorForTabs);

        setTextColorId(views.remarkText, ColorIds.FGCOLOR_TABLE_REMARK);
        applyBackground(views.remarkText, ColorIds.BGCOLOR_TABLE_REMARK);

        int colorBgCell =
                UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);

        View[] separators = {
                views.localSeparator, views.worldSeparator, views.industrySeparator
        };
        // The three tab separators share one border colour.
        final int colorForSeparators = colorBgCell;
        for (View view : separators) {
            applyBackgroundColor(view,colorForSeparators);
        }

        // update the picker's skin
        if (this.indexPicker != null) {
            this.indexPicker.applySkin(theme);
        }

        if (this.tableView != null) {
            this.tableView.applyTheme(theme);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean goingInvisible) {
        super.onVisibilityChanged(goingInvisible);

        // Any visibility change closes an open picker popup so it is not left anchored to a hidden
        // view.
        if ((this.popupDialog != null) && this.popupDialog.isShowing()) {
            this.popupDialog.dismiss();
        }

        // Outside snapshot mode the quote is dropped on every visibility change; in snapshot mode
        // it is kept when the fragment becomes visible and dropped only when it goes invisible.
        if (!isSnapshotMode() || goingInvisible) {

            // reset
            this.setCurrentQuote(null);

            // Going invisible also forgets the symbol, passes viewDate to f_2.c and resets the
            // type. The next onResume then starts from pendingSymbol or from LOCAL_INDEX.
            if (goingInvisible) {
                this.currentSymbol = null;
                f_2.c(viewDate);

                this.indexType = IndexType.None;
            }
        }

        // The table is emptied on every visibility change, whatever the mode.
        if (this.tableView != null) {
            this.tableView.clear();
        }
    }

    ////////// App Code //////////

    public final ColumnConfig currentColumns() {
        // The accountKind ordinal selects a family of layouts: ordinals 1, 3, 4 and 7 use the full
        // configs, 8 uses the compact ones, and every other ordinal uses the wide or narrow ones.
        // For example, ordinal 8 with WORLD_INDEX_LTD returns listConfigSmall5. A None type falls
        // through to null in every family.
        int layout = this.accountKind.ordinal();
        if (layout == 1 || layout == 3 || layout == 4 || layout == 7) {
            switch (this.indexType) {
                case LOCAL_INDEX:
                    return listConfigLocal;
                case WORLD_INDEX_DELAY:
                    return listConfigWorldDelay;
                case WORLD_INDEX_LTD:
                    return listConfigWorldLtd;
                case HSI_INDUSTRY:
                    return listConfigHsiIndustry;
                default:
                    break;
            }
        } else if (layout == 8) {
            switch (this.indexType) {
                case LOCAL_INDEX:
                    return listConfigLocalCompact;
                case WORLD_INDEX_DELAY:
                case WORLD_INDEX_LTD:
                    return listConfigSmall5;
                case HSI_INDUSTRY:
                    return listConfigSmall3;
                default:
                    break;
            }
        } else {
            switch (this.indexType) {
                case LOCAL_INDEX:
                    return listConfigLocalWide;
                case WORLD_INDEX_DELAY:
                    return listConfigWorldDelayWide;
                case WORLD_INDEX_LTD:
                    return listConfigWorldLtdWide;
                case HSI_INDUSTRY:
                    return listConfigHsiIndustryNarrow;
                default:
                    break;
            }
        }
        return null;
    }

    public final void updateColumn(OrderField key,Quote quote,boolean notifyChanges) {
        // Nothing is done without a quote or for the None field.
        if (this.viewHolder == null) return;
        if (quote == null) return;
        if (key == OrderField.None) return;

        // only the field carrying the constituent list is handled
        if (key.ordinal() == 119) {

            // The constituents are copied into a new list, so the diff and the rows handed to the
            // adapter work on one fixed list even if the quote's own list changes meanwhile.
            ArrayList ricList = new ArrayList(
                    quote.constituents);

            // The copied list is split by the inherited helpers into codes that are new and codes
            // that are gone.
            ArrayList<String> addedRics =
                    this.getAddedCodes(ricList);
            ArrayList<String> removedRics =
                    this.getRemovedCodes(ricList);

            int sz = removedRics.size();

            if (sz != 0) {

                // Gone codes are unsubscribed before their cache entries are removed. Each cached
                // quote is found by scanning for a matching symbol and removed under its own
                // symbol key; a symbol with no cached quote is skipped.
                this.unsubscribeCodes(removedRics);

                // 清理 Quote 老缓存
                HashMap c = this.quoteCache;
                synchronized(c) {
                    for (String symbol : removedRics) {
                        Quote result = null;
                        for (Object entry : c.values()) {
                            Quote temp = (Quote) entry;
                            if (UiUtils.isSame(temp.symbol,symbol)) {
                                result = temp; break;
                            }
                        }
                        Quote removedObject = result;
                        if (removedObject == null) continue;

                        c.remove(removedObject.symbol);
                    }
                }
            }

            // 缓存新 Quote
            this.cacheQuotes(addedRics);

            // update subscriptions
            if (notifyChanges) {
                // Only callers that pass notifyChanges change the subscriptions here.
                // onDataChanged passes true; setCurrentQuote passes false.
                this.unsubscribeCodes(removedRics, 5);

                this.subscribeCodes(addedRics, 5);
            }

            // 刷新界面显示
            if (this.indexAdapter != null) {
                // The column config is set before the items, so rows are laid out with the columns
                // of the current index type. Missing quotes are created by resolveQuotes.
                this.indexAdapter.setSortInfo(this.currentColumns());
                this.indexAdapter.setItems(
                        this.resolveQuotes(ricList));
            }
        }
    }

    @Override
    public final void reloadIndex() {

        // Reloads whatever symbol is currently shown.
        String oldSymbol = this.currentSymbol;
        this.loadIndex(oldSymbol);
    }

    // 修改当前显示指数
    public final void loadIndex(String newIndexSymbol) {
        if (e_2.n(newIndexSymbol)) return;
        if (e_2.n(newIndexSymbol)) return;

        // The view refresh is posted first, clearing the table in snapshot mode. pendingSymbol is
        // set before requestQuote, so the matching onQuoteLoaded event finds it to compare
        // against.
        boolean shouldClearTable =
                this.isSnapshotMode();
        UiUtils.runOnUiThread(new ViewStateUpdater(3, this, shouldClearTable), activity);

        this.pendingSymbol = newIndexSymbol;
        this.requestQuote(newIndexSymbol, 2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,ViewGroup container) {

        int mainLayout = LayoutIds.index_view_ctrl;

        AppConfig appConfig = this.appConfig;
        // deviceType 3 selects the alternative layout resource; every other value keeps
        // index_view_ctrl.
        int layoutStyleKey = (appConfig.deviceType == 3) ?
                LayoutIds.index_hkphone_view_ctrl : mainLayout;
        mainLayout = layoutStyleKey;

        View view = inflater.inflate(mainLayout,container,false);

        IndexViews views = this.viewHolder;

        views.remarkText = (TextView) view.findViewById(ViewIds.view_TableRemark);

        this.tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
        if (this.tableView != null) {
            // The adapter wraps the table's inner CustListView and gets its column layout straight
            // away from currentColumns.
            this.indexAdapter = new BankOptionsView(this.activity,
                    (CustListView) this.tableView.holder.listView, 0);
            this.indexAdapter.setSortInfo(this.currentColumns());
            this.tableView.setAdapter(this.indexAdapter);

            // The footer is inflated against the list without being attached, so its layout params
            // are AbsListView.LayoutParams, which updateRemark later casts and resizes.
            views.footerView = (View) inflater.inflate(LayoutIds.ws_snap_footer,
                    (CustListView) this.tableView.holder.listView, false);
        }

        views.localIndexButton = (Button) view.findViewById(ViewIds.btn_LocalIndex);
        views.industryButton = (Button) view.findViewById(ViewIds.btn_HSIIndustry);
        views.worldIndexView = (RelativeLayout) view.findViewById(ViewIds.view_WorldIndex);
        views.worldIndexText = (TextView) view.findViewById(ViewIds.textView_WorldIndex);
        views.worldIndexTypeText = (TextView) view.findViewById(ViewIds.textView_WorldIndexType);
        views.selectedIndicator = (ImageView) view.findViewById(ViewIds.notation_SelectedIndicator);
        views.localSeparator = view.findViewById(ViewIds.view_sep_local);
        views.worldSeparator = view.findViewById(ViewIds.view_sep_world);
        views.industrySeparator = view.findViewById(ViewIds.view_sep_industry);

        // Index Picker
        int pickerWidth = (this.appConfig.deviceType ==
                3) ? 220 : 260;
        this.indexPicker = new IndexPicker(this.activity);
        this.indexPicker.setPanelSize(
                pickerWidth, 105);
        // The back-reference lets the picker report a choice to this fragment.
        this.indexPicker.dialogFragment = this;
        // The popup is built only once. Its anchor and content are reset on every view creation so
        // it points at the current world index view and picker.
        if (this.popupDialog == null) {
            this.popupDialog = new AnchoredPopupDialog(this.activity);
            this.popupDialog.setSize(pickerWidth, 105);
        }
        this.popupDialog.anchorView = (RelativeLayout) views.worldIndexView;
        this.popupDialog.position = 2;
        this.popupDialog.setContentView(this.indexPicker);

        return view;
    }

    @Override
    public final void onDestroyView() {
        if (this.tableView != null) {
            // The adapter is detached from the table before the base class tears the view down.
            this.tableView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.tableView != null) {
            // The fragment receives the table's cell, item, sort and layout callbacks as its
            // ContentListener.
            tableView.listener = this;

            IndexViews views = this.viewHolder;
            // The footer is added only when the list has none, so running this again on the same
            // list does not stack a second footer.
            if ((views.footerView != null) && (((CustListView) this.tableView
                    .holder.listView)
                    .getFooterViewsCount() == 0)) {
                this.tableView.addFooter(views.footerView);
            }
        }

        // The tags carry the IndexType that handleIndexClick reads back when a button is pressed;
        // the world index view has no tag because it opens the picker instead.
        if (this.viewHolder.localIndexButton != null) {
            ((Button) this.viewHolder.localIndexButton).setTag(IndexType.LOCAL_INDEX);
            ((Button) this.viewHolder.localIndexButton).setOnClickListener(
                    new CancelClickListener(29, this));
        }
        if (this.viewHolder.worldIndexView != null) {
            ((RelativeLayout) this.viewHolder.worldIndexView).setOnClickListener(
                    new ViewClickDispatcher(29, this));
        }
        if (this.viewHolder.industryButton != null) {
            ((Button) this.viewHolder.industryButton).setTag(IndexType.HSI_INDUSTRY);
            ((Button) this.viewHolder.industryButton).setOnClickListener(
                    new ClickDispatcher(4, this));
        }
    }

    @Override
    public final void onDataChanged(DataSource source,OrderField changedKey) {
        super.onDataChanged(source, changedKey);

        // Only changes coming from the current list quote reach updateColumn, and they do so with
        // notifyChanges set so subscriptions follow the new constituents.
        if ((source instanceof Quote)
                && source.equals(this.currentQuote)) {
            this.updateColumn(changedKey, this.currentQuote, true);
        }
    }

    @Override
    public final void onRefresh() {

        // A user refresh requests a reload with the flag true; index switches in snapshot mode
        // pass false.
        this.requestReload(true);
    }

    public final void setCurrentQuote(Quote quote) {

        // clear old quote, if any
        if (this.currentQuote != null) {

            // Teardown order: stop listening, unsubscribe the constituent codes and the list
            // symbol, forget the quote, then clear the tracked symbols and the cache. A later
            // updateColumn then diffs against an empty starting point.
            this.currentQuote.removeListener(this);

            this.unsubscribeCodes(this.getRequestedCodes(), 5);
            this.unsubscribeSymbol(
                    this.currentQuote.symbol, 2);

            this.currentQuote = null;

            this.clearSymbols();

            HashMap cache = this.quoteCache;
            synchronized(cache) {
                cache.clear();
            }

        }

        // add new quote
        if (quote != null) {
            // In snapshot mode the fragment keeps a clone instead of the shared quote object.
            if (this.isSnapshotMode()) {
                quote = (Quote) quote.clone();
            }

            this.currentQuote = quote;

            // The listener is registered only for the fields in columnKeys.
            this.currentQuote.addListener(this, this.columnKeys);
        }

        // With no quote, an empty placeholder quote is passed instead, so updateColumn still runs
        // for each key and the adapter refreshes even after a reset.
        Quote newQuote = this.currentQuote;
        if (newQuote == null) {
            newQuote = new Quote("");
        }
        for (Object field : this.columnKeys) {
            this.updateColumn((OrderField) field, newQuote, false);
        }

        this.updateRemark();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Button state is refreshed again after resume completes.
        this.updateIndexButtons();
    }

    @Override
    public final void onPostStart() {
        super.onPostStart();
        // The remark depends on snapshot mode and index type, so it is recomputed once start
        // completes.
        this.updateRemark();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void applyLabels(ButtonLabelData btn) {

        // Relabels everything that shows localized text: title, buttons, remark, picker and table
        // headers.
        this.updateTitle();

        this.updateIndexButtons();
        this.updateRemark();

        if (this.indexPicker != null) {
            this.indexPicker.reloadLabels();
        }

        if (this.tableView != null) {
            this.tableView.applyLabels(btn);
        }
    }

    // 处理指数切换点击事件
    public static void handleIndexClick(final IndexFragment frag, final View v) {

        // Static dispatch shared by the click listeners. A click on the world index view opens the
        // picker with the current type preselected; the local and industry buttons select the type
        // stored in their tag, and any other view is ignored. popupDialog is used without a null
        // check because onCreateView creates it together with the picker.
        IndexViews views = frag.viewHolder;

        RelativeLayout worldIndexBtn = (RelativeLayout) views.worldIndexView;
        if (v == worldIndexBtn) {
            // show index list
            IndexPicker indexPicker = frag.indexPicker;
            if (indexPicker != null) {

                indexPicker.setSelectedItem(frag.indexType);
                frag.popupDialog.show();
            }

        } else {
            if (v.equals((Button) views.localIndexButton) || v.equals((Button) views.industryButton)) {
                Object indexTypeFrom = v.getTag();

                frag.selectIndexType((IndexType) indexTypeFrom);
            }
        }
    }

    // 返回 IndexType 对应的 symbol
    public final String symbolFor(IndexType indexType) {
        String symbol;
        switch (indexType) {

            case LOCAL_INDEX:
                // The local symbol follows the same slash setting that onResume accepts in either
                // spelling. None and unknown types give null.
                symbol =
                        (ConfigUtils.useSlashSymbols())
                                ? "M#/LIDX.HK"
                                : "M#LIDX.HK";
                break;
            case WORLD_INDEX_DELAY:
                symbol = "M#/WRLD";
                break;
            case WORLD_INDEX_LTD:
                symbol = "M#/CLS.WRLD";
                break;
            case HSI_INDUSTRY:
                symbol = "M#IND.HK";
                break;
            default:
            case None:
                symbol = null;
                break;
        }
        return symbol;
    }

    // 更新指数切换按钮的状态
    public final void updateIndexButtons() {

        IndexViews views = this.viewHolder;
        // deviceType 3 switches each tab to its short label resource.
        boolean isPhoneCapable = this.appConfig.deviceType == 3;

        int colorTabBg =
                UiUtils.getDrawableId(ColorIds.DRAW_BTN_DEFAULT_BG);
        int colorBgCell =
                UiUtils.getColor(ColorIds.BGCOLOR_SPINNER_HIGHLIGHT);

        // Tab backgrounds are updated on the UI thread with the default button drawable and the
        // highlight colour.
        UiUtils.runOnUiThread(new TransferFragment(this, colorTabBg, colorBgCell), this.activity);

        // 更新 World Index 標題後的分類文字
        int worldIndexTypeResId = Integer.MIN_VALUE;
        switch (this.indexType) {
            default:
            case None:
            case LOCAL_INDEX:
                break;

            case WORLD_INDEX_DELAY:
                worldIndexTypeResId = StringRes.LBL_IDX_WORLD_DELAY;
                break;
            case WORLD_INDEX_LTD:
                worldIndexTypeResId = StringRes.LBL_IDX_WORLD_LTD;
                break;
        }
        String worldIndexTypeLabel = "";
        if (worldIndexTypeResId != Integer.MIN_VALUE) {
            worldIndexTypeLabel =
                    String.format(Locale.US, "(%s)",
                            UiUtils.getString(
                                    worldIndexTypeResId));
        }

        setLabelText((Button) views.localIndexButton, UiUtils.getString(
                (isPhoneCapable) ? StringRes.LBL_IDX_LOCAL_S
                        : StringRes.LBL_IDX_LOCAL
        ));
        setLabelText((Button) views.industryButton, UiUtils.getString(
                (isPhoneCapable) ? StringRes.LBL_IDX_HSI_INDUSTRY_S
                        : StringRes.LBL_IDX_HSI_INDUSTRY
        ));
        setLabelText(views.worldIndexText, UiUtils.getString(
                (isPhoneCapable) ? StringRes.LBL_IDX_WORLD_S
                        : StringRes.LBL_IDX_WORLD
        ));
        setLabelText(views.worldIndexTypeText, worldIndexTypeLabel);

        // The same suffix text is also posted through LabelTask.
        UiUtils.post(new LabelTask(this, worldIndexTypeLabel, 6));
    }

    // 更新底部提示說明文字
    public final void updateRemark() {
        IndexViews views = this.viewHolder;
        if (views == null) return;

        // In snapshot mode only WORLD_INDEX_LTD shows a remark. Otherwise LOCAL_INDEX and
        // WORLD_INDEX_DELAY show the delay remark, WORLD_INDEX_LTD shows the last trading day
        // remark, and the industry list shows none.
        boolean isRefreshing = isSnapshotMode();
        int delayStringId = Integer.MIN_VALUE;
        if (isRefreshing) {
            switch (this.indexType) {
                case LOCAL_INDEX:
                case WORLD_INDEX_DELAY:
                    break;
                case WORLD_INDEX_LTD:
                    delayStringId = StringRes.LBL_UPDATE_LAST_TD_REMARK;
                    break;
                default:
                    break;
            }
        } else {
            switch (this.indexType) {
                case LOCAL_INDEX:
                case WORLD_INDEX_DELAY:
                    delayStringId = StringRes.LBL_UPDATE_DELAY_REMARK;
                    break;
                case WORLD_INDEX_LTD:
                    delayStringId = StringRes.LBL_UPDATE_LAST_TD_REMARK;
                    break;
                default:
                    break;
            }
        }

        TextView remarkView = views.remarkText;
        if (remarkView != null) {
            String message = (delayStringId == Integer.MIN_VALUE) ? "" :
                    UiUtils.getString(delayStringId);

            setLabelText(remarkView, message);

            // When the bottom bar is shown, its height becomes the padding the remark or the
            // footer must leave below the table.
            boolean isPortraitLayout = this.isBottomBarShown();

            int headerHeight = 0;
            if (isPortraitLayout) {
                headerHeight = UiUtils.getBottomBarHeight(this.accountKind);
            }

            final int endPadding = headerHeight;
            // The remark is 30dp tall and sits above the bottom bar; with no remark its height and
            // margin drop to zero.
            int recRemarkHeight = UiUtils.dpToPx(30);
            ViewGroup.LayoutParams p0 =
                    views.remarkText.getLayoutParams();
            RelativeLayout.LayoutParams texViewlayoutParams =
                    (RelativeLayout.LayoutParams) p0;
            texViewlayoutParams.height = recRemarkHeight;
            if (delayStringId == Integer.MIN_VALUE) {
                texViewlayoutParams.height = 0;
            }
            texViewlayoutParams.bottomMargin = endPadding;
            if (delayStringId == Integer.MIN_VALUE) {
                texViewlayoutParams.bottomMargin = 0;
            }
            UiUtils.runOnUiThread(new UiTask(this, texViewlayoutParams, 7), this.activity);

            AbsListView.LayoutParams ls0 =
                    (AbsListView.LayoutParams) views.footerView.getLayoutParams();
            AbsListView.LayoutParams footerLayoutParams = ls0;

            // The footer takes the bottom-bar padding only when there is no remark. Example with a
            // bar of height H: LOCAL_INDEX outside snapshot mode gives a 30dp remark with margin H
            // and footer 0, while HSI_INDUSTRY gives remark height 0 and a footer of height H.
            final int footerHeight = (delayStringId == Integer.MIN_VALUE) ? endPadding : 0;

            footerLayoutParams.height = footerHeight;
            UiUtils.runOnUiThread(new ListParamsTask(this, footerLayoutParams, 11), this.activity);
        }
    }

    // 選擇指數並更新畫面
    public final void selectIndexType(IndexType selectedType) {
        // None and null are ignored, so picker items that map to nothing change nothing.
        if (selectedType == null || selectedType.equals(IndexType.None)) return;

        // Outside snapshot mode, reselecting the current type is a no-op; in snapshot mode it
        // reloads the list.
        if (!isSnapshotMode()) {
            if (selectedType == this.indexType) return;
        }

        this.indexType = selectedType;

        this.updateIndexButtons();

        String symbol = this.symbolFor(this.indexType);
        // As in onResume, the reload request precedes loading the new symbol.
        if (this.isSnapshotMode()) {
            this.requestReload(false);
        }

        this.loadIndex(symbol);
    }

    public final void onIndexSelected(WorldIndex item) {
        // Only the two world picker entries map to a type; any other item becomes None and
        // selectIndexType drops it.
        IndexType selectedType = IndexType.None;
        if (item == WorldIndex.WORLD_INDEX_DELAY) {
            selectedType = IndexType.WORLD_INDEX_DELAY;
        } else if (item == WorldIndex.WORLD_INDEX_LTD) {
            selectedType = IndexType.WORLD_INDEX_LTD;
        }
        this.selectIndexType(selectedType);
    }

    // 解析 ArrayList<String> 轉換為 Quote 列表
    public final ArrayList resolveQuotes(ArrayList symbols) {
        ArrayList resultList = new ArrayList();
        // Builds one quote per input symbol, in the same order. The cache is searched by symbol;
        // on a miss, snapshot mode creates a fresh Quote for the symbol, and otherwise the shared
        // quoteStore is asked with its flag set to true.
        synchronized (symbols) {
            if (symbols.size() > 0) {
                for (Object obj : symbols) {
                    String symbol = (String) obj;
                    Quote quote;
                    synchronized (this.quoteCache) {
                        quote = null;
                        for (Object entry : this.quoteCache.values()) {
                            Quote currentResult = (Quote) entry;
                            if (UiUtils.isSame(currentResult.symbol, symbol)) {
                                quote = currentResult;
                                break;
                            }
                        }
                    }
                    if (quote == null) {
                        if (isSnapshotMode()) {
                            quote = new Quote(symbol);
                        } else {
                            quote = this.quoteStore.getQuote(symbol, true);
                        }
                    }
                    resultList.add(quote);
                }
            }
        }
        return resultList;
    }

    // 緩存 Quote 對象
    public final void cacheQuotes(ArrayList symbols) {
        // An empty request returns before updateQuoteItems is called.
        int requestSize = symbols.size();
        if (requestSize == 0) return;

        this.updateQuoteItems(symbols, false);

        HashMap cache = this.quoteCache;
        HashMap targetCache = cache;
        synchronized (targetCache) {
            for (Object obj : symbols) {
                String symbol = (String) obj;
                Quote quote = this.quoteStore.getQuote(symbol, true);
                // Snapshot mode caches a clone so the cached rows do not follow later changes to
                // the store's quote. put replaces any earlier entry for the same symbol.
                if (this.isSnapshotMode()) {
                    quote = (Quote) quote.clone();
                }
                targetCache.put(symbol, quote);
            }
        }
    }
}

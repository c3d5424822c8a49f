/*
 * Lists quote items in a table and opens the detail page for the code in a tapped row. Between p1
 * and o1 it listens on quoteStore for OrderField.GreyMarkets. refreshItems rebuilds items from
 * account.quoteItems plus one new QuoteItem for each code in account.codes, then reloads the
 * adapter. refreshPage shows the loading state and requests one fixed code, and onEvent ends the
 * loading and records the update time. t1 makes this fragment the table's listener and gives the
 * table an adapter; l1 removes both.
 */
package app.melvetec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.config.ConfigUtils;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.core.PrefHelper;

import app.event.BaseEvent;

import app.format.UiUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.labels.ButtonLabelData;

import app.ui.tasks.DataSource;
import model.StateUpdateTask;

import navigation.NavigationParam;

import quote.QuoteItem;

import app.ui.fragment.ContractSelectionListener;

import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.dock.BaseFragment;

public class MelveTecFragment extends BaseFragment implements ContractSelectionListener {

    /**
     * Its field c holds the table view bound in j1. That field is null until j1 runs and is used
     * by t1, l1, applyTheme, applyLabels and onEvent.
     */
    public final androidx.biometric.h_2 views = new androidx.biometric.h_2(0);

    /**
     * Rows in display order. refreshItems replaces the whole list under its lock, and onRowClick
     * reads it by row index.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Null until t1 creates it, so refreshItems skips reloading the table before then.
     */
    public QuoteListAdapter adapter;

    public MelveTecFragment() {
        this.clientTab = ClientTab.GreyMkt;
        this.fragmentState = FragmentState.None;
        this.adapter = null;
    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final void onRowClick(TCTableBaseView tcTableBaseView, int section, int row) {
        QuoteItem quoteItem;
        // The section index is not read. A row at or past the end gives no item, so nothing opens.
        if (row >= this.items.size()) {
            quoteItem = null;
        } else {
            quoteItem = (QuoteItem) this.items.get(row);
        }
        if (quoteItem != null && !android.support.v4.media.e_2.n(quoteItem.stockCode)) {
            String str = quoteItem.stockCode;
            if (!android.support.v4.media.e_2.n(str)) {
                // Only the stock code String is sent. MelveTecDetailFragment.applyData ignores
                // any payload that is not a String.
                NavigationParam param = new NavigationParam();
                param.payload = str;
                openPage(ChartPage.GreyMktDetail, param);
            }
        }
    }

    @Override
    public final View j1(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(LayoutIds.tc_greymkt_root_view_ctrl, viewGroup, false);
        androidx.biometric.h_2 viewRef = this.views;
        viewRef.c = (TCTableBaseView) view.findViewById(ViewIds.view_TableContent);
        return view;
    }

    @Override
    public final void refreshData() {
        appConfig.configUtils.getClass();
        boolean z = ConfigUtils.isActive();
        // StateUpdateTask(this, z, 4) is posted on the UI thread with the config's active flag,
        // before the request is sent; reload does the same.
        UiUtils.runOnUiThread(new StateUpdateTask(this, z, 4));
        refreshPage();
    }

    @Override
    public final void reload() {
        appConfig.configUtils.getClass();
        boolean z = ConfigUtils.isActive();
        UiUtils.runOnUiThread(new StateUpdateTask(this, z, 4));
        refreshPage();
    }

    @Override
    public final void k1() {
        // Sets E only.
        this.E = true;
    }

    @Override
    public final void o1() {
        OrderField orderField = OrderField.GreyMarkets;
        // Pairs with the addListener in p1. Without it the data manager keeps calling
        // refreshItems on this fragment.
        quoteStore.removeListener(this, orderField);
        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();
        OrderField orderField = OrderField.GreyMarkets;
        PrefHelper prefHelper = this.quoteStore;
        // Registering before refreshItems means a change that arrives after this first draw is not
        // missed.
        prefHelper.addListener(this, orderField);
        // The list is drawn at once from the data quoteStore already holds, without waiting for a
        // change.
        refreshItems(orderField, prefHelper);
        // none held yet: the grey market is asked for
        if (this.items.isEmpty()) refreshPage();
    }

    @Override
    public final void m1() {
        this.E = true;
    }

    @Override
    public final void l1() {
        // The table's listener and adapter are cleared before super.l1, so the table no longer
        // refers to this fragment or its adapter.
        TCTableBaseView tcTableBaseView = (TCTableBaseView) this.views.c;
        if (tcTableBaseView != null) {
            tcTableBaseView.listener = null;
            tcTableBaseView.setAdapter(null);
        }
        super.l1();
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void onScrolled(int i, int i2) {

    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final void onRefresh() {
        refreshPage();
    }

    @Override
    public final void onClear() {

    }

    @Override
    public final void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        androidx.biometric.h_2 viewRef = this.views;
        // Wiring is skipped when j1 found no table view. The fragment becomes the table's listener
        // for row clicks and refresh.
        if (((TCTableBaseView) viewRef.c) != null) {
            ((TCTableBaseView) viewRef.c).listener = this;
            // The adapter is built from the cached activity and the table's inner list view.
            QuoteListAdapter listAdapter = this.adapter = new QuoteListAdapter(activity, (TCCustListView) ((TCTableBaseView) viewRef.c).holder.listView, 0);
            ((TCTableBaseView) viewRef.c).setAdapter(listAdapter);
        }
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    /**
     * Only the field with ordinal 868 rebuilds the list; OrderField.None and every other field
     * return without change. Locks are taken on items first, then on account.codes. Each code at
     * index i becomes a QuoteItem with id i + 101, so codes ["A", "B"] give ids 101 and 102. Each
     * such item gets a PM-formatted symbol and names in English and Traditional Chinese made as
     * label, space, code.
     */
    public final void refreshItems(OrderField orderField, PrefHelper prefHelper) {
        if (orderField != OrderField.None) {
            if (orderField.ordinal() != 868) {
                return;
            }
            synchronized (this.items) {
                if (this.items.size() > 0) {
                    this.items.clear();
                }
                // Items already held in account.quoteItems come first, in that map's key order.
                for (Object p : ((AbstractMap) account.quoteItems).keySet()) {
                    this.items.add(account.getQuoteItem((Integer) p));
                }
                synchronized (account.codes) {
                    if (account.codes.size() > 0) {
                        for (int i = 0; i < account.codes.size(); i++) {
                            String str = (String) account.codes.get(i);
                            QuoteItem quoteItem = new QuoteItem(i + 101);
                            if (quoteItem.stockCode != str) {
                                quoteItem.stockCode = str;
                                quoteItem.notifyChanged(OrderField.StockCode);
                            }
                            String s = UiUtils.formatSymbol(str, CurrencyKind.PM, 4);
                            if (quoteItem.symbol != s) {
                                quoteItem.symbol = s;
                                quoteItem.notifyChanged(OrderField.Symbol);
                            }
                            String str2 = UiUtils.getString(StringRes.LBL_IPO_EN);
                            Locale locale = Locale.US;
                            quoteItem.setLocalName(ButtonLabelData.English, String.format(locale, "%s %s", str2, str));
                            quoteItem.setLocalName(ButtonLabelData.TraditionalChinese, String.format(locale, "%s %s", UiUtils.getString(StringRes.LBL_IPO_TC), str));
                            quoteItem.setStatus(android.support.v4.media.f_2.d(0));
                            this.items.add(quoteItem);
                        }
                    }
                }
            }
            // The adapter is reloaded after the items lock has been released.
            QuoteListAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.reload(this.items);
            }
        }
    }

    @Override
    public final void onSortChanged(int i, OrderField orderField) {

    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField orderField) {
        PrefHelper prefHelper;
        super.onDataChanged(dataSource, orderField);
        // Only PrefHelper sources rebuild the list; refreshItems then filters by field.
        if ((dataSource instanceof PrefHelper) && (prefHelper = (PrefHelper) dataSource) != null) {
            refreshItems(orderField, prefHelper);
        }
    }

    @Override
    public final void onLayoutChanged(FrameLayout frameLayout, int i) {

    }

    @Override
    public final void release() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        // The table takes the theme and the application background color, when it exists.
        super.applyTheme(themeConfig);
        androidx.biometric.h_2 viewRef = this.views;
        if (((TCTableBaseView) viewRef.c) != null) {
            ((TCTableBaseView) viewRef.c).applyTheme(themeConfig);
            ((TCTableBaseView) viewRef.c).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData buttonLabelData) {
        // The title and row layout are redone for the new label language.
        updateTitle();
        androidx.biometric.h_2 viewRef = this.views;
        if (((TCTableBaseView) viewRef.c) != null) {
            ((TCTableBaseView) viewRef.c).layoutRows(buttonLabelData);
        }
    }

    @Override
    public final void onEvent(BaseEvent baseEvent) {
        int status = baseEvent.status;
        if (c2_2.b(status) == 1) {
            showLoading(false);
            TCTableBaseView tcTableBaseView = (TCTableBaseView) this.views.c;
            // The getClass() call throws a NullPointerException if the table view is null. The
            // u_2(4, table) task is then posted on the UI thread.
            tcTableBaseView.getClass();
            UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(4, tcTableBaseView));
            Date date = baseEvent.time;
            if (date != null) {
                account.setLastUpdate(date);
            }
        }
    }

    /** The reply to the grey market's quote request, handled with the screen's other events. */
    @Override
    public final void onQuoteLoaded(BaseEvent event, app.quote.Quote quote) {
        onEvent(event);
    }

    @Override
    public final void refreshPage() {
        // A request is sent only when canRefresh allows it. onEvent later ends the loading state
        // that is shown here.
        if (canRefresh()) {
            showLoading(true);
            requestQuote("888800.HK", 2);
        }
    }
}

/*
 * Shows the detail of one stock code. It builds per-market codes from currentSymbol, subscribes
 * them, and keeps a header of name, symbol and exchange labels in step with one Quote it listens
 * to. setData stores the code, and reload or refreshData rebuild the codes through
 * buildExchangeCodes. showSymbols swaps the subscriptions, and postSymbols hands the requested
 * codes to the UI thread. selectPage moves the Quote listener to the selected page's code, while
 * release (also run by onHide) detaches it and drops the subscriptions. Each of the pages, fields
 * and symbols lists is read and written under a lock on that list.
 */
package app.melvetec;

import actions.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.config.ConfigUtils;

import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;

import app.core.PrefHelper;

import app.dialog.DialogHelper;

import app.event.BaseEvent;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import menu.DetailListener;

import model.DataHolder;
import app.ui.tasks.DataSource;

import app.ticket.EquityTicketRequest;
import navigation.NavigationParam;

import app.quote.Quote;

import tasks.SymbolListTask;

import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;

import app.dock.BaseFragment;
import app.dock.DateListener;

public class MelveTecDetailFragment extends BaseFragment implements DetailListener, DateListener {

    public static final int NO_VALUE = 0;

    public DataHolder dataHolder;

    /**
     * View references bound in j1 and wired in t1. k1 nulls the pager, its callback and the menu
     * so the destroyed view is not kept.
     */
    public final DetailViewHolder2 views = new DetailViewHolder2();

    /**
     * Page fragments in the order addPage gave them. getPageAt casts each entry to BaseFragment,
     * so only BaseFragment instances may be added.
     */
    public final ArrayList pages = new ArrayList<>();

    /**
     * Fields the header listens for. This is the list handed to Quote.addListener in selectPage,
     * and refreshFields walks it to redraw the header.
     */
    public final ArrayList fields = new ArrayList<>();

    /**
     * Code list last given to showSymbols. A completed event empties it and reposts the requested
     * codes.
     */
    public final ArrayList symbols = new ArrayList<>();

    /**
     * Position in the requested codes that onMenuSelected opens a ticket for.
     */
    public int currentIndex = 0;

    /**
     * The one Quote this fragment is registered on. selectPage and release remove the listener
     * before replacing or clearing it, so there is never more than one.
     */
    public Quote currentQuote = null;

    public final AppConfig config;

    public MelveTecDetailFragment() {
        this.clientTab = ClientTab.GreyMktDetail;
        this.config = (AppConfig) AppConfig.instance;
        this.isSubPage = true;
        // Filling the fields here means they already hold Symbol and LongName before the first
        // selectPage or refreshFields.
        resetFields();
    }

    @Override
    public final void onConnectionChanged(boolean z) {
        // refreshPage does nothing unless the config is active and codes are already subscribed,
        // so a reconnect only resubscribes existing requests.
        refreshPage();
    }

    @Override
    public final void onMenuSelected(ChartPage chartPage) {
        // Only the ChartPage with ordinal 42 acts. The size check keeps getCodeAt in range: with 3
        // requested codes and currentIndex 3 nothing opens. The price is passed as Double.NaN.
        if (chartPage.ordinal() == 42) {
            int size = getRequestedCodes().size();
            int i = this.currentIndex;
            if (size > i) {
                openEquityTicket(this.currentSymbol = getCodeAt(i), Double.NaN);
            }
        }
    }

    /**
     * Redraws the part of the header tied to one changed field. Ordinal 181 fills the symbol and
     * both exchange labels from quote.code, with the market taken from UiUtils.getMarket. Ordinal
     * 185 fills the name in the configured language. A null quote, OrderField.None or any other
     * field leaves the labels alone.
     */
    public final void updateHeader(OrderField orderField, Quote quote) {
        if (quote != null && orderField != OrderField.None) {
            int i = orderField.ordinal();
            DetailViewHolder2 holder = this.views;
            if (i != 181) {
                if (i == 185) {
                    setLabelText(holder.nameLabel, quote.getLongName(appConfig.language));
                }
            } else {
                String code = quote.code;
                setLabelText(holder.symbolLabel, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, String.valueOf(code)));
                CurrencyKind currencyKind = UiUtils.getMarket(code);
                setStyledText(holder.exchangeLabel, ValueFormatter.getMarketButtonLabel(currencyKind, false), TextStyle.Exchange, currencyKind);
                setStyledText(holder.exchangeLabel2, ValueFormatter.getMarketButtonLabel(currencyKind, false), TextStyle.Exchange, currencyKind);
            }
        }
    }

    public final void clearPages() {
        synchronized (this.pages) {
            if (this.pages.size() > 0) {
                this.pages.clear();
            }
        }
    }

    /**
     * When bool is true, the list is emptied first, so the fragment becomes the only page. When it
     * is false, the fragment is appended.
     */
    public final void addPage(androidx.fragment.app.b0_2 fragment, Boolean bool) {
        synchronized (this.pages) {
            if (bool.booleanValue() && this.pages.size() > 0) {
                this.pages.clear();
            }
            this.pages.add(fragment);
        }
    }

    /**
     * Reloads the page at i, then, when i is in range and quoteStore exists, moves the Quote
     * listener to the quote for the code at i. PageSelectTask is posted to the UI thread in every
     * case, including i = -1.
     */
    public final void selectPage(int i, boolean z) {
        PrefHelper prefHelper;
        Quote quote;
        BaseFragment pageAt = getPageAt(i);
        if (pageAt != null) {
            pageAt.reload();
        }
        if (!(i == -1 || this.pages.size() <= i || (prefHelper = this.quoteStore) == null)) {
            quote = prefHelper.getQuote(getCodeAt(i), true);
            Quote quote2 = this.currentQuote;
            if (quote2 != null) {
                // Detaching first stops the previous code's Quote from calling onDataChanged,
                // which would write its values into this header.
                quote2.removeListener(this);
                this.currentQuote = null;
            }
            if (quote != null) {
                this.currentQuote = quote;
                // The list is reset before addListener so the new registration covers exactly
                // Symbol and LongName.
                resetFields();
                this.currentQuote.addListener(this, this.fields);
            }
            // This runs even when no quote was found; the header is then drawn from an empty
            // Quote.
            refreshFields();
        }
        UiUtils.runOnUiThread(new PageSelectTask(this, i));
    }

    /**
     * Returns null for -1 or for an index at or past the end. The read is done under the pages
     * lock so a concurrent addPage or clearPages cannot change the list mid-read.
     */
    public final BaseFragment getPageAt(int i) {
        BaseFragment pageAt;
        synchronized (this.pages) {
            if (i == -1 || i >= this.pages.size()) {
                pageAt = null;
            } else {
                pageAt = (BaseFragment) this.pages.get(i);
            }
        }
        return pageAt;
    }

    /**
     * Calls release on the page at i when i is above -1 and a page exists there; i2 is not read.
     */
    public final void reloadPage(int i, int i2) {
        BaseFragment pageAt;
        if (i > -1 && (pageAt = getPageAt(i)) != null) {
            pageAt.release();
        }
    }

    public final void resetFields() {
        synchronized (this.fields) {
            if (this.fields.size() > 0) {
                this.fields.clear();
            }
            this.fields.add(OrderField.Symbol);
            this.fields.add(OrderField.LongName);
        }
    }

    @Override
    public final void release() {
        // The listener is detached before refreshFields, so the header is redrawn from an empty
        // Quote and not from the old one.
        Quote current = this.currentQuote;
        if (current != null) {
            current.removeListener(this);
            this.currentQuote = null;
        }
        refreshFields();
        // Subscriptions are dropped only when some exist. The requested codes are unsubscribed
        // before clearRequests empties them.
        if (isSubscribed()) {
            unsubscribeCodes(getRequestedCodes(), 2);
            clearRequests();
        }
    }

    public final void refreshFields() {
        // Clearing isDataLoaded marks the header as not yet filled by live data.
        isDataLoaded = false;
        Quote quote = this.currentQuote;
        if (quote == null) {
            // updateHeader skips a null quote, so an empty Quote is used to still walk every
            // field.
            quote = new Quote(null);
        }
        synchronized (this.fields) {
            Iterator it = this.fields.iterator();
            while (it.hasNext()) {
                updateHeader((OrderField) it.next(), quote);
            }
        }
        // UiUtils.runOnUiThread queues UiUpdateTask(3, this) after the labels have been written.
        UiUtils.runOnUiThread(new UiUpdateTask(3, this));
    }

    @Override
    public final void onPageClosed() {

    }

    @Override
    public final void onChildPageAdded(BaseFragment baseFragment) {

    }

    @Override
    public final View j1(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false; the view is returned and stored in rootHolder.
        View view = layoutInflater.inflate(LayoutIds.tc_greymkt_view_ctrl, viewGroup, false);
        this.rootHolder.rootView = (ViewGroup) view;
        DetailViewHolder2 holder = this.views;
        holder.pageIndicator = (CustPageIndicator) view.findViewById(ViewIds.indicator_floatPage);
        holder.pager = (ViewPager2) view.findViewById(ViewIds.view_CompContent);
        holder.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        ImageView titleImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        holder.nameLabel = (TextView) view.findViewById(ViewIds.lbl_Name);
        holder.symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        holder.exchangeLabel = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        holder.exchangeLabel2 = (TextView) view.findViewById(ViewIds.lbl_Exchg2);
        // The name and code lines in the colours of the list's rows (MelveTecItemView).
        setTextColorId(holder.nameLabel, ColorIds.FGCOLOR_TEXT_VAL);
        setTextColorId(holder.symbolLabel, ColorIds.FGCOLOR_TEXT_VAL_SUB);
        setTextColorId(holder.exchangeLabel, ColorIds.FGCOLOR_TEXT_VAL_SUB);
        setTextColorId(holder.exchangeLabel2, ColorIds.FGCOLOR_TEXT_VAL_SUB);
        holder.menuView = (UCMenuView) view.findViewById(ViewIds.choiceView);
        return view;
    }

    @Override
    public final void onPageChanged(ClientTab clientTab, FragmentState fragmentState, String str) {

    }

    @Override
    public final void onRefreshEnded() {

    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            // The activity is cached only when the context is an Activity; any other context
            // leaves the field as it was.
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final void t1(View view, Bundle bundle) {
        UCMenuView uCMenuView;
        super.t1(view, bundle);
        DetailViewHolder2 holder = this.views;
        ViewPager2 viewPager2 = holder.pager;
        if (viewPager2 != null) {
            // The pager does not save or restore its own state; its pages come from addPage.
            viewPager2.setSaveEnabled(false);
            androidx.viewpager2.adapter.c_2 callback = new androidx.viewpager2.adapter.c_2(1, this);
            // The callback is kept in the holder so that k1 can unregister the same instance.
            holder.pageCallback = callback;
            holder.pager.registerOnPageChangeCallback(callback);
        }
        // The getClass() call throws a NullPointerException when configUtils is null;
        // isTradingEnabled itself is static.
        this.config.configUtils.getClass();
        boolean z = !ConfigUtils.isTradingEnabled();
        ArrayList arrayList = new ArrayList<>();
        if (!z) {
            arrayList.add(ChartPage.Trade);
        }
        // z2 is true when trading is off, because the menu list is then empty.
        boolean z2 = arrayList.size() == 0;
        if (!(holder.menuView == null || (uCMenuView = holder.menuView) == null)) {
            uCMenuView.setMenuItems(arrayList, ChartPage.None);
            holder.menuView.menuHolder = this;
            if (z2) {
                // This cast assumes the menu's parent is a RelativeLayout. A height of 0 hides the
                // empty menu bar.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.menuView.getLayoutParams();
                layoutParams.height = 0;
                holder.menuView.setLayoutParams(layoutParams);
            }
        }
        CustImageButton imageButton = holder.backButton;
        if (imageButton != null) {
            // ClickListener(3, this) is attached to the back button.
            imageButton.setOnClickListener(new ClickListener(3, this));
        }
    }

    @Override
    public final void onNavigate(ChartPage chartPage, NavigationParam navigationParam) {
        // Only the ChartPage with ordinal 31 acts, and only for an EquityTicketRequest. The
        // request's symbol becomes currentSymbol, and its price is carried into the new ticket.
        if (chartPage.ordinal() == 31 && (navigationParam instanceof EquityTicketRequest)) {
            EquityTicketRequest equityTicketRequest = (EquityTicketRequest) navigationParam;
            openEquityTicket(this.currentSymbol = equityTicketRequest.getSymbol(), equityTicketRequest.price);
        }
    }

    @Override
    public final void k1() {
        // Sets E before dropping the view references.
        this.E = true;
        DetailViewHolder2 holder = this.views;
        ViewPager2 viewPager2 = holder.pager;
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(holder.pageCallback);
            holder.pager = null;
            holder.pageCallback = null;
        }
        UCMenuView uCMenuView = holder.menuView;
        if (uCMenuView != null) {
            // Clearing menuHolder stops the menu from calling back into this fragment once its
            // view is gone.
            uCMenuView.menuHolder = null;
            holder.menuView = null;
        }
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void o1() {
        super.o1();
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

    @Override
    public final void m1() {
        // Sets E only; none of the super calls that the other overrides make is made here.
        this.E = true;
    }

    public final void openEquityTicket(String str, double d) {
        EquityTicketRequest request;
        NavigationParam param;
        ChartPage chartPage = ChartPage.EquityTicket;
        // A request is built only when e_2.n(str) is false. Otherwise openPage still opens the
        // EquityTicket page, but with a null param.
        if (!android.support.v4.media.e_2.n(str)) {
            request = new EquityTicketRequest();
            request.symbol = str;
            request.price = d;
            request.flag = true;
        } else {
            request = null;
        }
        if (request != null) {
            param = new NavigationParam();
            param.payload = request;
        } else {
            param = null;
        }
        openPage(chartPage, param);
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField orderField) {
        super.onDataChanged(dataSource, orderField);
        // Only Quote sources update the header; every source is still passed to super.
        if (dataSource instanceof Quote) {
            updateHeader(orderField, (Quote) dataSource);
        }
    }

    @Override
    public final void onRefreshStarted() {

    }

    @Override
    public final void onDateChanged(Date date, boolean z) {

    }

    public final void postSymbols() {
        ArrayList arrayList = new ArrayList<>();
        // The requested codes are copied into a new list so the posted task does not share
        // getRequestedCodes' list.
        synchronized (arrayList) {
            arrayList.addAll(getRequestedCodes());
            if (arrayList.size() == 0) {
                // When nothing is requested, a one-element list is posted.
                arrayList.add("");
            }
        }
        // SymbolListTask(this, list, 2) is run on the UI thread with the copied list.
        UiUtils.runOnUiThread(new SymbolListTask(this, arrayList, 2));
    }

    /**
     * Returns one code per market, derived from UiUtils.getBaseCode(str, 4) and formatted by
     * UiUtils.formatSymbol. The markets are OME (only when e_2.n rejects nothing in omeAccount,
     * that is when it returns false), then PM, then FUTU. With omeAccount set the result holds 3
     * codes in that order; otherwise it holds the PM and FUTU codes.
     */
    public final ArrayList buildExchangeCodes(String str) {
        this.config.configUtils.getClass();
        ArrayList arrayList = new ArrayList<>();
        if (!android.support.v4.media.e_2.n(ConfigUtils.instance.omeAccount)) {
            arrayList.add(CurrencyKind.OME);
        }
        arrayList.add(CurrencyKind.PM);
        arrayList.add(CurrencyKind.FUTU);
        ArrayList codes = new ArrayList<>();
        String baseCode = UiUtils.getBaseCode(str, 4);
        for (CurrencyKind currencyKind : (ArrayList<CurrencyKind>) arrayList) {
            codes.add(UiUtils.formatSymbol(baseCode, currencyKind, 4));
        }
        return codes;
    }

    public final void showSymbols(ArrayList arrayList) {
        // Old subscriptions are dropped before the new list is stored, so the two code sets are
        // never subscribed together.
        if (isSubscribed()) {
            unsubscribeCodes(getRequestedCodes(), 2);
            clearRequests();
        }
        synchronized (this.symbols) {
            if (this.symbols.size() > 0) {
                this.symbols.clear();
            }
            // An empty argument leaves symbols empty.
            if (arrayList.size() > 0) {
                this.symbols.addAll(arrayList);
            }
        }
        // Off the active page the codes are only stored; refreshData and refreshPage subscribe
        // later from getRequestedCodes.
        if (isActivePage()) {
            subscribeCodes(arrayList, 2);
        }
    }

    @Override
    public final void setData(Object obj) {
        // With z false, setData only stores the code and builds the list; nothing is subscribed
        // until reload or setData(obj, true).
        setData(obj, false);
    }

    @Override
    public final void setData(Object obj, boolean z) {
        // Any non-String payload is ignored, and currentSymbol keeps its value.
        if (!(obj instanceof String)) {
            return;
        }
        this.currentSymbol = (String) obj;
        new ArrayList<>();
        ArrayList arrayList = buildExchangeCodes(this.currentSymbol);
        if (z) {
            showSymbols(arrayList);
        }
    }

    @Override
    public final void refreshPage() {
        this.config.configUtils.getClass();
        // Only the existing requests are resubscribed; new market codes come from reload.
        if (ConfigUtils.isActive() && isSubscribed()) {
            showLoading(true);
            subscribeCodes(getRequestedCodes(), 2);
        }
    }

    /** Shown: the page asks for its stock's grey-market quotes. */
    @Override
    public final void requestQuotes() {
        refreshData();
    }

    @Override
    public final void refreshData() {
        // Nothing happens while this is not the active page, not even reload.
        if (!isActivePage()) {
            return;
        }
        if (isSubscribed()) {
            subscribeCodes(getRequestedCodes(), 2);
        }
        reload();
    }

    @Override
    public final void reload() {
        // The header is redrawn before the market codes are rebuilt.
        refreshFields();
        // Exchange symbols are rebuilt from currentSymbol on every reload, then a page posted for each.
        if (!android.support.v4.media.e_2.n(this.currentSymbol)) {
            showSymbols(buildExchangeCodes(this.currentSymbol));
        }
        // This runs even when e_2.n rejects currentSymbol, so the UI still gets the currently
        // requested codes.
        postSymbols();
    }

    @Override
    public final void onEvent(BaseEvent baseEvent) {
        // Plain events take the same path as quote events, with no quote.
        onEventWithQuote(baseEvent, null);
    }

    @Override
    public final void onEventWithQuote(BaseEvent baseEvent, Quote quote) {
        // Only a status for which c2_2.b returns 1 is handled. showError runs whenever showAlert
        // is set, and the rest runs only when completed is true.
        if (c2_2.b(baseEvent.status) == 1) {
            if (baseEvent.showAlert) {
                showError(baseEvent.message, false);
            }
            if (baseEvent.completed) {
                showLoading(false);
                if (!isSubscribed()) {
                    // The message dialog is shown only when no codes are subscribed.
                    DialogHelper.showMessageIfNotEmpty(baseEvent.message);
                }
                ArrayList list = this.symbols;
                // Symbols are reposted only when some were held. Clearing first means a second
                // completed event does not post again.
                if (list.size() > 0) {
                    list.clear();
                    postSymbols();
                }
                Date date = baseEvent.time;
                if (date != null) {
                    account.setLastUpdate(date);
                }
                // reloadPage receives -1 as its page index.
                reloadPage(-1, this.currentIndex);
            }
        }
    }

    @Override
    public final void onHide() {
        release();
    }
}

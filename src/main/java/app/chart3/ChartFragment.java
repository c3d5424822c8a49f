/*
 * Shows a price chart for one stock symbol, either as a web page in a CustWebView or through a
 * history request whose summary reply starts an image download, and keeps the symbol, name,
 * underlying and OHLCV labels in step with the current Quote. A symbol typed in the box, entered
 * on the stock pad or picked in the search popup goes through loadSymbol, which stores it in
 * pendingSymbol and requests a quote. onQuoteLoaded accepts only the reply for that pending
 * symbol, installs it with setQuote and calls refreshChart. The chart type, day range and four
 * periods are shared state that is read each time a chart URL is built, and the refreshing flag
 * lets refreshChart run one request at a time. Views are bound in onCreateView before
 * onViewCreated wires them, and onClosed and setQuote remove the listeners that onResume and
 * setQuote register.
 */
package app.chart3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import app.config.ConfigUtils;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustWebView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import loader.ChartLoadTask;

import app.actionmode.DateToClickListener;
import actionmode.UiTask;
import app.dialog.DialogHelper;
import app.dialog.UrlBuilder;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ChartSettingSelectView;
import app.infobar.ChartType;
import chart.ChartSettingListener;
import app.infobar.InfoBarListener;
import app.infobar.DayRange;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.stocksearch.PopupHost;
import app.stocksearch.StockSearchFragment;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import tasks.LoadingTask;
import app.widget.NumPadBinding;
import app.widget.NumPadInputView;
import app.widget.QuoteListener;

import app.text.ParseUtils;

import lang.Language;
import app.labels.ButtonLabelData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import actions.ActionTask;
import actions.ClickListener;
import actions.RangeClickListener;
import actions.RefreshTask;

import app.config.AppConfig;

import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;

import app.quote.Quote;
import quote.QuoteSummary;
import quote.StockGroup;

import app.event.BaseEvent;
import event.ChartSummaryEvent;

import request.HistoryRequest;
import model.LimitInfo;

import state.ToggleTask;
import watchlist.StarStateTask;
import web.UrlLoadTask;

import app.types.AccountKind;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;

public class ChartFragment extends BaseFragment implements QuoteListener, PopupHost, KeyboardListener, ChartSettingListener {

    /**
     * Holds the views looked up in onCreateView; a field stays null when the layout lacks that id,
     * which is why later code null-checks them.
     */
    public final ChartViews viewHolder = new ChartViews();

    /**
     * Settings menu shown inside chartDialog; this fragment is set as its chartListener, and
     * onChartTypeChanged implements that listener.
     */
    public ChartSettingSelectView chartMenu;

    /**
     * Popup anchored to the settings button that hosts chartMenu; onClosed dismisses it if it is
     * still showing.
     */
    public AnchoredPopupDialog chartDialog;

    /**
     * Search popup, created on the first onSearchClicked and reused after that; error replies in
     * onQuoteLoaded are forwarded to it.
     */
    public StockSearchFragment popupFragment;

    /**
     * Stock input pad, built lazily in onEditBegin only when appConfig.useStockPad is set, with
     * this fragment as its listener.
     */
    public StockPadView stockPad;

    /**
     * Numeric pad whose caption and colours are refreshed by applyLabels and applyColors whenever
     * it exists.
     */
    public NumPadInputView numPad;
    /** The page that opened this chart as its overlay and hears its info bar events. */
    public InfoBarListener infoBarListener;

    /**
     * Fields this fragment listens for on the current quote and redraws in refreshFields; setQuote
     * passes this same list to addListener and removeListener, so registration and removal match.
     */
    public final ArrayList<OrderField> requestedFields = new ArrayList<>();

    /**
     * Quote whose data is on screen; only setQuote replaces it, so the listener registration and
     * the symbol subscription follow it.
     */
    public Quote currentQuote;


    public ChartType chartType = ChartType.Stick; // first stick chart

    /**
     * Day range whose days value is sent with chart and history requests; the range labels carry
     * the matching DayRange as their view tag.
     */
    public DayRange dayRange = DayRange.OneYear;
    /**
     * Set to null by updateQuoteSummary whenever summary data already existed.
     */
    public Bitmap chartBitmap = null;

    /**
     * Last chart summary; its volume, close, low, high, open and date fill the OHLCV label.
     */
    public QuoteSummary quoteData = null;

    /**
     * Indicator periods passed to getChartImageUrl unless appConfig.layoutMode is 3, in which case
     * Integer.MIN_VALUE is sent in their place; onClosed with reset restores 14, 10, 20 and 50.
     */
    public int period1 = 14;
    public int period2 = 10;
    public int period3 = 20;
    public int period4 = 50;

    /**
     * True while a chart refresh is in flight; refreshChart returns early while it is set, and the
     * failure paths clear it.
     */
    public boolean refreshing = false;

    public static final int INITIAL_INDEX = 0;
    /**
     * My-quote group fetched in onResume; membership of the shown symbol decides the star state,
     * and onClosed removes the listener and nulls this field.
     */
    public StockGroup symbolSubscription = null;

    public ChartFragment() {
        this.screenType = ClientTab.Chart;

        // Clearing first means the list holds exactly these three entries, in the order
        // refreshFields will update them.
        requestedFields.clear();
        requestedFields.add(OrderField.Symbol);
        requestedFields.add(OrderField.UdrlySymbolRaw);
        requestedFields.add(OrderField.LongName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        final View v = inflater.inflate(LayoutIds.chart_view_ctrl, container, false);

        viewHolder.topBackground = v.findViewById(ViewIds.view_bgImageTop);
        viewHolder.containerSeparator = v.findViewById(ViewIds.view_Container_Sep);
        viewHolder.symbolInput = (CustEditText) v.findViewById(ViewIds.txt_Symbol);
        viewHolder.symbolNameLabel = (TextView) v.findViewById(ViewIds.lblVal_SymbolName);
        viewHolder.ohlcvLabel = (TextView) v.findViewById(ViewIds.lblVal_OHLCV);
        viewHolder.marketLabel = (TextView) v.findViewById(ViewIds.lblVal_Market);
        final ImageButton searchButton = (ImageButton) v.findViewById(ViewIds.btn_StockSearch);
        viewHolder.addToMyQuoteButton = (ImageButton) v.findViewById(ViewIds.btn_AddToMyQuote);
        viewHolder.chartImage = (ImageView) v.findViewById(ViewIds.imgView_Chart);
        viewHolder.myQuoteImage = (ImageView) v.findViewById(ViewIds.img_myquote);
        viewHolder.underlyingButton = (Button) v.findViewById(ViewIds.btn_UdrlyStock);

        viewHolder.chartWebView = (CustWebView) v.findViewById(ViewIds.webView_Chart);
        viewHolder.settingButton = (CustImageButton) v.findViewById(ViewIds.btn_Setting);
        viewHolder.unavailableLabel = (TextView) v.findViewById(ViewIds.lbl_Unavailable);
        viewHolder.oneMonthLabel = (TextView) v.findViewById(ViewIds.textView_DayRangeOneMonth);
        viewHolder.twoMonthLabel = (TextView) v.findViewById(ViewIds.textView_DayRangeTwoMonth);
        viewHolder.threeMonthLabel = (TextView) v.findViewById(ViewIds.textView_DayRangeThreeMonth);
        viewHolder.sixMonthLabel = (TextView) v.findViewById(ViewIds.textView_DayRangeSixMonth);
        viewHolder.oneYearLabel = (TextView) v.findViewById(ViewIds.textView_DayRangeOneYear);
        viewHolder.barTypeImage = (ImageView) v.findViewById(ViewIds.imageView_TypeBar);
        viewHolder.lineTypeImage = (ImageView) v.findViewById(ViewIds.imageView_TypeLine);
        viewHolder.stickTypeImage = (ImageView) v.findViewById(ViewIds.imageView_TypeStick);

        viewHolder.panel = (ViewGroup) v.findViewById(ViewIds.view_Panel);
        viewHolder.panelSeparator = (View) v.findViewById(ViewIds.view_Panel_sep);
        viewHolder.drawerButton = (CustImageButton) v.findViewById(ViewIds.btn_ChartSetting_Drawer);

        // The menu starts from the current chartType and dayRange, so a recreated view shows the
        // selection kept in the fields.
        chartMenu = new ChartSettingSelectView(activity);
        chartMenu.chartListener = this;
        chartMenu.setType(chartType);
        chartMenu.setDayRange(dayRange);
        chartDialog = new AnchoredPopupDialog(activity);
        chartDialog.setSize(350, 450);
        // The anchor must already be bound, as it is a few lines above; the popup is sized 350 by
        // 450.
        chartDialog.anchorView = viewHolder.settingButton;
        chartDialog.position = 2;
        chartDialog.setContentView(chartMenu);

        // Web charts hide the OHLCV label and settings button with INVISIBLE, which keeps their
        // layout space, and show the web view; image charts do the reverse. onViewCreated later
        // sets the settings button's visibility again from the layout mode.
        viewHolder.ohlcvLabel.setVisibility(account.useWebChart ? View.INVISIBLE : View.VISIBLE);
        viewHolder.settingButton.setVisibility(account.useWebChart ? View.INVISIBLE : View.VISIBLE);
        viewHolder.chartWebView.setVisibility(account.useWebChart ? View.VISIBLE : View.INVISIBLE);

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Routes the symbol box's callbacks to this fragment's KeyboardListener methods; each
        // listener below is attached only when its view exists.
        if (viewHolder.symbolInput != null)
            viewHolder.symbolInput.listener = this;

        if (viewHolder.addToMyQuoteButton != null)
            viewHolder.addToMyQuoteButton.setOnClickListener(new ChartClickListener(this, 1));

        if (viewHolder.underlyingButton != null)
            viewHolder.underlyingButton.setOnClickListener(new ChartTapListener(this, 1));

        if (viewHolder.settingButton != null)
            viewHolder.settingButton.setOnClickListener(new ChartActionListener(this, 1));

        if (viewHolder.oneMonthLabel != null) {
            viewHolder.oneMonthLabel.setText("1M");
            // The tag is the DayRange that selectDayRange reads back from the tapped view; a label
            // without a DayRange tag would leave the range unchanged.
            viewHolder.oneMonthLabel.setTag(DayRange.OneMonth);
            viewHolder.oneMonthLabel.setOnClickListener(new DateToClickListener(23, this));
        }

        if (viewHolder.twoMonthLabel != null) {
            viewHolder.twoMonthLabel.setText("2M");
            viewHolder.twoMonthLabel.setTag(DayRange.TwoMonth);
            viewHolder.twoMonthLabel.setOnClickListener(new ClickListener(23, this));
        }
        if (viewHolder.threeMonthLabel != null) {
            viewHolder.threeMonthLabel.setText("3M");
            viewHolder.threeMonthLabel.setTag(DayRange.ThreeMonth);
            viewHolder.threeMonthLabel.setOnClickListener(new RangeClickListener(23, this));
        }

        if (viewHolder.sixMonthLabel != null) {
            viewHolder.sixMonthLabel.setText("6M");
            viewHolder.sixMonthLabel.setTag(DayRange.SixMonth);
            viewHolder.sixMonthLabel.setOnClickListener(new ChartSwitchListener(this, 1));
        }

        if (viewHolder.oneYearLabel != null) {
            viewHolder.oneYearLabel.setText("1Y");
            viewHolder.oneYearLabel.setTag(DayRange.OneYear);
            viewHolder.oneYearLabel.setOnClickListener(new ChartClickListener(this, 2));
        }

        if (viewHolder.barTypeImage != null)
            viewHolder.barTypeImage.setOnClickListener(new ChartTapListener(this, 2));

        if (viewHolder.lineTypeImage != null)
            viewHolder.lineTypeImage.setOnClickListener(new ChartSwitchListener(this, 0));

        if (viewHolder.stickTypeImage != null)
            viewHolder.stickTypeImage.setOnClickListener(new ChartClickListener(this, 0));

        if (viewHolder.chartImage != null) {
            // Seeds the Boolean drawer state; toggleDrawer unboxes the tapped view's tag, so it
            // must be set before the first toggle.
            viewHolder.chartImage.setTag(true);
            viewHolder.chartImage.setOnClickListener(new ChartTapListener(this, 0));
        }

        if (viewHolder.drawerButton != null) {
            // Starts the drawer as open (true); applyColors and toggleDrawer unbox this tag, and
            // unboxing a null tag would throw.
            viewHolder.drawerButton.setTag(true);
            viewHolder.drawerButton.setOnClickListener(new ChartActionListener(this, 0));
        }

        if (viewHolder.chartWebView != null) {
            viewHolder.chartWebView.getSettings().setJavaScriptEnabled(true);
            final ChartWebViewClient webViewClient = new ChartWebViewClient(this);
            viewHolder.chartWebView.setWebViewClient(webViewClient);
        }

        // Layout mode 3 shows the drawer and its panel, hides the settings button and locks the
        // symbol box; this runs after onCreateView, so it decides the final visibility of the
        // settings button.
        boolean fullLayout = appConfig.layoutMode == 3;
        if (viewHolder.drawerButton != null) {
            viewHolder.drawerButton.setVisibility(fullLayout ? View.VISIBLE : View.GONE);
        }
        if (viewHolder.panel != null) {
            viewHolder.panel.setVisibility(fullLayout ? View.VISIBLE : View.GONE);
        }
        if (viewHolder.settingButton != null) {
            viewHolder.settingButton.setVisibility(fullLayout ? View.GONE : View.VISIBLE);
        }
        if (viewHolder.symbolInput != null) {
            viewHolder.symbolInput.setEnabled(!fullLayout);

            // A background resource of 0 removes the input frame in the full layout; other modes
            // keep the stock-input drawable.
            viewHolder.symbolInput.setBackgroundResource(fullLayout ? 0 : DrawableRes.ic_stockinput);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Shows the loading state at once; the ActionTask posted below runs 100 ms later on the
        // main looper.
        setLoading(true);

        if (this.viewHolder != null) {
            this.updateTypeButtons();
            this.updateRangeButtons();
        }

        final Handler delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(new ActionTask(13, this), 100L);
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
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-syncs the button highlights with dayRange and chartType, which onClosed with reset
        // may have changed.
        this.updateRangeButtons();
        this.updateTypeButtons();

        final java.util.Date d = this.date;
        // When f_2.K(d) is false and a quote is shown, the stored date is applied again, which
        // also retitles the page.
        if (!f_2.K(d) && this.currentQuote != null) {
            this.onDateChanged(d);
        }

        // Fall back to the current symbol when there is no pending one.
        String symbol = UiUtils.formatSymbol(this.pendingSymbol, CurrencyKind.None, 2);
        // When e_2.n holds for currentSymbol, the formatted pending symbol becomes current;
        // otherwise, when e_2.n holds for it and the fragment is idle, currentSymbol is loaded
        // again.
        if (e_2.n(this.currentSymbol)) {
            this.currentSymbol = symbol;
        } else if (e_2.n(symbol) && !this.isBusy()) {
            symbol = this.currentSymbol;
        }
        // force true makes loadSymbol request a quote even when the code equals currentSymbol, so
        // a resume or reload refetches the shown symbol.
        this.loadSymbol(symbol, true);
        // Listens for SymbolList changes on the my-quote group so onDataChanged can refresh the
        // star; onClosed removes this listener.
        this.symbolSubscription = account.getMyQuoteGroup();
        this.symbolSubscription.addListener(this, OrderField.SymbolList);
        this.updateSubscription();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onClosed(boolean reset) {
        super.onClosed(reset);

        final Dialog dialog = this.chartDialog;
        if (dialog != null && dialog.isShowing()) {
            this.chartDialog.dismiss();
        }

        if (this.symbolSubscription != null) {
            this.symbolSubscription.removeListener(this);
            this.symbolSubscription = null;
        }

        // Shown data is dropped only when the fragment is idle or a reset is asked for; a busy
        // fragment keeps its quote.
        if (!this.isBusy() || reset) {
            this.quoteData = null;
            this.setQuote(null);
            UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(11, this), activity);
            if (reset) {
                // setQuote(null) has just cleared currentQuote, so this line sets currentSymbol to
                // null.
                this.currentSymbol = this.currentQuote != null ? this.currentQuote.symbol : null;
                f_2.c(this.date);
                // These defaults match the field initialisers.
                this.chartType = ChartType.Stick;
                this.dayRange = DayRange.OneYear;
                this.period1 = 14;
                this.period2 = 10;
                this.period3 = 20;
                this.period4 = 50;
            }
        }

        // Loading and refreshing are cleared on both branches, so a later refreshChart is not held
        // back by its guard.
        this.setLoading(false);
        this.refreshing = false;
    }

    @Override
    public final void applyLabels(ButtonLabelData language) {
        this.refreshLabels();
        this.refreshFields();

        if (this.stockPad != null) {
            this.stockPad.refreshLayout();
        }

        if (this.numPad != null) {
            final int capTextId = this.numPad.capTextId;
            // Only a positive caption id is applied; 0 or below leaves the pad caption as it is.
            if (capTextId > 0) {
                ((CustEditText) this.numPad.binding.input).setCapText(capTextId);
            }
        }

        // The menu text refresh runs only once the menu has a context.
        if (this.chartMenu != null && this.chartMenu.context != null) {
            this.chartMenu.runOnMainThread(new UiTask(15, this.chartMenu));
        }

        this.setLabel(viewHolder.underlyingButton, StringRes.BTN_UNDRLY_STOCK);
        this.setLabel(viewHolder.unavailableLabel, StringRes.LBL_SERVICE_UNAVAILABLE);

        // A Quote(null) is used when nothing is shown so updateField, which returns on a null
        // quote, still rewrites the labels.
        final Quote quote = (this.currentQuote != null) ? this.currentQuote : new Quote(null);
        this.updateField(OrderField.Symbol, quote);
        this.updateField(OrderField.LongName, quote);
        this.refreshChart();
    }

    @Override
    public final void onRetry() {
        this.reload();
    }

    @Override
    public final void onTextCleared(CustEditText textBox) {
        // Do nothing.
    }

    @Override
    public final void onTextChanged(CustEditText textBox, String text) {
        // Do nothing.
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);

        // A quote change updates one field only when it comes from the quote on screen, and a
        // group change re-checks the star only for the subscribed group.
        if (source instanceof Quote) {
            final Quote quote = (Quote) source;
            if (quote.equals(this.currentQuote)) {
                this.updateField(field, quote);
            }
        } else if (source instanceof StockGroup) {
            final StockGroup list = (StockGroup) source;
            if (list.equals(this.symbolSubscription)) {
                this.updateSubscription();
            }
        }
    }

    @Override
    public final void onDataCleared() {
        // Do nothing.
    }

    @Override
    public final void reload() {
        // A reload reruns onResume, which force-requests the pending or current symbol and
        // re-registers the group listener.
        this.onResume();
    }

    public final void loadSymbol(String code, boolean force) {
        if (e_2.n(code)) {
            return;
        }

        // Normalises the code with option 2, the same form used for the quote request and for the
        // pending-symbol match in onQuoteLoaded.
        code = UiUtils.formatSymbol(code, CurrencyKind.None, 2);

        // An invalid code shows a dialog and rewrites the symbol fields from the current quote, so
        // the box goes back to the shown symbol.
        if (!UiUtils.isValidSymbol(code)) {
            DialogHelper.showInvalidSymbol(code);
            this.refreshSymbolFields();
            return;
        }

        // A request goes out when forced, when a load is in progress, or when the code differs
        // from currentSymbol; a busy load is stopped first, and onQuoteLoaded then accepts replies
        // only for the new pendingSymbol.
        if (force || this.isBusy() || !UiUtils.isSameCode(code, this.currentSymbol)) {
            this.pendingSymbol = code;
            if (this.isBusy()) {
                this.stopLoading(false);
            }

            this.requestQuote(pendingSymbol, 2);
        }
    }

    public final void refreshSymbolFields() {
        // Falls back to Quote(null) when nothing is shown, so the three fields are still
        // rewritten, which undoes edits that did not lead to a load.
        final Quote quote = (this.currentQuote != null) ? this.currentQuote : new Quote(null);
        this.updateField(OrderField.Symbol, quote);
        this.updateField(OrderField.LongName, quote);
        this.updateField(OrderField.UdrlySymbolRaw, quote);
    }

    @Override
    public final void onSymbolSubmitted(String value, CurrencyKind currencyKind) {
        if (e_2.n(value))
            return;
        // With the stock pad, the code is first formatted with the pad's currency kind; loadSymbol
        // then formats it again with CurrencyKind.None.
        if (this.appConfig.useStockPad) {
            value = UiUtils.formatSymbol(value, currencyKind, 2);
        }

        // loadSymbol may set pendingSymbol, and reload then runs onResume, which force-loads the
        // formatted pending symbol.
        this.loadSymbol(value, false);
        this.reload();
    }

    @Override
    public final void onEditBegin(CustEditText text) {

        if (this.appConfig.useStockPad) {
            // The pad is built once and reused; its code is cleared each time it opens, 320 by
            // 300, above the symbol box.
            if (this.stockPad == null) {
                this.stockPad = new StockPadView(activity, null);
                this.stockPad.listener = this;
            }
            this.stockPad.setStockCode("");
            this.showPopupView(320, 300, this.stockPad, this.viewHolder.symbolInput, Alignment.Up);
        } else {
            // Without the pad, the box is emptied and set to upper case, matching the upper-cased
            // text that onEditDone later submits.
            BaseFragment.clearInput(text);
            if (this.viewHolder.symbolInput != null) {
                this.viewHolder.symbolInput.upperCase = true;

                if (text == this.viewHolder.symbolInput) {
                    this.viewHolder.symbolInput.setText("");
                }
            }
        }
    }

    @Override
    public final void onEditEnd(CustEditText text) {
        this.handleInputFocus(text, false);
        if (text == this.viewHolder.symbolInput) {
            // When e_2.n holds for pendingSymbol, the fields are rewritten from the current quote,
            // undoing any text left in the box.
            if (e_2.n(this.pendingSymbol)) {
                this.refreshSymbolFields();
            }
        }
    }

    @Override
    public final void onEditDone(CustEditText text) {
        if (text == null)
            return;
        // Locale.US keeps upper-casing independent of the device locale; spaces are then removed,
        // so typed "ab 12" is submitted as "AB12".
        final String val = text.getText().toString().toUpperCase(Locale.US);
        this.onSymbolSubmitted(ParseUtils.removeAll(val, " "), CurrencyKind.None);

        this.handleInputFocus(text, false);
    }

    @Override
    public final void onQuoteReceived(BaseEvent e) {
        this.onQuoteLoaded(e, null);
    }

    @Override
    public final void onQuoteLoaded(BaseEvent e, Quote update) {
        // In case 1, false keeps pendingSymbol for a retry; in case 10, false triggers the summary
        // and loading cleanup at the end of that case.
        boolean processed = true;
        switch (c2_2.b(e.type)) {
            case 1:
                // Stock quote reply.
                if (UiUtils.isSameCode(e.symbol, this.pendingSymbol)) {

                    if (e.success) {
                        // A successful reply installs the quote, makes its symbol current and
                        // starts a chart refresh.
                        this.setQuote(update);
                        this.currentSymbol = this.currentQuote != null ? this.currentQuote.symbol : null;
                        this.refreshChart();
                    } else {
                        // A failed reply with a current symbol and an idle fragment reacts only
                        // when the failed code differs from the current one; otherwise no dialog
                        // is shown and the pending code is cleared below.
                        if (!e_2.n(this.currentSymbol) && !this.isBusy()) {

                            if (!UiUtils.isSameCode(this.currentSymbol, this.pendingSymbol)) {

                                if (this.currentQuote == null) {
                                    // No quote is shown, so request the current symbol again.
                                    this.pendingSymbol = this.currentSymbol;
                                    this.requestQuote(this.pendingSymbol, 2);
                                    // false keeps pendingSymbol equal to currentSymbol, so the
                                    // reply to this retry passes the match above.
                                    processed = false;
                                } else {
                                    DialogHelper.showInvalidSymbol(this.pendingSymbol);
                                }

                            }

                        } else {
                            // With no current symbol, or while busy, the invalid-symbol dialog is
                            // shown unless the event is silent.
                            if (!e.silent) {
                                DialogHelper.showInvalidSymbol(this.pendingSymbol);
                            }
                        }
                    }

                    // Clearing pendingSymbol ends the wait, and the fields are rewritten from
                    // whichever quote is now current.
                    if (processed) {
                        this.pendingSymbol = null;
                        this.refreshSymbolFields();
                    }
                }
                break;

            case 10:
                // Chart summary reply.
                if (e instanceof ChartSummaryEvent) {
                    final ChartSummaryEvent hce = (ChartSummaryEvent) e;

                    // Only a summary for the quote on screen is used; any other falls through to
                    // the cleanup below.
                    if (this.currentQuote != null && UiUtils.isSameCode(hce.symbol, this.currentQuote.symbol)) {
                        this.updateQuoteSummary(hce.summary);
                        if (this.currentQuote != null) {

                            // Example: a 1000-pixel-wide chart view gives 1000/1280, not above 1,
                            // so 0.8 and an 800-pixel image; a 1600-pixel view gives 1.25, so 0.4
                            // and 640 pixels.
                            double multiplier = 0.8;

                            if (viewHolder.chartImage != null) {
                                final double viewWidth = viewHolder.chartImage.getWidth() / 1280.0;
                                if (viewWidth > 1.0) {
                                    multiplier = 0.4;
                                }
                            }

                            final boolean matchView = appConfig.layoutMode == 3;
                            final int imageWidth = (viewHolder.chartImage != null) ? ((int) (viewHolder.chartImage.getWidth() * multiplier)) : 0;
                            final int imageHeight = (viewHolder.chartImage != null) ? ((int) (viewHolder.chartImage.getHeight() * multiplier)) : 0;
                            // Black theme maps to 3 in layout mode 3 and to 10 otherwise; any
                            // other theme sends 0.
                            final int theme = appConfig.theme == ThemeConfig.Black ? (appConfig.layoutMode == 3 ? 3 : 10) : 0;

                            final String url = urlBuilder.getChartImageUrl(
                                    this.currentQuote.symbol,
                                    imageWidth, imageHeight, theme, this.chartType.code, this.dayRange.days,
                                    matchView ? Integer.MIN_VALUE : period1, matchView ? Integer.MIN_VALUE : period2, matchView ? Integer.MIN_VALUE : period3, matchView ? Integer.MIN_VALUE : period4);

                            // An empty or invalid image URL marks the step failed; a valid one is
                            // fetched by ChartLoadTask on a new thread, and this method does not
                            // clear loading or refreshing on that path.
                            if (e_2.n(url) || !URLUtil.isValidUrl(url)) {
                                processed = false;
                            } else {
                                new Thread(new ChartLoadTask(this, url, 5)).start();
                                processed = true;
                            }
                        } else {
                            processed = false;
                        }
                    } else {
                        processed = false;
                    }

                    // Failure sets the summary label to "[-]", ends loading and releases the
                    // refreshChart guard.
                    if (!processed) {
                        this.updateQuoteSummary(null);
                        this.setLoading(false);
                        this.refreshing = false;
                    }
                }
                break;

            case 11:
                // Error reply.
                if (this.popupFragment != null) {
                    this.popupFragment.onError(e);
                }
                break;
        }
    }


    public final void updateField(OrderField field, Quote quote) {
        // A null quote or the Nominal field is ignored; fields outside the three cases below also
        // have no effect.
        if (quote == null || field == OrderField.Nominal)
            return;

        // The cases match ordinal values, so reordering the OrderField constants would change
        // which case runs.
        switch (field.ordinal()) {
            case 181:
                // Symbol
                String val = quote.symbol;
                final String text = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(val), false);
                // The market label shows only when e_2.n does not hold for its text and the quote
                // is neither a warrant nor a derivative.
                boolean visible = !e_2.n(text) && !(quote.isWarrant() || quote.isDerivative());
                UiUtils.runOnUiThread(new FieldVisibilityTask(this, text, visible), activity);
                setStyledText(viewHolder.symbolInput, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, val), TextStyle.StyleDefWhite);

                // Symbol changes re-check the star, since group membership depends on the shown
                // symbol.
                updateSubscription();
                break;


            case 185:
                // Long name
                setStyledText(this.viewHolder.symbolNameLabel, quote.getLongName(this.appConfig.language), TextStyle.StyleDefWhite);
                break;

            case 334:
                // Underlying symbol
                boolean hasUdrly = quote.isWarrant() || quote.isDerivative();
                boolean hasUdrlyValue = UiUtils.isValidSymbol(quote.underlyingSymbol);
                // The underlying button shows only for a warrant or derivative with a valid
                // underlying symbol; otherwise it is made invisible with empty text.
                final int udrlyVisi = !hasUdrly || !hasUdrlyValue ? View.INVISIBLE : View.VISIBLE;
                final String udrlyValue = hasUdrly && hasUdrlyValue ? quote.underlyingSymbol : "";
                UiUtils.runOnUiThread(new TextUpdateTask(this, udrlyValue, udrlyVisi), activity);
                break;
        }
    }

    public final void updateQuoteSummary(QuoteSummary summary) {
        // Existing data and the bitmap are dropped first, so passing null clears the label;
        // passing the same quoteData, as refreshFields does, keeps the data but still nulls
        // chartBitmap.
        if (quoteData != null) {
            this.chartBitmap = null;
            quoteData = null;
        }

        if (summary != null) {
            quoteData = summary;
        }

        String value = null;
        if (quoteData != null) {

            // Each part is a localised caption followed by the formatted value, joined with
            // Locale.US.
            final String volume = String.format(Locale.US, "%s%s", UiUtils.getString(StringRes.LBL_CHART_VOL), ValueFormatter.formatDefaultValue(FormatType.Volume, Double.valueOf(quoteData.volume)));
            final String close = String.format(Locale.US, "%s%s", UiUtils.getString(StringRes.LBL_CHART_CLOSE), ValueFormatter.formatDefaultValue(FormatType.PrevClose, Double.valueOf(quoteData.close)));
            final String low = String.format(Locale.US, "%s%s", UiUtils.getString(StringRes.LBL_CHART_LOW), ValueFormatter.formatDefaultValue(FormatType.Low, Double.valueOf(quoteData.low)));
            final String high = String.format(Locale.US, "%s%s", UiUtils.getString(StringRes.LBL_CHART_HIGH), ValueFormatter.formatDefaultValue(FormatType.High, Double.valueOf(quoteData.high)));
            final String open = String.format(Locale.US, "%s%s", UiUtils.getString(StringRes.LBL_CHART_OPEN), ValueFormatter.formatDefaultValue(FormatType.Open, Double.valueOf(quoteData.open)));
            final String date = ValueFormatter.formatDate(FormatType.ChartDate, quoteData.date);
            // Parts run volume, close, low, high, open, then the date in brackets.
            value = String.format(Locale.US, "%s %s %s %s %s [%s]",
                    volume, close, low, high, open, date);
        }

        // With no data the label reads "[-]".
        if (value == null) {
            value = "[-]";
        }

        setLabelText(this.viewHolder.ohlcvLabel, value);
    }

    @Override
    public final void requestHistory(String code, int days) {

        // Integer.MIN_VALUE and any count below 1 are rejected, as is a code for which e_2.n
        // holds.
        if (e_2.n(code) || days == Integer.MIN_VALUE || days < 1)
            return;

        // account.buildKey supplies the request URL; when e_2.n holds for it nothing is sent.
        final String url = account.buildKey(code, days);
        if (e_2.n(url))
            return;

        // The request is tagged type 12 with the symbol and day count and sent to that URL.
        HistoryRequest info = new HistoryRequest();
        info.type = 12;
        info.symbol = code;
        info.days = days;
        final Language language = this.appConfig.language;

        this.sendRequest(url, info);

    }

    public final void refreshChart() {

        // A call made while a refresh is in flight returns at once and is not queued, so a type or
        // range change made then is not redrawn by that call.
        if (refreshing) {
            return;
        }
        boolean pass = true;
        refreshing = true;
        this.setLoading(true);

        // True when a quote is shown and either ConfigUtils.isLocalOnly() is false or the quote's
        // market is CurrencyKind.Local; it gates both chart paths.
        final boolean localOnly = this.currentQuote != null
                && (!ConfigUtils.isLocalOnly() || UiUtils.getMarket(this.currentQuote.symbol) == CurrencyKind.Local);

        final String symbol = this.currentQuote != null ? this.currentQuote.symbol : null;

        if (account.useWebChart) {

            // url stays null when the flag is false and stays an empty string when e_2.n holds for
            // the symbol; the validity check below then fails.
            String url = null;
            if (localOnly) {
                url = "";
                if (!e_2.n(symbol)) {
                    final String code = UiUtils.formatSymbol(symbol, CurrencyKind.None, 2);
                    // A leading slash is stripped, so a formatted "/ABC" is sent as Sym=ABC.
                    final String symbolPart = !e_2.n(code) && code.startsWith("/") ? code.substring(1) : code;
                    // The data host plus "/mobile" is URL-encoded because it travels as the DSrc
                    // query value.
                    final String dataSource = ParseUtils.urlEncode(String.format(Locale.US, "%s/mobile", urlBuilder.dataHost));
                    final AppConfig chartConfig = UrlBuilder.config;
                    final int chartOption = chartConfig.chartOption;
                    // When e_2.n holds for webChartHost, a fixed fallback host is used.
                    final String host = e_2.n(urlBuilder.webChartHost) ? "ws.webchart.example" : urlBuilder.webChartHost;
                    final String lang;
                    // Language is chosen by ordinal, so these case numbers follow the Language
                    // constant order; unlisted ordinals fall back to "en".
                    switch (chartConfig.language.ordinal()) {
                        case 1:
                            lang = "zh-Hant";
                            break;
                        case 2:
                            lang = "zh-Hans";
                            break;
                        case 4:
                            lang = "vi";
                            break;
                        case 6:
                            lang = "ja";
                            break;
                        case 7:
                            lang = "ko";
                            break;
                        case 8:
                            lang = "fr";
                            break;
                        case 9:
                            lang = "es";
                            break;
                        default:
                            lang = "en";
                            break;
                    }
                    // Theme ordinal 1 sends dark and any other sends light; Mode is sent as 0, and
                    // the session key goes in Seckey.
                    url = String.format(Locale.US, "%s%s%s?Seckey=%s&theme=%s&Lang=%s&Mode=%d&Sym=%s&DSrc=%s",
                            "http://", host, "/WebChart/Chart.aspx",
                            UrlBuilder.account.getSessionKey(),
                            chartConfig.theme.ordinal() != 1 ? "light" : "dark",
                            lang, 0, symbolPart, dataSource);
                }
            }

            // A valid URL is loaded on the UI thread and leaves the refresh open; an invalid one
            // ends loading and releases the guard at once.
            pass = !e_2.n(url) && URLUtil.isValidUrl(url);
            if (pass) {
                UiUtils.runOnUiThread(new UrlLoadTask(this, url, 2), activity);
            } else {
                this.setLoading(false);
                refreshing = false;
            }

            final boolean ok = pass;
            // ToggleTask receives the outcome on both branches.
            UiUtils.runOnUiThread(new ToggleTask(this, ok, 4), activity);
        } else {
            // The image branch uses the same sizing and theme rules as the chart summary case of
            // onQuoteLoaded.
            double multiplier = 0.8;

            if (viewHolder.chartImage != null) {
                final double viewWidth = viewHolder.chartImage.getWidth() / 1280.0;
                if (viewWidth > 1.0) {
                    multiplier = 0.4;
                }
            }

            final boolean matchView = appConfig.layoutMode == 3;
            final int imageWidth = (viewHolder.chartImage != null) ? ((int) (viewHolder.chartImage.getWidth() * multiplier)) : 0;
            final int imageHeight = (viewHolder.chartImage != null) ? ((int) (viewHolder.chartImage.getHeight() * multiplier)) : 0;
            final int theme = appConfig.theme == ThemeConfig.Black ? (appConfig.layoutMode == 3 ? 3 : 10) : 0;
            final String url = urlBuilder.getChartImageUrl(
                    symbol,
                    imageWidth, imageHeight, theme, this.chartType.code, this.dayRange.days,
                    matchView ? Integer.MIN_VALUE : period1, matchView ? Integer.MIN_VALUE : period2, matchView ? Integer.MIN_VALUE : period3, matchView ? Integer.MIN_VALUE : period4);

            // With the flag set and a quote shown, a history URL for the current range is loaded
            // with a LimitInfo of type 11, and the method returns with loading and refreshing
            // still set; any other outcome falls to the cleanup below.
            if (localOnly) {
                if (this.currentQuote != null) {
                    final int days = this.dayRange.days;
                    final String code = this.currentQuote.symbol;
                    final String historyUrl = urlBuilder.getHistoryUrl(code, days);

                    if (!e_2.n(historyUrl)) {
                        LimitInfo info = new LimitInfo();
                        info.url = historyUrl;
                        info.type = 11;
                        info.setSymbol(this.currentQuote.symbol);
                        this.loadUrl(historyUrl, info);
                    } else {
                        pass = false;
                    }
                } else {
                    pass = false;
                }

                if (pass) {
                    return;
                }
            }

            // Cleanup shows "[-]", hides loading and lets the next refreshChart run.
            this.updateQuoteSummary(null);
            this.setLoading(false);
            this.refreshing = false;
        }
    }

    @Override
    public final void onSearchClosed(PopoverFragment popup) {
        if (viewHolder.symbolInput != null) {
            // Closing the search popup ends editing on the symbol box.
            viewHolder.symbolInput.endEditing();
        }
    }

    @Override
    public final void onSearchClicked() {
        final boolean fullLayout = appConfig.layoutMode == 3;
        if (popupFragment == null) {
            popupFragment = new StockSearchFragment();
            popupFragment.host = this;
        }

        // Full layout passes width -1 and height screenHeight minus 95; otherwise the popup is 40%
        // by 70% of the screen, so 1280 by 800 gives 512 by 560.
        final int w = fullLayout ? -1 : (int) (this.appConfig.screenWidth * 0.4);
        final int h = fullLayout ? this.appConfig.screenHeight - 95 : (int) (this.appConfig.screenHeight * 0.7);
        final Alignment align = fullLayout ? Alignment.Any : Alignment.Center;
        this.showPopupFragment(w, h, null, popupFragment, align);
    }

    //--------------------
    // Field update methods
    //--------------------
    public final void setQuote(Quote data) {

        // updating is held false during the swap and restored only after the fields and title are
        // redrawn.
        this.updating = false;

        // The old quote's listeners are removed and its symbol is unsubscribed with option 2
        // before the field is cleared, so that quote's listener no longer reaches this fragment.
        if (this.currentQuote != null) {
            this.currentQuote.removeListener(this, requestedFields);
            this.unsubscribeSymbol(this.currentQuote.symbol, 2);
            this.currentQuote = null;
        }

        if (data != null) {
            final boolean busy = this.isBusy();
            // While busy, a clone is stored instead of the passed quote.
            if (busy) {
                data = (Quote) data.clone();
            }
            this.currentQuote = data;
            this.currentQuote.addListener(this, requestedFields);
        }

        // refresh UI
        this.refreshFields();
        // Passing null lets onDateChanged decide through f_2.K whether to reset the date to server
        // time, then retitle the page.
        this.onDateChanged(null);

        this.updating = true;
    }


    public static void selectDayRange(ChartFragment fragment, View v) {

        if (v == null) {
            return;
        }

        final Object obj = v.getTag();
        // Only a view tagged with a DayRange changes the range, and a tap on the range already
        // selected does nothing; the chart is refreshed before the highlight is updated.
        if (obj instanceof DayRange) {
            final DayRange newRange = (DayRange) obj;
            if (!fragment.dayRange.equals(newRange)) {
                fragment.dayRange = newRange;

                fragment.refreshChart();

                fragment.updateRangeButtons();
            }
        }

    }


    public static void selectChartType(ChartFragment fragment, View v) {

        if (v == null) {
            return;
        }

        final ChartType oldType = fragment.chartType;
        ChartType newType = fragment.chartType;

        // Views are matched by identity against the three type images; any other view keeps the
        // current type and so has no effect.
        if (v == fragment.viewHolder.barTypeImage) {
            newType = ChartType.Bar;
        } else if (v == fragment.viewHolder.lineTypeImage) {
            newType = ChartType.Line;
        } else if (v == fragment.viewHolder.stickTypeImage) {
            newType = ChartType.Stick;
        }

        if (!oldType.equals(newType)) {
            fragment.chartType = newType;

            fragment.refreshChart();

            fragment.updateTypeButtons();
        }

    }

    /** A chart type picked in the settings menu redraws the chart in that type, as the type buttons do. */
    @Override
    public final void onChartTypeChanged(ChartType type) {
        // A null type or the current type is ignored, so reselecting a type does not start a new
        // refresh.
        if (type != null && !this.chartType.equals(type)) {
            this.chartType = type;
            this.refreshChart();
            this.updateTypeButtons();
        }
    }


    public final void updateSubscription() {

        // The membership check uses the symbol formatted with option 4, unlike the option 2 used
        // for quote requests, and a null code when no quote is shown.
        final String code = this.currentQuote != null ? UiUtils.formatSymbol(this.currentQuote.symbol, CurrencyKind.None, 4) : null;
        final boolean subscribed = this.symbolSubscription != null && this.symbolSubscription.contains(code);

        // StarStateTask applies the result on the UI thread.
        UiUtils.runOnUiThread(new StarStateTask(this, subscribed, 2), activity);
    }

    public final void refreshFields() {
        // Initialize with empty quote if currentQuote is empty.
        final Quote quote = currentQuote != null ? currentQuote : new Quote("");
        // Fields are updated in requestedFields order, then the summary label is rebuilt from the
        // stored quoteData.
        for (OrderField field : requestedFields) {
            this.updateField(field, quote);
        }
        this.updateQuoteSummary(quoteData);
    }

    @Override
    public final void onDateChanged(java.util.Date value) {
        super.onDateChanged(value);
        // When f_2.K holds for the value, the stored date is set to the account's server time.
        if (f_2.K(value)) {
            this.date.setTime(account.getServerTime().getTime());
        }

        // The title comes from currentSymbol, not from the shown quote, through
        // UiUtils.toDisplayCode.
        String symbol = this.currentSymbol;

        this.updateTitle(UiUtils.toDisplayCode(symbol));
    }


    @Override
    public final void onSymbolChanged(String symbol) {
        if (e_2.n(symbol)) {
            return;
        }

        // Takes the same path as a submitted symbol, then closes the search popup.
        this.loadSymbol(symbol, false);
        this.reload();
        closePopup();
    }


    public final void updateRangeButtons() {
        final int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        final int white = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        // One flag per range label; RangeButtonTask receives them with the two colour values and
        // applies them on the UI thread.
        final boolean oneMonth = this.dayRange.equals(DayRange.OneMonth);
        final boolean twoMonth = this.dayRange.equals(DayRange.TwoMonth);
        final boolean threeMonth = this.dayRange.equals(DayRange.ThreeMonth);
        final boolean sixMonth = this.dayRange.equals(DayRange.SixMonth);
        final boolean oneYear = this.dayRange.equals(DayRange.OneYear);

        UiUtils.runOnUiThread(new RangeButtonTask(this, oneMonth, color, white, twoMonth, threeMonth, sixMonth, oneYear), activity);
    }

    public final void updateTypeButtons() {
        // One flag per chart type; TypeButtonTask applies them on the UI thread.
        final boolean bar = this.chartType.equals(ChartType.Bar);
        final boolean line = this.chartType.equals(ChartType.Line);
        final boolean stick = this.chartType.equals(ChartType.Stick);

        UiUtils.runOnUiThread(new TypeButtonTask(this, bar, line, stick));
    }


    @Override
    public final void setLoading(boolean value) {
        super.setLoading(value);

        // The base state changes at once, and the visible indicator change is posted to the UI
        // thread as LoadingTask.
        UiUtils.runOnUiThread(new LoadingTask(this, value, 9), activity);
    }

    //------------------
    // Event listeners
    //------------------


    @Override
    public final void applyColors(ThemeConfig newTheme) {
        super.applyColors(newTheme);

        if (this.viewHolder == null)
            return;

        int bgColorRes = ColorIds.BGCOLOR_CHART_TOP;
        if (viewHolder.topBackground != null) {
            viewHolder.topBackground.setBackgroundColor(UiUtils.getColor(bgColorRes));
        }

        int sepColorRes = ColorIds.BDCOLOR_SEP_DEF;
        if (viewHolder.containerSeparator != null) {
            viewHolder.containerSeparator.setBackgroundColor(UiUtils.getColor(sepColorRes));
        }

        int fgColorRes = ColorIds.FGCOLOR_TEXT_VAL;
        if (viewHolder.ohlcvLabel != null) {
            viewHolder.ohlcvLabel.setTextColor(UiUtils.getColor(fgColorRes));
        }
        if (viewHolder.myQuoteImage != null) {
            viewHolder.myQuoteImage.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_STAR));
        }
        if (viewHolder.settingButton != null) {
            viewHolder.settingButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_CHART_SETTING));
        }
        if (viewHolder.symbolNameLabel != null) {
            viewHolder.symbolNameLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT));
        }
        if (viewHolder.symbolInput != null) {
            viewHolder.symbolInput.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT));
        }
        if (viewHolder.unavailableLabel != null) {
            viewHolder.unavailableLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        }

        // The three type images form a grouped control: line on the left, bar in the centre, stick
        // on the right.
        if (viewHolder.lineTypeImage != null) {
            viewHolder.lineTypeImage.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_LEFT));
            viewHolder.lineTypeImage.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_CHART_LINE));
            viewHolder.lineTypeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.lineTypeImage.setPadding(0, 3, 0, 3);
        }
        if (viewHolder.barTypeImage != null) {
            viewHolder.barTypeImage.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_CENTER));
            viewHolder.barTypeImage.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_CHART_BAR));
            viewHolder.barTypeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.barTypeImage.setPadding(0, 3, 0, 3);
        }
        if (viewHolder.stickTypeImage != null) {
            viewHolder.stickTypeImage.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_RIGHT));
            viewHolder.stickTypeImage.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_CHART_STICK));
            viewHolder.stickTypeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.stickTypeImage.setPadding(0, 3, 0, 3);
        }
        // Range labels use the same grouped backgrounds, with 1M on the left and 1Y on the right.
        if (viewHolder.oneMonthLabel != null) {
            viewHolder.oneMonthLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            viewHolder.oneMonthLabel.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_LEFT));
        }
        if (viewHolder.twoMonthLabel != null) {
            viewHolder.twoMonthLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            viewHolder.twoMonthLabel.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_CENTER));
        }
        if (viewHolder.threeMonthLabel != null) {
            viewHolder.threeMonthLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            viewHolder.threeMonthLabel.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_CENTER));
        }
        if (viewHolder.sixMonthLabel != null) {
            viewHolder.sixMonthLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            viewHolder.sixMonthLabel.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_CENTER));
        }
        if (viewHolder.oneYearLabel != null) {
            viewHolder.oneYearLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            viewHolder.oneYearLabel.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_ROUNDED_GROUP_BTN_RIGHT));
        }

        this.applyBackgroundColor(viewHolder.panel, UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SOLID));
        this.applyBackgroundColor(viewHolder.panelSeparator, UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

        if (this.viewHolder.drawerButton != null) {
            // Unboxes the tag set in onViewCreated; open picks the down arrow and closed the up
            // arrow, the same mapping toggleDrawer uses.
            final boolean marketOn = (Boolean) this.viewHolder.drawerButton.getTag();
            final int marketRes = marketOn ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP;
            this.applyImageResource(viewHolder.drawerButton, marketRes);
        }

        // The number pad's root, each key button and its icon button get the pad colours.
        if (this.numPad != null) {
            final NumPadBinding binding = this.numPad.binding;
            ((RelativeLayout) binding.root).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_UC_NUMPAD));
            for (Button button : (ArrayList<Button>) this.numPad.keyButtons) {
                button.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_PADKEY));
            }
            ((ImageButton) binding.iconButton).setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_PADKEY));
        }

        // Recolours the menu through its runOnMainThread, only once it has a context.
        if (this.chartMenu != null && this.chartMenu.context != null) {
            this.chartMenu.runOnMainThread(new RefreshTask(19, this.chartMenu));
        }

        if (this.viewHolder.underlyingButton != null) {
            this.viewHolder.underlyingButton.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_UDRLY));
        }
        if (this.viewHolder.marketLabel != null) {
            this.viewHolder.marketLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE));
            this.viewHolder.marketLabel.setBackgroundResource(DrawableRes.border_val_b);
        }

        // The theme is part of both chart URLs, so the chart is requested again after a colour
        // change.
        this.refreshChart();

    }


    public final void toggleDrawer(final View target) {
        // Only Popover and Overlay account kinds can toggle; for any other kind the call does
        // nothing.
        final boolean isPopupMode = accountKind == AccountKind.Popover || accountKind == AccountKind.Overlay;
        if (!isPopupMode) {
            return;
        }

        // The new state is the inverse of the tapped view's Boolean tag; open slides the panel to
        // 0, closed slides it 51 dp down.
        final boolean marketOn = !(Boolean) target.getTag();
        final int resId = marketOn ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP;
        final int offsetY = marketOn ? 0 : UiUtils.dpToPx(51);

        this.viewHolder.panel.animate().setDuration(100).translationY(offsetY);
        // Panel and button move together over 100 ms; DrawerAnimListener receives the icon
        // resource for the new state.
        this.viewHolder.drawerButton.animate().setDuration(100).translationY(offsetY).setListener(new DrawerAnimListener(this, resId));

        // Both tags get the new state, so a later toggle from either the chart image or the drawer
        // button starts from the same value.
        this.viewHolder.chartImage.setTag(marketOn);
        this.viewHolder.drawerButton.setTag(marketOn);
    }

}

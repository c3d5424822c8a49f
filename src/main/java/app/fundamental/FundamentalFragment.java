/*
 * Drives a screen that shows fundamental data for one stock symbol: a company summary plus five
 * statement tables, one shown at a time and chosen from a section list. A typed or picked symbol
 * goes through loadSymbol into a quote request tracked by pendingSymbol. onEvent takes the reply,
 * stores the Quote through setStockData and calls requestStatement, which sends an HTTP request
 * for the current section. loadSection then fills the matching views from quoteStore. The methods
 * share symbol, pendingSymbol, stockData, currentSection and the inherited date, and many view
 * changes are posted to the UI thread as runnable tasks. onCreateView must run before
 * onViewCreated, which builds the table adapters that loadSection writes rows into.
 */
package app.fundamental;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.actionmode.DateToClickListener;
import app.actionmode.ModeRefreshTask;
import app.actionmode.UiTask2;
import app.compat.HtmlText;
import app.dialog.DialogHelper;
import app.dialog.UrlBuilder;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.listeners.AnimationIds;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.stocksearch.PopupHost;
import app.stocksearch.StockSearchFragment;
import app.ui.ViewUpdater;
import app.ui.derivatives.ImageUpdater;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.TableHolder;
import app.widget.QuoteListener;
import app.widget.WebPageView;

import app.text.ParseUtils;

import app.labels.ButtonLabelData;

import l.ClickListener;
import l.RefreshTask;

import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;

import o1.StatementData;

import p1.FundamentalItem;

import app.quote.Quote;
import quote.StockGroup;

import app.event.BaseEvent;

import model.LimitInfo;
import app.requests.SymbolRequest;

import app.types.ClientTab;
import app.types.CurrencyKind;
import app.model.OrderField;
import x1.StatementType;
import app.model.ThemeConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FundamentalFragment extends BaseFragment implements QuoteListener, PopupHost, KeyboardListener
{
    public static final int ZERO_FLAG = 0;
    /**
     * One adapter per statement table, built in onViewCreated by createTableAdapter; each stays
     * null if its table has no holder or list view. loadSection calls setRows on the adapter of
     * the type it loads, so that adapter must exist before a section of that type is shown.
     */
    public StatementListAdapter companySummaryAdapter;
    public StatementListAdapter profitLossAdapter;
    public StatementListAdapter balanceSheetAdapter;
    public StatementListAdapter financialRatioAdapter;
    public StatementListAdapter cashFlowAdapter;
    public StatementListAdapter entitlementAdapter;
    /**
     * Number pad used for symbol entry, created on first use in onEditBegin and only when
     * appConfig.useStockPad is set.
     */
    public StockPadView stockPad;
    /**
     * Search popup content, created on first use in onSearchClicked. onEvent forwards events of
     * type 11 to it.
     */
    public StockSearchFragment stockPicker;
    /**
     * Quote now on screen. It is set only through setStockData, which moves this fragment's field
     * listener from the old quote to the new one.
     */
    public Quote stockData;
    public final FundamentalViews views = new FundamentalViews();
    /**
     * The fields this fragment listens to on stockData and redraws in refreshFields. Each one
     * needs a matching case in updateField to have any effect.
     */
    public final ArrayList<OrderField> fieldKeys = new ArrayList<>();
    /**
     * Created only on the first onAttach; later attaches keep the same instance.
     */
    public WebPageView dataManager = null;
    /**
     * The sections offered by the selector: account.fundamentalItems filtered to the six statement
     * types, rebuilt by loadSectionList.
     */
    public final ArrayList<FundamentalItem> sectionList = new ArrayList<>();
    /**
     * Selected section. requestQuotes defaults it to the first entry of sectionList, and a clean
     * deactivate sets it back to null.
     */
    public FundamentalItem currentSection = null;
    /**
     * The account's default StockGroup. updateWatchState checks it for the shown symbol, and its
     * SymbolList changes arrive through onDataChanged.
     */
    public StockGroup quoteSubscription = null;

    /**
     * The three keys added here are both the listener keys passed to each stock quote and the
     * fields refreshFields redraws, in this order.
     */
    public FundamentalFragment()
    {
        clientTab = ClientTab.Fundamental;
        fieldKeys.clear();
        fieldKeys.add(OrderField.Symbol);
        fieldKeys.add(OrderField.LongName);
        fieldKeys.add(OrderField.UdrlySymbolRaw);
    }

    @Override
    public final void requestQuotes()
    {
        ready = true;
        Date lastUpdateDate = this.date;
        if (!f_2.K(lastUpdateDate) && stockData != null)
        {
            onDateChanged(lastUpdateDate);
        }
        setLabelText(views.copyrightLabel, account.copyright.getText(appConfig.language));
        loadSectionList();
        // A fresh screen shows the first configured section. With an empty list currentSection
        // stays null, and requestStatement then sends nothing.
        if (currentSection == null && sectionList.size() > 0)
        {
            currentSection = sectionList.get(0);
        }
        updateCurrentSection();
        // The pending symbol is normalized the same way loadSymbol normalizes input. The two
        // branches below make one of symbol and the pending symbol stand in for the other,
        // depending on which one e_2.n holds for.
        String csvSymbol = UiUtils.formatSymbol(pendingSymbol, CurrencyKind.None, 1);
        if (e_2.n(symbol))
        {
            symbol = csvSymbol;
        }
        else if (e_2.n(csvSymbol) && !isSearchMode())
        {
            csvSymbol = symbol;
        }
        loadSymbol(csvSymbol, true);
        // The old group is released before the default group is fetched, so the fragment is not
        // left listening on a previous group when requestQuotes runs again.
        if (quoteSubscription != null)
        {
            quoteSubscription.removeListener(this);
            quoteSubscription = null;
        }
        quoteSubscription = account.getDefault();
        quoteSubscription.addListener(this, OrderField.SymbolList);
        updateWatchState();
    }

    /**
     * Requests the quote for the shown symbol again and stores the normalized code in
     * pendingSymbol, because onEvent only accepts a quote reply whose symbol matches
     * pendingSymbol. With no symbol or no quote on screen, only the loading state is toggled.
     */
    @Override
    public final void refreshData()
    {
        setLoading(true);
        if (!e_2.n(symbol) && stockData != null)
        {
            requestQuote(pendingSymbol = UiUtils.formatSymbol(symbol, CurrencyKind.None, 1), 2);
        }
        else
        {
            setLoading(false);
        }
    }

    /**
     * Dispatches on the value c2_2.b gives for event.type. Type 11 goes to stockPicker, type 18 is
     * handled only for the shown symbol, type 1 only for pendingSymbol, and any other value is
     * ignored. Every path that does not return early ends by clearing the loading state, unless
     * isFinished was set to false because another request is still outstanding.
     */
    @Override
    public final void onEvent(BaseEvent event, Quote quote)
    {
        int eventType = c2_2.b(event.type);
        boolean isFinished = true;
        if (eventType != 1)
        {
            if (eventType == 11)
            {
                if (stockPicker != null)
                {
                    stockPicker.onEvent(event);
                }
                return;
            }
            // A type-18 event for a symbol other than the shown one, or arriving when no quote is
            // held, is dropped, so a late reply cannot overwrite the current screen.
            if (eventType != 18 || stockData == null || !UiUtils.isSameCode(event.symbol, symbol))
            {
                return;
            }
            // On success the section views are reloaded from quoteStore for the section now
            // selected. This needs currentSection to be non-null.
            if (event.success)
            {
                requestSection(currentSection.type);
                loadSection(currentSection.type);
            }
            else
            {
                // On failure the stored date is passed to f_2.c and the last-update label is
                // redrawn from it.
                f_2.c(date);
                updateLastUpdateDate();
            }
        }
        else
        {
            // Quote replies are matched against pendingSymbol, not symbol. If the user typed A and
            // then B, a late reply for A is ignored once pendingSymbol holds B.
            if (!UiUtils.isSameCode(event.symbol, pendingSymbol))
            {
                return;
            }
            // Failure cases. If nothing is shown yet and an earlier symbol differs from the failed
            // one, that symbol is requested again and loading stays on. If a quote is already
            // shown, the failed code is reported in a dialog. When e_2.n holds for symbol, the
            // failed code is reported as well.
            if (!event.success || quote == null)
            {
                if (!e_2.n(symbol))
                {
                    if (!UiUtils.isSameCode(symbol, pendingSymbol))
                    {
                        if (stockData == null)
                        {
                            // fall back to the last shown symbol
                            requestQuote(pendingSymbol = symbol, 2);
                            isFinished = false;
                        }
                        else
                        {
                            DialogHelper.showInvalidSymbol(pendingSymbol);
                        }
                    }
                }
                else
                {
                    DialogHelper.showInvalidSymbol(pendingSymbol);
                }
            }
            else
            {
                // Order matters here. The quote is stored first, so symbol can be taken from it
                // and onDateChanged can build the title from it. The date is then reset and the
                // section views are cleared and filled before the statement request goes out.
                setStockData(quote);
                symbol = stockData != null ? stockData.symbol : null;
                onDateChanged(null);
                updateLastUpdateDate();
                requestSection(StatementType.None);
                loadSection(currentSection.type);
                // When the statement request is sent, pendingSymbol becomes "" rather than null
                // and loading stays on. The type-18 reply then ends loading through the final
                // setLoading call.
                if (requestStatement())
                {
                    pendingSymbol = "";
                    isFinished = false;
                }
            }
            if (!isFinished)
            {
                return;
            }
            // Reached only when no further request is in flight, so later quote replies no longer
            // match any pending code.
            pendingSymbol = null;
        }
        setLoading(false);
    }

    /** The reply to the symbol's quote request, handled with the screen's other events. */
    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote)
    {
        onEvent(event, quote);
    }

    /**
     * Always drops the group listener. Outside search mode, or when clean is true, it also
     * releases the quote and clears the section view. A clean deactivate additionally forgets the
     * section, symbol and date, so the next requestQuotes starts from the first section.
     */
    @Override
    public final void deactivate(boolean clean)
    {
        super.deactivate(clean);
        UiUtils.runOnUiThread(new ModeRefreshTask(21, this), activity);
        if (quoteSubscription != null)
        {
            quoteSubscription.removeListener(this);
            quoteSubscription = null;
        }
        if (!isSearchMode() || clean)
        {
            requestSection(StatementType.None);
            setStockData(null);
            if (clean)
            {
                currentSection = null;
                // setStockData(null) has just cleared stockData, so this always sets symbol to
                // null.
                symbol = stockData != null ? stockData.symbol : null;
                f_2.c(date);
            }
        }
        setLoading(false);
    }

    /**
     * Redraws all language-dependent texts, then sends the statement request again. The request
     * carries a lang parameter taken from the configured language, so table content comes back in
     * the new language. Loading stays on only if a request was actually sent.
     */
    @Override
    public final void applyLabels(ButtonLabelData resource)
    {
        updateTitle();
        setLabel(views.udrlyButton, StringRes.BTN_UNDRLY_STOCK);
        setLabel(views.disclaimerLabel, StringRes.LBL_DISCLAIMER);
        setLabel(views.unavailableLabel, StringRes.LBL_SERVICE_UNAVAILABLE);
        if (stockPad != null)
        {
            stockPad.refreshLayout();
        }
        if (views.profitLossTable != null)
        {
            views.profitLossTable.setLabels(resource);
        }
        if (views.balanceSheetTable != null)
        {
            views.balanceSheetTable.setLabels(resource);
        }
        if (views.financialRatioTable != null)
        {
            views.financialRatioTable.setLabels(resource);
        }
        if (views.cashFlowTable != null)
        {
            views.cashFlowTable.setLabels(resource);
        }
        if (views.entitleTable != null)
        {
            views.entitleTable.setLabels(resource);
        }
        if (views.selector != null)
        {
            views.selector.refreshPanels();
        }
        updateCurrentSection();
        refreshFields();
        setLabelText(views.copyrightLabel, account.copyright.getText(appConfig.language));
        updateLastUpdateDate();
        setLoading(true);
        if (!requestStatement())
        {
            setLoading(false);
        }
    }

    /**
     * After a popover closes, the symbol input is reset so it leaves its editing look.
     */
    @Override
    public final void onPopoverDismissed(PopoverFragment view)
    {
        CustEditText symbolInput = views.symbolInput;
        if (symbolInput != null)
        {
            symbolInput.resetState();
        }
    }

    /**
     * Recolors every cached view for the theme. Colors are resolved once into ints and shared by
     * each loop. The adapters and tables are refreshed at the end so their rows are redrawn with
     * the new colors.
     */
    @Override
    public final void applyTheme(ThemeConfig config)
    {
        super.applyTheme(config);
        applyBackground(views.containerSep, ColorIds.BDCOLOR_SEP_DEF);
        applyDrawable(views.udrlyButton, ColorIds.DRAW_BTN_UDRLY);
        setTextColorId(views.udrlyButton, ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        setTextColorId(views.marketLabel, ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        setTextColorId(views.symbolInput, ColorIds.FGCOLOR_TEXT_STOCK_INPUT);
        setTextColorId(views.symbolName, ColorIds.FGCOLOR_TEXT_STOCK_INPUT);
        if (views.marketLabel != null)
        {
            views.marketLabel.setBackgroundResource(DrawableRes.border_val_b);
        }
        applyDrawable(views.selectContainer, ColorIds.DRAW_BTN_DEFAULT_BG);
        views.selector.applyPanelBackground(config);
        int int_color_bgTableRemark = UiUtils.getColor(ColorIds.BGCOLOR_TABLE_REMARK);
        int int_color_fgTextCap = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        int int_color_fgTextVal = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        // remarkViews holds only the remark lines built by the last loadSection for a table
        // section.
        for (TextView remarkView : views.remarkViews)
        {
            setTextColor(remarkView, int_color_fgTextCap);
        }
        setBorderColor(views.pageRemarkContainer, int_color_bgTableRemark);
        setTextColor(views.disclaimerLabel, int_color_fgTextCap);
        setTextColor(views.copyrightLabel, int_color_fgTextCap);
        setTextColor(views.lastUpdateLabel, int_color_fgTextCap);
        setTextColor(views.unavailableLabel, int_color_fgTextCap);
        setTextColor(views.idxConstitLabel, int_color_fgTextVal);
        setTextColor(views.finRatioTitle, int_color_fgTextVal);
        applyBackground(views.idxConstitLabel, ColorIds.BGCOLOR_FUNDAT_TITLE);
        // Caption labels get the caption foreground and background, and value labels get the value
        // pair. See setCaptionColors.
        setCaptionColors(views.capPriceLabels, true);
        setCaptionColors(views.valPriceLabels, false);
        // Each change column is highlighted by index through its own highlight list, so a cell's
        // color depends on its position in the column. See highlightCells.
        highlightCells(views.changeLabels, new CaptionHighlights());
        highlightCells(views.change1MLabels, new ValueHighlights());
        highlightCells(views.change3MLabels, new ChangeHighlights());
        highlightCells(views.change1YLabels, new RangeHighlights());
        applyBackground(views.finRatioTitle, ColorIds.BGCOLOR_FUNDAT_TITLE);
        setCaptionColors(views.finRatioCaps, true);
        setCaptionColors(views.finRatioVals, false);
        applyBackground(views.corpInfoBg, ColorIds.BGCOLOR_FUNDAT_CAP);
        for (TextView sectionCap : views.sectionCaps)
        {
            sectionCap.setTextColor(int_color_fgTextCap);
        }
        setCaptionColors(views.sectionVals, false);
        for (TextView annualised : views.annualisedLabel)
        {
            annualised.setTextColor(int_color_fgTextVal);
        }
        int int_color_bdColorSep = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        for (View sep : views.separators)
        {
            setBorderColor(sep, int_color_bdColorSep);
        }
        applyBackground(views.yearEndContainer, ColorIds.BGCOLOR_VIEW_WS);
        if (companySummaryAdapter != null)
        {
            companySummaryAdapter.refresh();
        }
        if (views.profitLossTable != null)
        {
            views.profitLossTable.refresh();
        }
        if (views.balanceSheetTable != null)
        {
            views.balanceSheetTable.refresh();
        }
        if (views.financialRatioTable != null)
        {
            views.financialRatioTable.refresh();
        }
        if (views.cashFlowTable != null)
        {
            views.cashFlowTable.refresh();
        }
        if (views.entitleTable != null)
        {
            views.entitleTable.refresh();
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        if (dataManager == null)
        {
            dataManager = new WebPageView(activity);
        }
    }

    /**
     * Inflates the layout and caches every view in views. No listeners are set up here apart from
     * the symbol input and the add button; the rest are wired in onViewCreated once these fields
     * are filled.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View root = inflater.inflate(LayoutIds.fundamental_v2_view_ctrl, container, false);
        ImageButton searchBtn = root.findViewById(ViewIds.btn_StockSearch);

        views.symbolInput = root.findViewById(ViewIds.lbl_Symbol);
        if (views.symbolInput != null)
        {
            // The fragment receives the symbol input's editing callbacks: onEditBegin, onEditEnd,
            // onEditDone and the others.
            views.symbolInput.listener = this;
        }
        views.symbolName = root.findViewById(ViewIds.lblVal_SymbolName);
        views.addButton = root.findViewById(ViewIds.btn_AddToMyQuote);
        if (views.addButton != null)
        {
            views.addButton.setOnClickListener(new ClickDispatcher(3, this));
        }
        views.myQuoteIcon = root.findViewById(ViewIds.img_myquote);

        views.udrlyButton = root.findViewById(ViewIds.btn_UdrlyStock);
        views.marketLabel = root.findViewById(ViewIds.lblVal_Market);
        views.containerSep = root.findViewById(ViewIds.view_Container_Sep);
        views.selectContainer = root.findViewById(ViewIds.view_selectOptionContainer);
        views.selectLabel = root.findViewById(ViewIds.lbl_selectOption);
        views.companySummaryView = root.findViewById(ViewIds.view_Company_Summary);
        views.profitLossView = root.findViewById(ViewIds.view_Profit_Loss_Acc);
        views.balanceSheetView = root.findViewById(ViewIds.view_Balance_Sheet);
        views.financialRatioView = root.findViewById(ViewIds.view_Financial_Ratios);
        views.cashFlowView = root.findViewById(ViewIds.view_Cash_Flow_Statement);
        views.entitlementView = root.findViewById(ViewIds.view_Entitlements_History);
        views.listingStatView = root.findViewById(ViewIds.view_Listing_Stat);
        views.pageRemarkContainer = root.findViewById(ViewIds.view_PageRemark);
        // The footer is inflated without a parent and then added to each statement table below.
        views.listFooter = (LinearLayout) inflater.inflate(LayoutIds.fundamental_list_footer_view, null, false);
        views.disclaimerLabel = root.findViewById(ViewIds.lbl_Disclaimer);
        views.lastUpdateLabel = root.findViewById(ViewIds.lbl_LastUpdateDate);
        views.copyrightLabel = root.findViewById(ViewIds.lbl_CopyRight);

        views.idxConstitLabel = root.findViewById(ViewIds.lblVal_IdxConstit);
        // Captions and values are paired by index. loadSection puts column 0 of GrpBasic into
        // capPriceLabels and column 1 into valPriceLabels, so row i of that group lands in the
        // i-th label of each list. The order here must follow the row order of the data.
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_Price));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_52HighLow));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_IssuedCap));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_AuthCap));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_MarketCap));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_ParValue));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_LastDividend));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_ExDividend));
        views.capPriceLabels.add(root.findViewById(ViewIds.lblCap_DividendPayable));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_Price));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_52HighLow));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_IssuedCap));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_AuthCap));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_MarketCap));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_ParValue));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_LastDividend));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_ExDividend));
        views.valPriceLabels.add(root.findViewById(ViewIds.lblVal_DividendPayable));

        // Each of the four lists is one column of GrpChanges across five rows. Row 2, column 3 of
        // that group goes to change1YLabels[2], the ChangeSector1Y label.
        views.changeLabels.add(root.findViewById(ViewIds.lblCap_Change));
        views.changeLabels.add(root.findViewById(ViewIds.lblCap_ChangePrice));
        views.changeLabels.add(root.findViewById(ViewIds.lblCap_ChangeSector));
        views.changeLabels.add(root.findViewById(ViewIds.lblCap_ChangeMarket));
        views.changeLabels.add(root.findViewById(ViewIds.lblCap_ChangeAvgDlyVol));
        views.change1MLabels.add(root.findViewById(ViewIds.lblCap_Change1M));
        views.change1MLabels.add(root.findViewById(ViewIds.lblCap_ChangePrice1M));
        views.change1MLabels.add(root.findViewById(ViewIds.lblCap_ChangeSector1M));
        views.change1MLabels.add(root.findViewById(ViewIds.lblCap_ChangeMarket1M));
        views.change1MLabels.add(root.findViewById(ViewIds.lblCap_ChangeAvgDlyVol1M));
        views.change3MLabels.add(root.findViewById(ViewIds.lblCap_Change3M));
        views.change3MLabels.add(root.findViewById(ViewIds.lblCap_ChangePrice3M));
        views.change3MLabels.add(root.findViewById(ViewIds.lblCap_ChangeSector3M));
        views.change3MLabels.add(root.findViewById(ViewIds.lblCap_ChangeMarket3M));
        views.change3MLabels.add(root.findViewById(ViewIds.lblCap_ChangeAvgDlyVol3M));
        views.change1YLabels.add(root.findViewById(ViewIds.lblCap_Change1Y));
        views.change1YLabels.add(root.findViewById(ViewIds.lblCap_ChangePrice1Y));
        views.change1YLabels.add(root.findViewById(ViewIds.lblCap_ChangeSector1Y));
        views.change1YLabels.add(root.findViewById(ViewIds.lblCap_ChangeMarket1Y));
        views.change1YLabels.add(root.findViewById(ViewIds.lblCap_ChangeAvgDlyVol1Y));

        views.finRatioTitle = root.findViewById(ViewIds.lblVal_FinRatioTitle);
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_CapitalAdeq));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_CostPerIncome));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_ReturnEquity));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_PricePerBook));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_LiqRatio));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_LoanPerDeposit));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_ReturnAssets));
        views.finRatioCaps.add(root.findViewById(ViewIds.lblCap_LoansPerTotalAssets));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_CapitalAdeq));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_CostPerIncome));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_ReturnEquity));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_PricePerBook));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_LiqRatio));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_LoanPerDeposit));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_ReturnAssets));
        views.finRatioVals.add(root.findViewById(ViewIds.lblVal_LoansPerTotalAssets));

        views.yearEndContainer = root.findViewById(ViewIds.view_YearEndTableContainer);
        views.yearEndTable = root.findViewById(ViewIds.view_YearEnd_Table);
        views.corpInfoBg = root.findViewById(ViewIds.view_CorpInfo_CapBG);

        views.containers.add(root.findViewById(ViewIds.view_SectorContainer));
        views.containers.add(root.findViewById(ViewIds.view_ActivitiesContainer));
        views.containers.add(root.findViewById(ViewIds.view_ShareHolderContainer));
        views.containers.add(root.findViewById(ViewIds.view_LinkWarrantContainer));
        views.containers.add(root.findViewById(ViewIds.view_RelatedCodeContainer));
        views.containers.add(root.findViewById(ViewIds.view_WebSiteContainer));
        views.containers.add(root.findViewById(ViewIds.view_EmailContainer));
        views.containers.add(root.findViewById(ViewIds.view_TelContainer));
        views.containers.add(root.findViewById(ViewIds.view_FaxContainer));
        // GrpCorpInfo columns 0 and 1 fill these two lists, again matched by row index.
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_Sector));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_Activities));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_ShareHolders));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_LinkWarrant));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_RelatedCode));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_WebSite));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_Email));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_Tel));
        views.sectionCaps.add(root.findViewById(ViewIds.lblCap_Fax));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_Sector));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_Activities));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_ShareHolders));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_LinkWarrant));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_RelatedCode));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_WebSite));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_Email));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_Tel));
        views.sectionVals.add(root.findViewById(ViewIds.lblVal_Fax));

        views.annualisedLabel.add(root.findViewById(ViewIds.lblVal_Annualised));

        // These separators are only recolored, in applyTheme.
        views.separators.add(root.findViewById(ViewIds.view_IdxConstit_sep));
        views.separators.add(root.findViewById(ViewIds.view_Change_sep));
        views.separators.add(root.findViewById(ViewIds.view_Chg1Y_sep));
        views.separators.add(root.findViewById(ViewIds.view_FinRatioTitle_sep));
        views.separators.add(root.findViewById(ViewIds.view_Basic_sep));
        views.separators.add(root.findViewById(ViewIds.view_FinRatio_sep));
        views.separators.add(root.findViewById(ViewIds.view_YearEndTable_sep));
        views.separators.add(root.findViewById(ViewIds.view_CorpInfo_sep));

        // Each table is used right after lookup, so the layout must contain all five table ids.
        views.profitLossTable = root.findViewById(ViewIds.view_ProfitLossAcc_Table);
        views.profitLossTable.addFooterView(views.listFooter);
        views.balanceSheetTable = root.findViewById(ViewIds.view_BalanceSheet_Table);
        views.balanceSheetTable.addFooterView(views.listFooter);
        views.financialRatioTable = root.findViewById(ViewIds.view_FinancialRatios_Table);
        views.financialRatioTable.addFooterView(views.listFooter);
        views.cashFlowTable = root.findViewById(ViewIds.view_CashFlowStatement_Table);
        views.cashFlowTable.addFooterView(views.listFooter);
        views.entitleTable = root.findViewById(ViewIds.view_EntitleHistory_Table);
        views.entitleTable.addFooterView(views.listFooter);
        views.unavailableLabel = root.findViewById(ViewIds.lbl_Unavailable);
        return root;
    }

    /**
     * Normalizes the input and either reports it as invalid or requests its quote. An invalid code
     * redraws the three shown fields from the current quote, or from an empty Quote, so the input
     * goes back to what is on screen. A valid code is requested when isKeep is set, in search
     * mode, or when it differs from symbol. Resubmitting the shown symbol with isKeep false
     * outside search mode does nothing.
     */
    public final void loadSymbol(String input, boolean isKeep)
    {
        if (e_2.n(input))
        {
            return;
        }
        final String stockCode = UiUtils.formatSymbol(input, CurrencyKind.None, 1);
        if (!UiUtils.isValidSymbol(stockCode))
        {
            DialogHelper.showInvalidSymbol(stockCode);
            Quote displayQuote = this.stockData;
            if (displayQuote == null)
            {
                displayQuote = new Quote(null);
            }
            updateField(OrderField.Symbol, displayQuote);
            updateField(OrderField.LongName, displayQuote);
            updateField(OrderField.UdrlySymbolRaw, displayQuote);
            return;
        }
        final boolean isSelectNewStock = !UiUtils.isSameCode(symbol, stockCode);
        if (isKeep || isSearchMode() || isSelectNewStock)
        {
            setLoading(true);
            pendingSymbol = stockCode;
            // Search mode is switched off before the request, so the reply is handled as a normal
            // symbol load.
            if (isSearchMode())
            {
                setSearchable(false);
            }
            requestQuote(pendingSymbol, 2);
        }
    }

    /**
     * Returns null, and binds nothing, when type is None, the table is null or the table has no
     * holder or inner list view. Otherwise it binds a new adapter tagged with type to the table
     * and returns it.
     */
    public final StatementListAdapter createTableAdapter(StatementType type, CustTableBaseView table)
    {
        StatementListAdapter newAdapter = null;
        final Activity currentActivity = activity;
        TableHolder tableHolder;
        CustListView innerListView;
        if (type != StatementType.None
            && table != null
            && (tableHolder = table.holder) != null
            && (innerListView = (CustListView) tableHolder.listView) != null)
        {
            newAdapter = new StatementListAdapter(currentActivity, innerListView);
            newAdapter.statementType = type;
            table.setAdapter(newAdapter);
        }
        return newAdapter;
    }

    /**
     * Builds and sends the statement request for the current symbol and section. It returns true
     * only when a request was sent, and callers use that to decide whether loading stays on. If
     * any part is missing, url stays empty and the check before sending skips it.
     */
    public final boolean requestStatement()
    {
        boolean result = false;
        if (!e_2.n(this.symbol) && currentSection != null)
        {
            String symbol = this.symbol;
            StringBuilder url = new StringBuilder();
            // Host and port joined as host:port, used as the authority of the URL.
            String host = appConfig.serverAddress + ":" + appConfig.serverPort;
            String secKey = UrlBuilder.account.secretKey();
            StatementType type = currentSection.type;
            String statementTypeParam;
            // financial statements are requested with statement type "F"
            switch (type.ordinal())
            {
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                    statementTypeParam = "F";
                    break;
                default:
                    statementTypeParam = "";
                    break;
            }
            // The query is built only when symbol, host and key are present and the type is not
            // None. It takes the form seckey, then ric with the encoded symbol, then type with the
            // numeric type code, then lang, then statementType for the ordinals above.
            if (!e_2.n(symbol) && !e_2.n(host) && !e_2.n(secKey) && type != StatementType.None)
            {
                String banksPath = "fundamental/fundamentalhandler";
                url.append(String.format(Locale.US, "%s://%s/%s?", "http", host, banksPath));
                url.append(String.format(Locale.US, "seckey=%s", secKey));
                url.append(String.format(Locale.US, "&ric=%s", ParseUtils.encode(symbol)));
                url.append(String.format(Locale.US, "&type=%d", Integer.valueOf(type.code)));
                String lang;
                // Language ordinal 1 sends zh-HK, 2 sends zh-CN, and any other value sends en.
                switch (UrlBuilder.config.language.ordinal())
                {
                    case 1: lang = "zh-HK"; break;
                    case 2: lang = "zh-CN"; break;
                    default: lang = "en"; break;
                }
                url.append(String.format(Locale.US, "&lang=%s", lang));
                if (!e_2.n(statementTypeParam))
                {
                    url.append(String.format(Locale.US, "&statementType=%s", statementTypeParam));
                }
            }
            String urlString = url.toString();
            if (!e_2.n(urlString))
            {
                // The request records the url and the fragment's symbol along with the request
                // type.
                SymbolRequest info = new SymbolRequest();
                info.requestType = 19;
                info.url = urlString;
                info.setSymbol(this.symbol);
                sendRequest(urlString, info);
                result = true;
            }
        }
        return result;
    }

    /**
     * Redraws one field from quote. It returns at once for a null quote or OrderField.None, and
     * any field without a case below is ignored.
     */
    public final void updateField(OrderField tag, Quote quote)
    {
        if (quote == null || tag == OrderField.None)
        {
            return;
        }
        // field ordinals: 181 symbol, 185 long name, 334 underlying symbol
        switch (tag.ordinal())
        {
            case 181:
            {
                String symbol = quote.symbol;
                String displayValue = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, symbol);
                String marketLabel = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(symbol), false);
                // The market badge is shown only when a market label exists and the quote is
                // neither suspended nor halted. The image change is posted to the UI thread.
                boolean isToShowMarket = !e_2.n(marketLabel) && !quote.isSuspended() && !quote.isHalted();
                ImageUpdater marketImageUpdater = new ImageUpdater(this, marketLabel, isToShowMarket, 1);
                UiUtils.runOnUiThread(marketImageUpdater, activity);
                setStyledText(views.symbolInput, displayValue, TextStyle.StyleDefWhite);
                // A new symbol may change whether it is in the default group, so the watch state
                // is checked again.
                updateWatchState();
                break;
            }
            case 185:
                setStyledText(views.symbolName, quote.getField(appConfig.language), TextStyle.StyleDefWhite);
                break;
            case 334:
            {
                // The website link is shown only for a valid URL on a quote that is not suspended
                // or halted. Otherwise it is made INVISIBLE, which keeps its layout space, and
                // given an empty URL.
                boolean isHalted = quote.isSuspended() || quote.isHalted();
                boolean hasValidWebsite = UiUtils.isValidUrl(quote.website);
                boolean isWebsiteAvailable = !isHalted && hasValidWebsite;
                int websiteVisibility = isWebsiteAvailable ? View.VISIBLE : View.INVISIBLE;
                String websiteUrl = isWebsiteAvailable ? quote.website : "";
                final AppCoreHost appCoreRefresher = new AppCoreHost(this, websiteUrl, websiteVisibility);
                final Activity uiActivity = this.activity;
                UiUtils.runOnUiThread(appCoreRefresher, uiActivity);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Label i gets texts[i] with its HTML converted to plain text. Labels beyond the end of texts,
     * or all labels when texts is null, get "", so old values are cleared. With 9 labels and 7
     * texts, the last two labels are blanked.
     */
    public final void setTextList(ArrayList<TextView> labels, ArrayList<String> texts)
    {
        if (labels == null || labels.size() == 0)
        {
            return;
        }
        for (int i = 0; i < labels.size(); i++)
        {
            String displayText = "";
            if (texts != null && i < texts.size())
            {
                String fundatItem = texts.get(i);
                // From API 24 the HtmlText helper is used; older versions use the one-argument
                // Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    displayText = HtmlText.toSpanned(fundatItem).toString();
                }
                else
                {
                    displayText = Html.fromHtml(fundatItem).toString();
                }
            }
            setLabelText(labels.get(i), displayText);
        }
    }

    /**
     * Fills the views of one section from quoteStore, keyed by symbol, type and group name. It
     * then copies the section's update date into the shared date and shows the section's view. For
     * table sections it also rebuilds the remark lines. For None or any other type, no view is
     * filled and the date is set to 0.
     */
    public final void loadSection(final StatementType type)
    {
        Date date = null;
        View viewCandidate = null;
        CustTableBaseView tableView = null;
        switch (type)
        {
            case CompanySummary:
            {
                StatementData sectionData = quoteStore.load(symbol, type, "GrpIC");
                setLabelText(views.idxConstitLabel, sectionData.caption);

                // The company summary takes its update date from GrpIC alone; the other groups'
                // dates are not used.
                date = sectionData.updatedDate;
                viewCandidate = views.companySummaryView;

                sectionData = quoteStore.load(symbol, type, "GrpBasic");
                setTextList(views.capPriceLabels, sectionData.getColumn(0));
                setTextList(views.valPriceLabels, sectionData.getColumn(1));

                sectionData = quoteStore.load(symbol, type, "GrpChanges");
                setTextList(views.changeLabels, sectionData.getColumn(0));
                setTextList(views.change1MLabels, sectionData.getColumn(1));
                setTextList(views.change3MLabels, sectionData.getColumn(2));
                setTextList(views.change1YLabels, sectionData.getColumn(3));

                sectionData = quoteStore.load(symbol, type, "GrpFinRatio");
                setLabelText(views.finRatioTitle, sectionData.caption);
                setTextList(views.finRatioCaps, sectionData.getColumn(0));
                setTextList(views.finRatioVals, sectionData.getColumn(1));

                sectionData = quoteStore.load(symbol, type, "GrpYearEnd");
                companySummaryAdapter.setRows(sectionData.rows);

                sectionData = quoteStore.load(symbol, type, "GrpCorpInfo");
                setTextList(views.sectionCaps, sectionData.getColumn(0));
                setTextList(views.sectionVals, sectionData.getColumn(1));

                // In the summary, the remarks group fills only the annualised label. Table
                // sections show remarks as separate lines instead.
                sectionData = quoteStore.load(symbol, type, "GrpRemarks");
                setTextList(views.annualisedLabel, sectionData.getColumn(0));
                break;
            }
            case ProfitLossAccount:
            {
                StatementData sectionStatementData = quoteStore.load(symbol, type, "GrpProfitAndLoss");
                profitLossAdapter.setRows(sectionStatementData.rows);

                date = sectionStatementData.updatedDate;

                tableView = views.profitLossTable;
                viewCandidate = tableView;
                break;
            }
            case BalanceSheet:
            {
                StatementData sectionStatementData = quoteStore.load(symbol, type, "GrpBalanceSheet");
                balanceSheetAdapter.setRows(sectionStatementData.rows);
                date = sectionStatementData.updatedDate;
                tableView = views.balanceSheetTable;
                viewCandidate = tableView;
                break;
            }
            case FinancialRatio:
            {
                StatementData sectionStatementData = quoteStore.load(symbol, type, "GrpFinancialRatio");
                financialRatioAdapter.setRows(sectionStatementData.rows);
                date = sectionStatementData.updatedDate;
                tableView = views.financialRatioTable;
                viewCandidate = tableView;
                break;
            }
            case CashFlowStatement:
            {
                StatementData sectionStatementData = quoteStore.load(symbol, type, "GrpCashFlow");
                cashFlowAdapter.setRows(sectionStatementData.rows);
                date = sectionStatementData.updatedDate;
                tableView = views.cashFlowTable;
                viewCandidate = tableView;
                break;
            }
            case EntilementHistory:
            {
                StatementData sectionStatementData = quoteStore.load(symbol, type, "GrpEntilementHistory");
                entitlementAdapter.setRows(sectionStatementData.rows);
                date = sectionStatementData.updatedDate;
                tableView = views.entitleTable;
                viewCandidate = tableView;
                break;
            }
            default:
                break;
        }
        // The date object is updated in place, not replaced, so code holding this.date sees the
        // new time. With no section date it becomes 0, the epoch.
        if (this.date != null)
        {
            this.date.setTime(date != null ? date.getTime() : 0L);
            updateLastUpdateDate();
        }
        // Switching the visible section view is posted to the UI thread with the chosen view.
        if (viewCandidate != null && activity != null)
        {
            activity.runOnUiThread(new ViewUpdater(this, viewCandidate, 7));
        }
        // Only the five table sections reach this block. Both UiTask2 and each remark adder go
        // through activity.runOnUiThread, in this order.
        if (tableView != null)
        {
            StatementData statementData = quoteStore.load(symbol, type, "GrpRemarks");
            ArrayList<String> remarks = statementData.getColumn(0);
            activity.runOnUiThread(new UiTask2(17, this));
            // The list is cleared so applyTheme later recolors only this section's remark lines.
            views.remarkViews.clear();
            if (remarks != null)
            {
                for (String remark : remarks)
                {
                    // Null and empty remarks get no line.
                    if (remark != null && remark.length() > 0)
                    {
                        final TextView remarkView = new TextView(activity);
                        remarkView.setTextAppearance(AnimationIds.FundatRemarkVal);
                        // A TextView that has just been built has no layout params, so new
                        // full-width, wrap-height params are built.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) remarkView.getLayoutParams();

                        if (params == null)
                        {
                            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        else
                        {
                            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        }
                        remarkView.setLayoutParams(params);
                        // Each remark is limited to two lines, with an ellipsis at the end.
                        remarkView.setMaxLines(2);
                        remarkView.setEllipsize(TextUtils.TruncateAt.END);
                        int remarkForeground = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
                        remarkView.setTextColor(remarkForeground);
                        remarkView.setText(Html.fromHtml(remark));
                        views.remarkViews.add(remarkView);
                        final Runnable remarkAdder = new androidx.biometric.j_2(this, remarkView, 8);
                        activity.runOnUiThread(remarkAdder);
                    }
                }
            }
        }
    }

    /**
     * Wires click handlers, builds the option selector and its popup, and creates the six table
     * adapters. This must come after onCreateView, because the adapters bind to the tables cached
     * there.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (views.udrlyButton != null)
        {
            views.udrlyButton.setOnClickListener(new ViewClickListener(28, this));
        }
        if (views.selectContainer != null)
        {
            views.selectContainer.setOnClickListener(new DateToClickListener(24, this));
        }
        if (views.disclaimerLabel != null)
        {
            // The disclaimer is underlined to mark it as clickable.
            views.disclaimerLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            views.disclaimerLabel.setOnClickListener(new ClickListener(24, this));
        }
        views.selector = new BankOptionsView(activity);
        views.selector.listener = this;
        companySummaryAdapter = createTableAdapter(StatementType.CompanySummary, views.yearEndTable);
        profitLossAdapter = createTableAdapter(StatementType.ProfitLossAccount, views.profitLossTable);
        balanceSheetAdapter = createTableAdapter(StatementType.BalanceSheet, views.balanceSheetTable);
        financialRatioAdapter = createTableAdapter(StatementType.FinancialRatio, views.financialRatioTable);
        cashFlowAdapter = createTableAdapter(StatementType.CashFlowStatement, views.cashFlowTable);
        entitlementAdapter = createTableAdapter(StatementType.EntilementHistory, views.entitleTable);
        // The section selector is shown in a 350 by 270 popup anchored to the select container,
        // with position 2.
        AnchoredPopupDialog popup = new AnchoredPopupDialog(activity);
        views.popup = popup;
        popup.anchorView = views.selectContainer;
        popup.position = 2;
        popup.setSize(350, 270);
        views.popup.setContentView(views.selector);
    }

    /**
     * Writes the localized prefix followed directly by the formatted date, with nothing between
     * them. When f_2.K holds for the date, "-" is shown in place of the date.
     */
    public final void updateLastUpdateDate()
    {
        FundamentalViews uiPanel = views;
        if (uiPanel == null)
        {
            return;
        }
        String lastUpdateDateString = UiUtils.getString(StringRes.LBL_LAST_UPDATE_DATE);
        Date date = this.date;
        String dateValue = f_2.K(date) ? "-" : ValueFormatter.formatDate(FormatType.Date, date);
        String displayValue = String.format(Locale.US, "%s%s", lastUpdateDateString, dateValue);
        setLabelText(uiPanel.lastUpdateLabel, displayValue);
    }

    /**
     * With the stock pad enabled, the pad opens with an empty code in a 320 by 300 popup above the
     * symbol input. Otherwise the input is marked as editing and is cleared only when it is the
     * field being edited.
     */
    @Override
    public final void onEditBegin(CustEditText source)
    {
        setKeyboardVisible(source, true);
        if (appConfig.useStockPad)
        {
            if (stockPad == null)
            {
                stockPad = new StockPadView(activity, null);
                stockPad.listener = this;
            }
            stockPad.setStockCode("");
            showPopupView(320, 300, stockPad, views.symbolInput, Alignment.Up);
        }
        else
        {
            CustEditText symbolInput = views.symbolInput;
            symbolInput.isEditing = true;
            if (source == symbolInput)
            {
                symbolInput.setText("");
            }
        }
    }

    /**
     * When editing the symbol ends without a code in pendingSymbol (as judged by e_2.n), the three
     * fields are redrawn from the shown quote, or from an empty Quote. This puts back what was
     * there before typing.
     */
    @Override
    public final void onEditEnd(CustEditText source)
    {
        setKeyboardVisible(source, false);
        if (source == views.symbolInput && e_2.n(pendingSymbol))
        {
            Quote displayQuote = this.stockData;
            if (displayQuote == null)
            {
                displayQuote = new Quote(null);
            }
            updateField(OrderField.Symbol, displayQuote);
            updateField(OrderField.LongName, displayQuote);
            updateField(OrderField.UdrlySymbolRaw, displayQuote);
        }
    }

    /**
     * The selector label is set only for a section whose id is not Integer.MIN_VALUE and whose
     * type is not None. Otherwise the previous label stays.
     */
    public final void updateCurrentSection()
    {
        final FundamentalItem section = currentSection;
        if (section == null)
        {
            return;
        }
        if (section.id != Integer.MIN_VALUE && section.type != StatementType.None)
        {
            setLabelText(views.selectLabel, section.title.getText(appConfig.language));
        }
    }

    /**
     * In screen mode 3 the search popup fills the width (-1) and the height less 95. Otherwise it
     * takes 40% of the width and 70% of the height: on a 1000 by 800 screen that is 400 by 560,
     * centred.
     */
    @Override
    public final void onSearchClicked()
    {
        boolean isFullScreen = appConfig.screenMode == 3;
        if (stockPicker == null)
        {
            stockPicker = new StockSearchFragment();
            stockPicker.listener = this;
        }
        int width = isFullScreen ? -1 : (int) (appConfig.screenWidth * 0.4);
        int height = appConfig.screenHeight;
        if (isFullScreen)
        {
            height -= 95;
        }
        else
        {
            height = (int) (height * 0.7);
        }
        Alignment alignment = isFullScreen ? Alignment.Any : Alignment.Center;
        showPopupFragment(width, height, null, stockPicker, alignment);
    }

    /**
     * Besides the inherited state, the loading flag is passed to an IndexPicker task on the UI
     * thread.
     */
    @Override
    public final void setLoading(boolean loading)
    {
        super.setLoading(loading);
        UiUtils.runOnUiThread(new IndexPicker(this, loading, 1), activity);
    }

    /**
     * A symbol picked in the search popup is loaded with isKeep false, and the popup is closed.
     */
    @Override
    public final void onSymbolChanged(String code)
    {
        if (e_2.n(code))
        {
            return;
        }
        loadSymbol(code, false);
        closePopup();
    }

    /**
     * Sends a paged history request for code. Nothing is sent when code fails the e_2.n check,
     * when page is below 1, or when appConfig.buildUrl returns a URL that fails that check.
     */
    @Override
    public final void requestHistory(String code, int page)
    {
        if (!e_2.n(code) && page != Integer.MIN_VALUE && page >= 1)
        {
            String url = appConfig.buildUrl(code, page);
            if (!e_2.n(url))
            {
                LimitInfo request = new LimitInfo();
                request.requestType = 12;
                request.code = code;
                request.page = page;
                sendRequest(url, request);
            }
        }
    }

    /**
     * When f_2.K holds for the given date, the stored date is set from the account's server time
     * instead. onEvent passes null here after a new quote. The title is then rebuilt from the
     * display form of symbol.
     */
    @Override
    public final void onDateChanged(Date date)
    {
        super.onDateChanged(date);
        if (f_2.K(date))
        {
            this.date.setTime(account.getServerTime().getTime());
        }
        updateTitle(UiUtils.toDisplayCode(symbol));
    }

    /**
     * Every existing adapter is moved to the same scroll column and offset, so all the tables
     * share one horizontal position.
     */
    @Override
    public final void onTableScrolled()
    {
        if (companySummaryAdapter != null)
        {
            companySummaryAdapter.syncScroll(scrollColumn, scrollOffset);
        }
        if (entitlementAdapter != null)
        {
            entitlementAdapter.syncScroll(scrollColumn, scrollOffset);
        }
        if (profitLossAdapter != null)
        {
            profitLossAdapter.syncScroll(scrollColumn, scrollOffset);
        }
        if (balanceSheetAdapter != null)
        {
            balanceSheetAdapter.syncScroll(scrollColumn, scrollOffset);
        }
        if (financialRatioAdapter != null)
        {
            financialRatioAdapter.syncScroll(scrollColumn, scrollOffset);
        }
        if (cashFlowAdapter != null)
        {
            cashFlowAdapter.syncScroll(scrollColumn, scrollOffset);
        }
    }

    @Override
    public final void onPadOpened()
    {
    }

    /**
     * The typed text is uppercased with Locale.US and its spaces removed before submission, so "ab
     * c" is submitted as "ABC".
     */
    @Override
    public final void onEditDone(CustEditText source)
    {
        if (source == null)
        {
            return;
        }
        onSymbolSubmitted(ParseUtils.remove(source.getText().toString().toUpperCase(Locale.US), " "), CurrencyKind.None);
        setKeyboardVisible(source, false);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onPadClosed()
    {
        closePopup();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
    }

    @Override
    public final void onTextCleared(CustEditText source)
    {
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /**
     * Keeps the account's order and drops every item whose type is not one of the six statement
     * sections.
     */
    public final void loadSectionList()
    {
        sectionList.clear();
        for (FundamentalItem item : account.fundamentalItems)
        {
            switch (item.type)
            {
                case CompanySummary:
                case ProfitLossAccount:
                case BalanceSheet:
                case FinancialRatio:
                case CashFlowStatement:
                case EntilementHistory:
                    sectionList.add(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The section list is rebuilt on each resume, so changes to account.fundamentalItems appear in
     * the selector.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        loadSectionList();
        updateCurrentSection();
    }

    /**
     * Detaches the old quote first: the listener is removed, the symbol is unsubscribed and the
     * section is cleared through loadSection(None), which also sets the date to 0. The new quote,
     * if any, is then listened to for fieldKeys. Fields are always redrawn, using an empty Quote
     * when quote is null.
     */
    public final void setStockData(Quote quote)
    {
        if (stockData != null)
        {
            stockData.removeListener(this);
            unsubscribeSymbol(stockData.symbol, 2);
            stockData = null;
            loadSection(StatementType.None);
        }
        if (quote != null)
        {
            stockData = quote;
            quote.addListener(this, fieldKeys);
        }
        refreshFields();
    }

    /**
     * Field changes are applied only from the quote on screen, and watch-state changes only from
     * the subscribed group. Events from other sources are left to the base class.
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField tag)
    {
        super.onDataChanged(source, tag);
        Quote stockQuote;
        if ((source instanceof Quote) && (stockQuote = (Quote) source).equals(stockData))
        {
            updateField(tag, stockQuote);
        }
        else if (source instanceof StockGroup)
        {
            if (((StockGroup) source).equals(quoteSubscription))
            {
                updateWatchState();
            }
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    /**
     * The index i counts only non-null cells. With cells a, null, b and highlights containing 1,
     * cell b is highlighted, because the null entry does not advance i. Highlighted cells use
     * caption colors; the others use value colors.
     */
    public final void highlightCells(ArrayList<TextView> cells, ArrayList<Integer> highlights)
    {
        if (cells == null || cells.size() <= 0)
        {
            return;
        }
        int i = 0;
        for (TextView cell : cells)
        {
            if (cell == null)
            {
                continue;
            }
            boolean isHL = highlights.contains(i++);
            int fgColor = UiUtils.getColor(isHL ? ColorIds.FGCOLOR_TEXT_CAP : ColorIds.FGCOLOR_TEXT_VAL);
            int bgColor = UiUtils.getColor(isHL ? ColorIds.BGCOLOR_FUNDAT_CAP : ColorIds.BGCOLOR_FUNDAT_VAL);
            cell.setTextColor(fgColor);
            setBorderColor(cell, bgColor);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    /**
     * The section change runs as a RefreshTask on the UI thread, carrying the statement type.
     */
    public final void requestSection(StatementType statementType)
    {
        final RefreshTask task = new RefreshTask(this, statementType, 12);
        UiUtils.runOnUiThread(task, activity);
    }

    /**
     * With no quote on screen, an empty Quote is used so every field in fieldKeys is drawn blank.
     */
    public final void refreshFields()
    {
        Quote displayQuote = stockData;
        if (displayQuote == null)
        {
            displayQuote = new Quote("");
        }
        for (OrderField tag : fieldKeys)
        {
            updateField(tag, displayQuote);
        }
    }

    /**
     * The shown symbol is normalized with mode 4 before it is looked up in the subscribed group.
     * The result is passed to an IndexPicker task on the UI thread. With no quote or no group, the
     * result is false.
     */
    public final void updateWatchState()
    {
        Quote displayQuote = stockData;
        String quoteCode = displayQuote != null ? UiUtils.formatSymbol(displayQuote.symbol, CurrencyKind.None, 4) : null;
        boolean isOnWatchlist = quoteSubscription != null && quoteSubscription.containsSymbol(quoteCode);
        final Runnable watchStateUpdater = new IndexPicker(this, isOnWatchlist, 0);
        final Activity uiActivity = activity;
        UiUtils.runOnUiThread(watchStateUpdater, uiActivity);
    }

    @Override
    public final void onTextChanged(CustEditText source, String value)
    {
    }

    /**
     * With the stock pad enabled, the code is first formatted with the given currency kind. The
     * code is loaded with isKeep false and the popup is closed.
     */
    @Override
    public final void onSymbolSubmitted(String symbol, CurrencyKind defultCurrencyKind)
    {
        if (appConfig.useStockPad)
        {
            symbol = UiUtils.formatSymbol(symbol, defultCurrencyKind, 2);
        }
        loadSymbol(symbol, false);
        closePopup();
    }

    /**
     * Picks the caption or value color pair by isCap and applies it to every non-null label. It
     * returns at once for a null or empty list.
     */
    public final void setCaptionColors(ArrayList<TextView> tables, boolean isCap)
    {
        if (tables == null || tables.size() <= 0)
        {
            return;
        }
        int bgColor;
        int fgColor;
        if (isCap)
        {
            bgColor = ColorIds.BGCOLOR_FUNDAT_CAP;
            fgColor = ColorIds.FGCOLOR_TEXT_CAP;
        }
        else
        {
            bgColor = ColorIds.BGCOLOR_FUNDAT_VAL;
            fgColor = ColorIds.FGCOLOR_TEXT_VAL;
        }
        int int_color_fg = UiUtils.getColor(fgColor);
        int int_color_bg = UiUtils.getColor(bgColor);
        for (TextView label : tables)
        {
            if (label != null)
            {
                label.setTextColor(int_color_fg);
                setBorderColor(label, int_color_bg);
            }
        }
    }
}

/*
 * Shows the auto-portfolio of the current client as a panel of portfolio totals, a holdings table
 * and a group table of summary sections. loadPortfolio sends the server query. onEvent handles the
 * reply: it fetches or creates that client's Portfolio in orderManager.portfolios and binds it
 * through setPortfolio, after which field changes return through onDataChanged into
 * updateSummaryField. The holdings list comes from OrderManager notifications, which fill
 * allHoldings and adjust quote subscriptions. refreshTable then filters those holdings by clientId
 * into visibleHoldings, sorts them and passes rows and quotes to the table adapter. Account
 * notifications switch the client, and a query cooldown read from account and orderManager decides
 * whether a new query may be sent.
 */
package ui.autoportfolio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import app.format.FormatType;
import app.format.SessionState;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.dock.BaseFragment;
import app.dock.DateListener;
import app.holding.ui.ColumnEntry;
import app.portfolio.derivatives.PortfolioViewHolder;
import app.landalix.PortfolioUpdateTask;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.tlog.TlogTask;
import app.ui.derivatives.RefreshTask;
import app.ui.tasks.DataSource;
import app.ui.tasks.DividerStyle;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import timer.ClockTickTask;

import app.labels.ButtonLabelData;

import app.session.Account;
import app.session.OrderManager;

import app.dialog.DialogHelper;

import app.ui.popover.Alignment;

import app.quote.Quote;

import app.event.BaseEvent;
import app.event.OrderEvent;

import param.AccountQuery;
import model.LimitInfo;
import param.TicketInfo;

import portfolio.AutoPortfolioData;
import app.portfolio.Portfolio;

import request.GroupType;
import app.request.ParamKey;
import app.request.Request;
import request.RequestGroup;
import app.request.RequestParams;
import app.request.RequestType;

import app.types.AccountKind;
import app.model.BrokerType;
import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import types.SessionInfo;
import app.types.SortOrder;
import app.model.ThemeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * Listener registrations are spread over onStart, onHiddenChanged and setPortfolio, so any new
 * observed field must be added in each place that adds or removes the others.
 */
public class AutoPortfolioFragment extends BaseFragment
        implements ContentListener, DateListener {

    /**
     * These three column sets are static, so every instance shares them, and every constructor
     * call resets and refills them. They hold the same constant values each time, so building a
     * second fragment changes nothing, but a change made to them at runtime is lost on the next
     * construction.
     */
    public static final ColumnConfig holdingsTableConfig = new ColumnConfig();
    public static final ColumnConfig compactTableConfig = new ColumnConfig();
    public static final ColumnConfig acbsTableConfig = new ColumnConfig();

    /**
     * Filled in onCreateView from the inflated layout. A widget whose id is missing from the
     * chosen layout is left as whatever findViewById returned.
     */
    public final PortfolioViewHolder views;
    /**
     * The summary fields this fragment tracks. The list is passed to portfolio.addListener and
     * walked in setPortfolio, so it decides both which Portfolio changes are observed and which
     * values are redrawn on rebinding.
     */
    public final ArrayList<OrderField> visibleColumns;

    public TableBaseView mainTable;
    public BankOptionsView mainAdapter;
    public View footerView;
    /**
     * Created in onResume and cancelled and nulled in onPause. A cancelled java.util.Timer cannot
     * take new tasks, so a fresh one is needed after each resume.
     */
    public Timer secondTimer;
    public TableBaseView groupTable;
    public GroupTableAdapter groupAdapter;
    public AutoPortfolioDetailPanel detailPanel;
    /**
     * Every holding from the latest OrderManager list for clientId. visibleHoldings is the
     * filtered and possibly sorted subset, and the row indices in onItemClick and onCellClick
     * refer to visibleHoldings.
     */
    public final ArrayList<AutoPortfolioData> allHoldings;
    public final ArrayList<AutoPortfolioData> visibleHoldings;
    /**
     * Quotes keyed by the formatted stock code. Every access in this class happens inside
     * synchronized (quoteCache).
     */
    public final HashMap<String, Quote> quoteCache;
    /**
     * Rebuilt by buildSections and posted to groupAdapter.
     */
    public final ArrayList<ArrayList<ColumnEntry>> sectionRows;
    /**
     * Replaced only through setPortfolio, which also moves this fragment's listener from the old
     * instance to the new one.
     */
    public Portfolio portfolio;
    public final boolean compactMode;
    /**
     * True when UiUtils.isInvalidClientId rejects the current client id. loadPortfolio then shows
     * the unavailable label instead of querying, and getRemainingSeconds returns 0.
     */
    public boolean clientUnset;

    public AutoPortfolioFragment() {
        super();

        views = new PortfolioViewHolder(1);
        visibleColumns = new ArrayList<>();
        mainTable = null;
        mainAdapter = null;
        footerView = null;
        secondTimer = null;
        groupTable = null;
        groupAdapter = null;
        detailPanel = null;
        allHoldings = new ArrayList<>();
        visibleHoldings = new ArrayList<>();
        quoteCache = new HashMap<>();
        sectionRows = new ArrayList<>();
        portfolio = null;

        // Set once at construction. A later change to accountKind does not switch the inflated
        // layout or the summary columns. In compact mode only the starting date is tracked.
        compactMode = (appConfig.layoutType == 3 || accountKind == AccountKind.Half);
        clientUnset = false;

        clientTab = ClientTab.AutoPortfolio;
        {
            // Each field listed here is both observed on the Portfolio and redrawn in
            // setPortfolio. A new field also needs a case in updateSummaryField, or its changes
            // reach no widget.
            visibleColumns.clear();
            visibleColumns.add(OrderField.StartingDate);
            if (!compactMode) {
                visibleColumns.add(OrderField.TotalUnrealizedPL);
                visibleColumns.add(OrderField.TotalRealizedPL);
                visibleColumns.add(OrderField.TotalPL);
                visibleColumns.add(OrderField.TotalPLPct);
                visibleColumns.add(OrderField.TotalAsset);
                visibleColumns.add(OrderField.TotalCashBal);
                visibleColumns.add(OrderField.TotalMarketValue);
                visibleColumns.add(OrderField.AccruedFee);
                visibleColumns.add(OrderField.AccruedCost);
            }
        }

        {
            // Every per-column setter takes exactly columnCount values in column order, so
            // changing a column means editing the same position in each list. The first three
            // columns (detail button, index type, stock code) are fixed, and only the stock code
            // column is sortable.
            holdingsTableConfig.reset();
            holdingsTableConfig.columnCount = 14;
            holdingsTableConfig.fixedCount = 3;
            holdingsTableConfig.visibleCount = 14;

            holdingsTableConfig.setWidths(35, 15, 85, 77,
                    77, 77, 77, 115, 115, 77, 115, 11, 60, 60);
            holdingsTableConfig.setSortable(false, false, true,
                    false, false, false, false, false, false, false, false, false, false, false);
            holdingsTableConfig.setFields(
                    OrderField.BtnDetail, OrderField.IndexType, OrderField.StockCode,
                    OrderField.AvailQty, OrderField.ReceivingQty, OrderField.OnHoldQty,
                    OrderField.MarketPrice,
                    OrderField.UnrealizedPL, OrderField.UnrealizedPLPct, OrderField.Weight,
                    OrderField.AvgBoughtPrice, OrderField.None, OrderField.BtnBuy, OrderField.BtnSell);
            holdingsTableConfig.setFormats(12, 10,
                    3, 3, 3, 3,
                    4, 4, 3, 3,
                    3, 4, 9, 9);
            holdingsTableConfig.setTitles(
                    "", "", StringRes.LBL_STOCK,
                    StringRes.LBL_SELLABLE_QTY, StringRes.LBL_RECEIVING_QTY, StringRes.LBL_ONHOLD_QTY,
                    StringRes.LBL_MARKET_PRICE,
                    StringRes.LBL_UNREALIZED_PL, StringRes.LBL_UNREALIZED_PL_PCT, StringRes.LBL_WEIGHT,
                    StringRes.LBL_AVG_BOUGHT_PRICE, "", "", "");
            holdingsTableConfig.setAlignments(1, 3,
                    3, 5, 5, 5,
                    5, 5, 5, 5,
                    5, 3, 1, 1);
        }

        {
            // Narrow set: the three fixed columns plus market price, unrealized P/L and the buy
            // and sell buttons.
            compactTableConfig.reset();
            compactTableConfig.columnCount = 7;
            compactTableConfig.fixedCount = 3;
            compactTableConfig.visibleCount = 7;

            compactTableConfig.setWidths(35, 15, 85, 80, 125, 60, 60);
            compactTableConfig.setSortable(false, false, true,
                    false, false, false, false);
            compactTableConfig.setFields(
                    OrderField.BtnDetail, OrderField.IndexType, OrderField.StockCode,
                    OrderField.MarketPrice, OrderField.UnrealizedPL, OrderField.BtnBuy, OrderField.BtnSell);
            compactTableConfig.setFormats(12, 10,
                    3, 4, 4, 9, 9);
            compactTableConfig.setTitles(
                    "", "", StringRes.LBL_STOCK,
                    StringRes.LBL_MARKET_PRICE, StringRes.LBL_UNREALIZED_PL, "", "");
            compactTableConfig.setAlignments(1, 3,
                    3, 5, 5, 1, 1);
        }

        {
            // Narrow set for the ACBS broker type. It has a market value column and only a sell
            // button, so buy tickets cannot be opened from a cell in this table.
            acbsTableConfig.reset();
            acbsTableConfig.columnCount = 7;
            acbsTableConfig.fixedCount = 3;
            acbsTableConfig.visibleCount = 7;

            acbsTableConfig.setWidths(45, 20, 70, 70, 70, 125, 60);
            acbsTableConfig.setSortable(false, false, true,
                    false, false, false, false);
            acbsTableConfig.setFields(
                    OrderField.BtnDetail, OrderField.IndexType, OrderField.StockCode,
                    OrderField.MarketPrice, OrderField.MarketValue, OrderField.UnrealizedPL, OrderField.BtnSell);
            acbsTableConfig.setFormats(12, 10,
                    3, 4, 4, 4, 9);
            acbsTableConfig.setTitles(
                    "", "", StringRes.LBL_STOCK,
                    StringRes.LBL_MARKET_PRICE, StringRes.LBL_MARKET_VALUE, StringRes.LBL_UNREALIZED_PL, "");
            acbsTableConfig.setAlignments(1, 3,
                    3, 5, 5, 5, 1);
        }
    }

    /**
     * Requests the refresh timer and starts the per-second timer if none exists, so repeated
     * resumes do not stack timers. The first tick runs at once (delay 0), then one runs every 1000
     * ms.
     */
    @Override
    public final void onResume() {
        super.onResume();

        requestRefreshTimer();
        if (secondTimer == null) {
            secondTimer = new Timer("TimerEvent_Second");
            secondTimer.schedule(new ClockTickTask(this, 4), 0L, 1000L);
        }
    }

    @Override
    public final void onPause() {
        // Cancelling stops further ticks. Nulling the field lets the next onResume create a new
        // Timer.
        super.onPause();

        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        requestRefreshTimer();

        // clientId has to be set before the OrderManager listeners below are added, because
        // onDataChanged reads it to pick this client's holdings.
        clientUnset = (UiUtils.isInvalidClientId(clientId = account.currentClientId));

        if (mainTable != null) {
            mainTable.setActive(true);
        }
        if (groupTable != null) {
            groupTable.setActive(true);
        }

        buildSections();

        // The account fields drive client switching and the refresh timer. The orderManager fields
        // deliver the holdings list and the last query time used by the countdown.
        account.addListener(this, OrderField.CurrClientID);
        account.addListener(this, OrderField.ClientGroups);
        account.addListener(this, OrderField.ClientFuturesGroups);

        orderManager.addListener(this, OrderField.AutoPortfolios);
        orderManager.addListener(this, OrderField.LastQueryAutoPortfolio);

        Button queryButton = views.queryButton;
        // The query button is updated only while queryBlocked is false.
        if (!queryBlocked) {
            updateQueryButton(true);
        }
    }

    @Override
    public final void onSaveState() {
        super.onSaveState();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Removal runs on every visibility change, both showing and hiding. Showing and onStart
        // add the observers back.
        account.removeListener(this, OrderField.CurrClientID);
        account.removeListener(this, OrderField.ClientGroups);
        account.removeListener(this, OrderField.ClientFuturesGroups);
        orderManager.removeListener(this, OrderField.AutoPortfolios);

        if (hidden) {
            // Detaches the portfolio and redraws the summary from an empty Portfolio. With
            // clientId null, filterHoldings keeps nothing, and String.equals(null) is false, so
            // onEvent ignores every OrderEvent while hidden.
            setPortfolio(null);
            allHoldings.clear();
            visibleHoldings.clear();
            clientId = null;
        } else {
            // Showing re-reads the client id before the listeners return, so notifications use the
            // current client. loadPortfolio then runs the query unless the cooldown is still
            // active.
            clientUnset = (UiUtils.isInvalidClientId(clientId = account.currentClientId));

            account.addListener(this, OrderField.CurrClientID);
            account.addListener(this, OrderField.ClientGroups);
            account.addListener(this, OrderField.ClientFuturesGroups);
            orderManager.addListener(this, OrderField.AutoPortfolios);

            loadPortfolio();
        }
    }

    @Override
    public final void onDateChanged(Date newDate, boolean force) {
    }

    /**
     * Reapplies every localized caption. This also reruns the parts of the view whose text embeds
     * a caption: the starting date, the section titles and the countdown.
     */
    @Override
    public final void applyLabels(ButtonLabelData buttonLabels) {
        refreshLabels();

        setLabel((TextView) views.disclaimerLabel, StringRes.LBL_AUTO_PORTFOLIO_DISCLAIMER);
        setLabel(views.totalUnrealizedPlCap, StringRes.LBL_TOTAL_UNREALIZED_PL);
        setLabel(views.totalRealizedPlCap, StringRes.LBL_TOTAL_REALIZED_PL);
        setLabel(views.totalPlCap, StringRes.LBL_TOTAL_PL);
        setLabel(views.avgPlPctCap, StringRes.LBL_AVG_PL_PCT);
        setLabel(views.totalAssetCap, StringRes.LBL_TOTAL_ASSET);
        setLabel(views.totalCashBalCap, StringRes.LBL_TOTAL_CASH_BALANCE);
        setLabel(views.totalMarketValueCap, StringRes.LBL_TOTAL_MARKET_VALUE);
        setLabel((TextView) views.accruedFeeCap, StringRes.LBL_ACCRUED_FEE);
        setLabel(views.accruedCostCap, StringRes.LBL_ACCRUED_COST);
        // For the HSC broker type the remark label is given Integer.MIN_VALUE instead of the
        // remark string id.
        setLabel(views.remarkLabel,
                (account.brokerType == BrokerType.HSC) ? Integer.MIN_VALUE
                        : StringRes.LBL_AUTO_PORTFOLIO_REMARK);
        setLabel((TextView) views.unavailableLabel, StringRes.LBL_SERVICE_UNAVAILABLE);

        // The starting-date text includes the localized caption, so it has to be rebuilt when
        // labels change. updateSummaryField does nothing while portfolio is null.
        updateSummaryField(OrderField.StartingDate, portfolio);

        if (mainTable != null) {
            mainTable.applyLabels(buttonLabels);
        }

        // Section titles are read through UiUtils.getString when they are built, so rebuilding
        // picks up the new language.
        buildSections();

        updateCountdown();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);

        int color;

        color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL);
        applyBackgroundColor(views.floatView, color);
        applyBackgroundColor(views.plView, color);
        applyBackgroundColor(views.totalView, color);
        applyBackgroundColor(views.accView, color);

        color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
        applyBackgroundColor(views.floatSeparator, color);

        color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(views.startingDateLabel, color);
        setTextColor(views.totalUnrealizedPlCap, color);
        setTextColor(views.totalRealizedPlCap, color);
        setTextColor(views.totalPlCap, color);
        setTextColor(views.avgPlPctCap, color);
        setTextColor(views.totalAssetCap, color);
        setTextColor(views.totalCashBalCap, color);
        setTextColor(views.totalMarketValueCap, color);
        setTextColor((TextView) views.accruedFeeCap, color);
        setTextColor(views.accruedCostCap, color);
        setTextColor((TextView) views.unavailableLabel, color);

        color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(views.totalUnrealizedPlVal, color);
        setTextColor(views.totalRealizedPlVal, color);
        setTextColor(views.totalPlVal, color);
        setTextColor(views.avgPlPctVal, color);
        setTextColor(views.totalAssetVal, color);
        setTextColor(views.totalCashBalVal, color);
        setTextColor(views.totalMarketValueVal, color);
        setTextColor((TextView) views.accruedFeeVal, color);
        setTextColor(views.accruedCostVal, color);
        setTextColor((TextView) views.disclaimerLabel, color);

        applyBackground(views.remarkLabel, ColorIds.BGCOLOR_VIEW_WS);

        color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
        // ds2 goes to the last caption of each summary row (average P/L %, total market value,
        // accrued cost). These match the last entries of the three rows in buildSections, and ds1
        // goes to the rest.
        DividerStyle ds1 = new DividerStyle(1, color, color, appConfig.dividerWidth);
        DividerStyle ds2 = new DividerStyle(3, color, color, appConfig.dividerWidth);
        applyDivider(views.totalUnrealizedPlCap, ds1);
        applyDivider(views.totalRealizedPlCap, ds1);
        applyDivider(views.totalPlCap, ds1);
        applyDivider(views.avgPlPctCap, ds2);
        applyDivider(views.totalAssetCap, ds1);
        applyDivider(views.totalCashBalCap, ds1);
        applyDivider(views.totalMarketValueCap, ds2);
        applyDivider((TextView) views.accruedFeeCap, ds1);
        applyDivider(views.accruedCostCap, ds2);

        if (views.drawerButton != null) {
            // The tag is set to Boolean.TRUE in onViewCreated, and the unboxing cast needs it to
            // be present. TRUE selects the expand-down drawable and FALSE the expand-up one.
            boolean collapsed = (Boolean) views.drawerButton.getTag();

            applyDrawable(views.drawerButton, (collapsed) ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP);
        }

        applyDrawable(views.queryButton, ColorIds.DRAW_BTN_UDRLY);

        if (mainTable != null) {
            mainTable.applyTheme(theme);
        }
        if (groupTable != null) {
            groupTable.applyTheme(theme);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The detail panel is created once and reused for every detail popup. onCellClick sets the
        // holding on it just before it is shown.
        if (detailPanel == null) {
            detailPanel = (AutoPortfolioDetailPanel) appConfig.fragmentFactory.create(ClientTab.AutoPortfolioDetail, FragmentState.None, false);
            detailPanel.accountKind = AccountKind.Overlay;
            detailPanel.parentIndex = -1;
            detailPanel.callback = this;
        }

        // The footer needs hostContext, so it is built only when that is available. It is a
        // transparent spacer 30 dp high, and -1 is MATCH_PARENT for its width.
        if (hostContext != null && footerView == null) {
            footerView = new View(hostContext);
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, UiUtils.dpToPx(30)));
            footerView.setBackgroundColor(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // compactMode is fixed at construction, so the layout choice does not follow later changes
        // to layoutType or accountKind.
        View view = inflater.inflate((compactMode)
                        ? LayoutIds.autoportfolio_compact_view_ctrl
                        : LayoutIds.autoportfolio_view_ctrl,
                container, false);

        views.queryButton = view.findViewById(ViewIds.btn_Query);
        views.queryIcon = view.findViewById(ViewIds.img_Query_Icon);
        views.drawerButton = view.findViewById(ViewIds.btn_Drawer);
        views.floatView = view.findViewById(ViewIds.view_Float);
        views.plView = view.findViewById(ViewIds.view_PL);
        views.totalView = view.findViewById(ViewIds.view_Total);
        views.accView = view.findViewById(ViewIds.view_Acc);

        views.remarkLabel = view.findViewById(ViewIds.lblVal_Remark);

        views.startingDateLabel = view.findViewById(ViewIds.lblVal_StartingDate);

        views.totalUnrealizedPlCap = view.findViewById(ViewIds.lblCap_TotalUnrealizedPL);
        views.totalUnrealizedPlVal = view.findViewById(ViewIds.lblVal_TotalUnrealizedPL);

        views.totalRealizedPlCap = view.findViewById(ViewIds.lblCap_TotalRealizedPL);
        views.totalRealizedPlVal = view.findViewById(ViewIds.lblVal_TotalRealizedPL);

        views.totalPlCap = view.findViewById(ViewIds.lblCap_TotalPL);
        views.totalPlVal = view.findViewById(ViewIds.lblVal_TotalPL);

        views.avgPlPctCap = view.findViewById(ViewIds.lblCap_AvgPLPct);
        views.avgPlPctVal = view.findViewById(ViewIds.lblVal_AvgPLPct);

        views.totalAssetCap = view.findViewById(ViewIds.lblCap_TotalAsset);
        views.totalAssetVal = view.findViewById(ViewIds.lblVal_TotalAsset);

        views.totalCashBalCap = view.findViewById(ViewIds.lblCap_TotalCashBal);
        views.totalCashBalVal = view.findViewById(ViewIds.lblVal_TotalCashBal);

        views.totalMarketValueCap = view.findViewById(ViewIds.lblCap_TotalMarketValue);
        views.totalMarketValueVal = view.findViewById(ViewIds.lblVal_TotalMarketValue);

        views.accruedFeeCap = view.findViewById(ViewIds.lblCap_AccruedFee);
        views.accruedFeeVal = view.findViewById(ViewIds.lblVal_AccruedFee);

        views.accruedCostCap = view.findViewById(ViewIds.lblCap_AccruedCost);
        views.accruedCostVal = view.findViewById(ViewIds.lblVal_AccruedCost);

        views.disclaimerLabel = view.findViewById(ViewIds.lblVal_Disclaimer);

        views.floatSeparator = view.findViewById(ViewIds.view_Float_sep);

        // The holdings table and the group table. Either may be null if the inflated layout lacks
        // its id, which is why later code checks them.
        mainTable = view.findViewById(ViewIds.view_TableContent);
        groupTable = view.findViewById(ViewIds.view_TableContent_APGroup);

        views.unavailableLabel = view.findViewById(ViewIds.lbl_Unavailable);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (views.queryButton != null) {
            // Registered only if the layout has a query button. The drawer button below starts
            // with the TRUE tag that applyTheme reads.
            views.queryButton.setOnClickListener(new ClickDispatcher(18, this));
        }

        if (views.drawerButton != null) {
            views.drawerButton.setTag(Boolean.TRUE);
            views.drawerButton.setOnClickListener(new app.trade.ui.ClickDispatcher(this, 12));
        }

        if (mainTable != null) {
            mainTable.listener = this;
            // The table choice uses the accountKind ordinal and the broker type, not compactMode.
            // The column set can therefore differ from the summary layout picked in onCreateView.
            mainAdapter = new BankOptionsView(hostContext, (CustListView) mainTable.listHolder.listView, 0);
            // layout kinds with ordinals 5 and 8 use the narrow column sets
            int ordinal = accountKind.ordinal();
            mainAdapter.setColumnConfig((ordinal == 5 || ordinal == 8)
                    ? ((account.brokerType == BrokerType.ACBS)
                    ? acbsTableConfig : compactTableConfig)
                    : holdingsTableConfig);
            mainTable.setAdapter(mainAdapter);
            mainTable.setHeaderVisible(true);
        }

        // The footer count check keeps a recreated view from getting a second footer on the same
        // table.
        if (mainTable != null && mainTable.getFooterViewsCount() == 0) {
            mainTable.addFooter(footerView);
        }

        if (groupTable != null) {
            groupTable.listener = this;
            groupAdapter = new GroupTableAdapter(hostContext, (CustListView) groupTable.listHolder.listView);
            groupTable.setAdapter(groupAdapter);
        }
    }

    /**
     * Passes the measured sizes to each adapter before asking its table to redo layout. Before the
     * first measure pass, Android reports 0 for both.
     */
    @Override
    public final void onLayoutChanged() {
        if (mainTable != null && mainAdapter != null) {
            int width = mainTable.getMeasuredWidth();
            int height = mainTable.getMeasuredHeight();

            mainAdapter.setViewSize(width, height);
            mainTable.refreshLayout();
        }
        if (groupTable != null && groupAdapter != null) {
            int width = groupTable.getMeasuredWidth();
            int height = groupTable.getMeasuredHeight();

            groupAdapter.setViewSize(width, height);
            groupTable.refreshLayout();
        }
    }

    @Override
    public final void onSortChanged(OrderField sortField, SortOrder sortOrder) {
        if (mainTable == null) {
            return;
        }

        // A SortOrder of None also clears the sort field, so no old field stays attached to an
        // unsorted table.
        mainTable.sortField = (sortOrder == SortOrder.None)
                ? OrderField.None : sortField;
        mainTable.sortOrder = sortOrder;

        refreshTable();
    }

    @Override
    public final void onItemClick(View itemView, int groupIndex, int rowIndex) {
        // rowIndex indexes visibleHoldings, the filtered list the adapter shows, not allHoldings.
        if (rowIndex != Integer.MIN_VALUE && rowIndex >= 0 &&
                rowIndex < visibleHoldings.size()) {
            AutoPortfolioData holding = visibleHoldings.get(rowIndex);

            if (holding != null) {
                String stockCode = holding.stockCode;
                boolean indexSymbol = UiUtils.isIndex(stockCode);

                // When layoutType is 3, a tap opens the quote screen, or the index quote screen
                // for an index code. Otherwise it opens a buy ticket, but only if
                // UiUtils.isTradable accepts the code.
                if (appConfig.layoutType == 3) {
                    ClientTab screen = (indexSymbol) ? ClientTab.QuoteIndex : ClientTab.Quote;

                    navigate(new LimitInfo(screen, stockCode));
                } else if (UiUtils.isTradable(stockCode)) {
                    openTicket(itemView, holding, true);
                }
            }
        }
    }

    @Override
    public final void onCellClick(View itemView, int rowIndex, OrderField field) {
        if (rowIndex >= 0 && rowIndex < visibleHoldings.size() &&
                field != OrderField.None) {
            AutoPortfolioData holding = visibleHoldings.get(rowIndex);

            if (holding != null) {
                // OrderField ordinals of the buy, sell and detail buttons
                switch (field.ordinal()) {
                    case 560:
                    case 561: {
                        // Cases 560 and 561 share one path, and the side is chosen by comparing
                        // the field with BtnBuy.
                        openTicket(itemView, holding, (field == OrderField.BtnBuy));
                    }
                    break;

                    case 562: {
                        // The shared panel must receive the holding before it is shown, or it
                        // would still display the previous row. It opens as a 440 x 500 popup
                        // aligned left of the tapped cell.
                        detailPanel.setHolding(holding);

                        showPopupFragment(440, 500,
                                itemView, detailPanel, Alignment.Left);
                    }
                    break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onCloseRequested() {
        // Closes the popup opened by showPopupFragment, such as the detail panel.
        closePopup();
    }

    @Override
    public final void onPanelHidden() {
    }

    /**
     * Builds the countdown text from getRemainingSeconds, for example 18 gives "18s". Zero or a
     * negative count gives null text. The text and the raw count go to a TlogTask that is posted
     * rather than run directly.
     */
    public final void updateCountdown() {
        int secondsLeft = getRemainingSeconds();
        String text = (secondsLeft > 0)
                ? String.format(Locale.US, "%ds", secondsLeft) : null;

        UiUtils.post(new TlogTask(this, text, secondsLeft, 1));
    }

    /**
     * Writes one summary value from the given Portfolio into its widget. A null Portfolio does
     * nothing, so callers that want to blank the panel pass an empty Portfolio(null) instead. The
     * value fields pass the raw number along with the formatted text to setValueText.
     */
    public final void updateSummaryField(OrderField fieldKey, Portfolio value) {
        if (fieldKey == OrderField.None || value == null) {
            return;
        }

        // OrderField ordinals of the summary fields
        switch (fieldKey.ordinal()) {
            case 548:
                // Formatted with Locale.US as "caption: date", so the caption comes from the
                // current language but the separator and spacing are fixed.
                String text = String.format(Locale.US, "%s: %s",
                        UiUtils.getString(StringRes.LBL_STARTING_DATE),
                        ValueFormatter.formatDate(FormatType.Date,
                                value.startingDate));
                setStyledText(views.startingDateLabel, text, TextStyle.StyleDefCap);
                break;

            case 549:
                setValueText(views.totalUnrealizedPlVal, ValueFormatter.formatDefaultValue(FormatType.TotalUnrealizedPL,
                        value.totalUnrealizedPL), TextStyle.StyleDownOnly, value.totalUnrealizedPL);
                break;

            case 550:
                setValueText(views.totalRealizedPlVal, ValueFormatter.formatDefaultValue(FormatType.TotalRealizedPL,
                        value.totalRealizedPL), TextStyle.StyleDownOnly, value.totalRealizedPL);
                break;

            case 551:
                setValueText(views.totalPlVal, ValueFormatter.formatDefaultValue(FormatType.TotalPL,
                        value.totalPL), TextStyle.StyleDownOnly, value.totalPL);
                break;

            case 552:
                setValueText(views.avgPlPctVal, ValueFormatter.formatDefaultValue(FormatType.TotalPLPct,
                        value.totalPLPct), TextStyle.StyleDownOnly, value.totalPLPct);
                break;

            case 553:
                setValueText((TextView) views.accruedFeeVal, ValueFormatter.formatDefaultValue(FormatType.TotalFee,
                        value.totalFee), TextStyle.StyleDownOnly, value.totalFee);
                break;

            case 554:
                setValueText(views.accruedCostVal, ValueFormatter.formatDefaultValue(FormatType.TotalCost,
                        value.totalCost), TextStyle.StyleDownOnly, value.totalCost);
                break;

            case 555:
                setValueText(views.totalAssetVal, ValueFormatter.formatDefaultValue(FormatType.TotalAsset,
                        value.totalAsset), TextStyle.StyleDownOnly, value.totalAsset);
                break;

            case 556:
                setValueText(views.totalCashBalVal, ValueFormatter.formatDefaultValue(FormatType.TotalCashBalance,
                        value.totalCashBalance), TextStyle.StyleDownOnly, value.totalCashBalance);
                break;

            case 557:
                setValueText(views.totalMarketValueVal, ValueFormatter.formatDefaultValue(FormatType.TotalMarketValue,
                        value.totalMarketValue), TextStyle.StyleDownOnly, value.totalMarketValue);
                break;

            default:
                break;
        }
    }

    /**
     * The old portfolio's listener is removed before the new one is bound, so a replaced portfolio
     * stops reaching this fragment. When value is null, a blank Portfolio(null) stands in, so
     * every tracked summary field and the group adapter are reset instead of keeping old values.
     */
    public final void setPortfolio(Portfolio value) {
        if (portfolio != null) {
            portfolio.removeListener(this);
            portfolio = null;
        }

        if (value != null) {
            portfolio = value;
            portfolio.addListener(this, visibleColumns);
        }

        Portfolio portfolioEx = (portfolio != null) ? portfolio : new Portfolio(null);

        for (OrderField fieldKey : visibleColumns) {
            updateSummaryField(fieldKey, portfolioEx);
        }

        if (groupAdapter != null) {
            // The group adapter is updated by posting to its own uiHandler, not by a direct call.
            UiUtils.post(new PortfolioUpdateTask(groupAdapter,
                    portfolioEx, 5), groupAdapter.uiHandler);
        }
    }

    /**
     * Sends the auto-portfolio query for clientId. onEvent receives the reply, binds the portfolio
     * and turns the loading state off. This method turns loading off itself only when no request
     * was sent.
     */
    @Override
    public final void loadPortfolio() {
        // With no valid client, the portfolio and summary are blanked, the unavailable label is
        // shown and the table is redrawn from what filterHoldings keeps.
        if (clientUnset) {
            setPortfolio(null);

            if (views.unavailableLabel != null) {
                views.unavailableLabel.setVisibility(View.VISIBLE);
            }

            refreshTable();
            return;
        }

        // During the cooldown this returns before showing loading, so no request and no loading
        // indicator appear until getRemainingSeconds reaches 0 or less.
        if (getRemainingSeconds() > 0) {
            return;
        }

        if (views.unavailableLabel != null) {
            views.unavailableLabel.setVisibility(View.INVISIBLE);
        }

        showLoading(true);

        boolean success = false;

        if (!android.support.v4.media.e_2.n(clientId)) {
            String currClientID = clientId;
            SessionInfo sessionInfo = SessionState.current;
            Request request = null;

            if (!android.support.v4.media.e_2.n(currClientID)) {
                // The request holds one DEFAULT group with a single CLIENT_ID parameter.
                // sendRequest also gets an AccountQuery for the same client.
                RequestParams params = new RequestParams();
                params.put(ParamKey.CLIENT_ID, currClientID);
                RequestGroup group = new RequestGroup(GroupType.DEFAULT);
                group.addParams(params, false);
                request = new Request(RequestType.AutoPortfolio);
                request.addGroup(group);
            }

            if (request != null) {
                sendRequest(request, new AccountQuery(clientId));
                success = true;
            }
        }

        if (!success) {
            showLoading(false);
        }
    }

    /**
     * Seconds left before another query is allowed. It is queryCooldown plus the negated,
     * truncated result of f_2.V on the last query time. For example, a cooldown of 30 and a V
     * result of 12.7 give elapsed -12 and 18 seconds left. The result can be negative, so callers
     * test for > 0. It is 0 when the client is unset, the cooldown is not positive, or f_2.K
     * accepts the last query time.
     */
    public final int getRemainingSeconds() {
        int secondsLeft = 0;

        if (!clientUnset && account.queryCooldown > 0 &&
                !android.support.v4.media.f_2.K(orderManager.lastQueryTime)) {
            int elapsed = (int) (android.support.v4.media.f_2.V(orderManager.lastQueryTime) * -1.0);

            secondsLeft = account.queryCooldown + elapsed;
        }

        return secondsLeft;
    }

    /**
     * Rebuilds the group table's section rows. Each row starts with a None entry with an empty
     * title. All three rows are filled only when summaryEnabled is true, so the result holds
     * either three rows or none. Either way, the list is posted to the group adapter.
     */
    public final void buildSections() {
        sectionRows.clear();

        ArrayList<ColumnEntry> sectionRow1 = new ArrayList<>();
        ArrayList<ColumnEntry> sectionRow2 = new ArrayList<>();
        ArrayList<ColumnEntry> sectionRow3 = new ArrayList<>();

        if (summaryEnabled) {
            sectionRow1.add(new ColumnEntry(OrderField.None, ""));
            sectionRow1.add(new ColumnEntry(OrderField.TotalUnrealizedPL,
                    UiUtils.getString(StringRes.LBL_TOTAL_UNREALIZED_PL)));
            sectionRow1.add(new ColumnEntry(OrderField.TotalRealizedPL,
                    UiUtils.getString(StringRes.LBL_TOTAL_REALIZED_PL)));
            sectionRow1.add(new ColumnEntry(OrderField.TotalPL,
                    UiUtils.getString(StringRes.LBL_TOTAL_PL)));
            sectionRow1.add(new ColumnEntry(OrderField.TotalPLPct,
                    UiUtils.getString(StringRes.LBL_AVG_PL_PCT)));

            sectionRow2.add(new ColumnEntry(OrderField.None, ""));
            sectionRow2.add(new ColumnEntry(OrderField.TotalAsset,
                    UiUtils.getString(StringRes.LBL_TOTAL_ASSET)));
            sectionRow2.add(new ColumnEntry(OrderField.TotalCashBal,
                    UiUtils.getString(StringRes.LBL_TOTAL_CASH_BALANCE)));
            sectionRow2.add(new ColumnEntry(OrderField.TotalMarketValue,
                    UiUtils.getString(StringRes.LBL_TOTAL_MARKET_VALUE)));

            sectionRow3.add(new ColumnEntry(OrderField.None, ""));
            sectionRow3.add(new ColumnEntry(OrderField.AccruedFee,
                    UiUtils.getString(StringRes.LBL_ACCRUED_FEE)));
            sectionRow3.add(new ColumnEntry(OrderField.AccruedCost,
                    UiUtils.getString(StringRes.LBL_ACCRUED_COST)));
        }

        if (sectionRow1.size() > 0) {
            sectionRows.add(sectionRow1);
        }
        if (sectionRow2.size() > 0) {
            sectionRows.add(sectionRow2);
        }
        if (sectionRow3.size() > 0) {
            sectionRows.add(sectionRow3);
        }

        if (groupAdapter != null) {
            UiUtils.post(new SectionRefreshTask(groupAdapter,
                    sectionRows), groupAdapter.uiHandler);
        }
    }

    /**
     * Rebuilds the holdings table. filterHoldings refreshes visibleHoldings for the current
     * client, the rows are sorted with the table's current sort if it has one, and the sort state
     * and quotes are handed to the adapter.
     */
    public final void refreshTable() {
        filterHoldings();

        OrderField sortField = (mainTable != null)
                ? mainTable.sortField : OrderField.None;
        SortOrder sortOrder = (mainTable != null)
                ? mainTable.sortOrder : SortOrder.None;

        if (sortOrder != SortOrder.None) {
            // HoldingComparator sorts visibleHoldings in place, which also changes the meaning of
            // row indices in the click handlers.
            Collections.sort(visibleHoldings, new HoldingComparator(this,
                    sortField, sortOrder, 0));
        } else {
            filterHoldings();
        }

        if (mainAdapter != null) {
            mainAdapter.sortOrder = sortOrder;
            mainAdapter.sortField = sortField;

            // Quotes are gathered in the order of getRequestedCodes, not of visibleHoldings. Each
            // code is first looked up in quoteCache with UiUtils.isSameCode, and only on a miss is
            // quoteStore.getQuote(code, true) used.
            ArrayList<String> symbols = getRequestedCodes();
            ArrayList<Quote> quotes = new ArrayList<>();

            synchronized (symbols) {
                if (symbols.size() > 0) {
                    for (String stockCode : symbols) {
                        Quote quote = null;

                        synchronized (quoteCache) {
                            for (Quote quoteEx : quoteCache.values()) {
                                if (UiUtils.isSameCode(quoteEx.code, stockCode)) {
                                    quote = quoteEx;
                                    break;
                                }
                            }
                        }

                        if (quote == null) {
                            quote = quoteStore.getQuote(stockCode, true);
                        }
                        quotes.add(quote);
                    }
                }
            }

            mainAdapter.setData(visibleHoldings, quotes);
        }
    }

    /**
     * Keeps the records that pass isValid and whose clientId equals the current one. For example,
     * if allHoldings has valid records for clients A and B and clientId is A, only A's records
     * remain. visibleHoldings stays empty if clientId fails the e_2.n check or allHoldings is
     * empty.
     */
    public final void filterHoldings() {
        visibleHoldings.clear();

        if (allHoldings.size() > 0 && !android.support.v4.media.e_2.n(clientId)) {
            String currClientID = clientId;

            for (AutoPortfolioData record : allHoldings) {
                if (record.isValid()) {
                    String recordClientID = record.clientId;

                    if (!android.support.v4.media.e_2.n(recordClientID) && recordClientID.equals(currClientID)) {
                        visibleHoldings.add(record);
                    }
                }
            }
        }
    }

    /**
     * An empty list returns at once. Otherwise each code's quote is fetched from quoteStore and
     * cached under that code, so a repeated code overwrites its entry.
     */
    public final void subscribeQuotes(ArrayList<String> stockCodes) {
        if (stockCodes.size() == 0) {
            return;
        }

        updateQuoteItems(stockCodes, false);

        synchronized (quoteCache) {
            Quote quote;

            for (String stockCode : stockCodes) {
                quote = quoteStore.getQuote(stockCode, true);
                quoteCache.put(stockCode, quote);
            }
        }
    }

    /**
     * For each code, removes the first cached quote whose code matches by UiUtils.isSameCode,
     * using quote.code as the map key. A code with no match is skipped. unsubscribeCodes runs
     * before the cache is touched.
     */
    public final void unsubscribeQuotes(ArrayList<String> stockCodes) {
        if (stockCodes.size() == 0) {
            return;
        }

        unsubscribeCodes(stockCodes);

        synchronized (quoteCache) {
            for (String stockCode : stockCodes) {
                Quote quote = null;

                for (Quote quoteEx : quoteCache.values()) {
                    if (UiUtils.isSameCode(quoteEx.code, stockCode)) {
                        quote = quoteEx;
                        break;
                    }
                }

                if (quote != null) {
                    quoteCache.remove(quote.code);
                }
            }
        }
    }

    /**
     * Posts a RefreshTask whose first argument is the value of
     * UiUtils.getBottomBarHeight(accountKind) while the fragment is visible on screen, and 0
     * otherwise.
     */
    public final void requestRefreshTimer() {
        int interval = (isVisibleOnScreen())
                ? UiUtils.getBottomBarHeight(accountKind) : 0;

        UiUtils.post(new RefreshTask(interval, 1, this), hostContext);
    }

    public final void openTicket(View itemView, AutoPortfolioData holding, boolean isBuy) {
        // The symbol is formatted the same way as the codes subscribed in onDataChanged
        // (CurrencyKind.None, 2).
        String category = UiUtils.formatSymbol(holding.stockCode,
                CurrencyKind.None, 2);

        TicketInfo ticketInfo = new TicketInfo(holding.clientId);
        ticketInfo.stockCode = holding.stockCode;
        ticketInfo.buy = isBuy;
        // The ticket opens for the holding's own client and code, with price 0.0 and quantity 0
        // passed in. Only the side is taken from the caller.
        ticketInfo.price = 0.0;
        ticketInfo.quantity = 0L;

        showTicket(itemView,
                ClientTab.Ticket,
                category, ticketInfo);
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public final void onDetachCallback() {
        super.onDetachCallback();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyFlag() {
        // Only sets the flag and does not call the superclass method.
        lifecycleCalled = true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onChildAttached(BaseFragment child) {
    }

    @Override
    public final void onNavigate(ChartPage fromPage, LimitInfo limitInfo) {
    }

    @Override
    public final void onOpenScreen(ClientTab clientTab, FragmentState state, String arg) {
    }

    @Override
    public final void onDataChanged(DataSource dataCollection, OrderField field) {
        // The superclass handles the change first, then the source type picks the branch:
        // Portfolio changes update one summary value, OrderManager changes refresh holdings or the
        // countdown, and Account changes switch the client or the refresh timer.
        super.onDataChanged(dataCollection, field);

        if (dataCollection instanceof Portfolio) {
            updateSummaryField(field, (Portfolio) dataCollection);
        } else if (dataCollection instanceof OrderManager) {
            OrderManager manager = (OrderManager) dataCollection;

            if (field == OrderField.None || manager == null) {
                return;
            }

            // OrderField ordinals of the auto-portfolio list and its last query time
            switch (field.ordinal()) {
                case 168:
                    // Copies the manager's list for the current client into allHoldings under its
                    // lock. A null or empty list leaves allHoldings empty.
                    ArrayList<AutoPortfolioData> holdings = manager.getAutoPortfolios(clientId);

                    synchronized (allHoldings) {
                        allHoldings.clear();

                        if (holdings != null && holdings.size() > 0) {
                            for (AutoPortfolioData holding : holdings) {
                                allHoldings.add(holding);
                            }
                        }
                    }

                    // Collects the holdings' formatted codes without duplicates, so each symbol is
                    // subscribed at most once however many holdings share it.
                    ArrayList<String> stockCodes = new ArrayList<>();

                    for (AutoPortfolioData holding : allHoldings) {
                        String stockCode = UiUtils.formatSymbol(holding.stockCode,
                                CurrencyKind.None, 2);

                        if (!stockCodes.contains(stockCode)) {
                            stockCodes.add(stockCode);
                        }
                    }

                    ArrayList<String> newSymbols = getAddedCodes(stockCodes);
                    ArrayList<String> invalidSymbols = getRemovedCodes(stockCodes);

                    // Codes that left the list are dropped before new ones are added, first from
                    // the local quote cache and then through the subscription calls with argument
                    // 5. The table is redrawn last, so it sees the updated cache.
                    unsubscribeQuotes(invalidSymbols);
                    subscribeQuotes(newSymbols);

                    unsubscribeCodes(invalidSymbols, 5);
                    subscribeCodes(newSymbols, 5);

                    refreshTable();
                    break;

                case 872:
                    // A new last query time restarts the cooldown, so the countdown text is
                    // recomputed here.
                    updateCountdown();
                    break;

                default:
                    break;
            }
        } else if (dataCollection instanceof Account) {
            Account accountData = (Account) dataCollection;

            if (accountData != null) {
                // OrderField ordinals: client change, and the two settings that affect the refresh timer
                switch (field.ordinal()) {
                    case 8:
                        // A client switch updates clientId and clientUnset first. The query button
                        // and loadPortfolio depend on both.
                        clientUnset = (UiUtils.isInvalidClientId(clientId = accountData.currentClientId));

                        Button queryButton = views.queryButton;
                        if (!queryBlocked) {
                            updateQueryButton(true);
                        }

                        loadPortfolio();
                        break;

                    case 143:
                    case 144:
                        requestRefreshTimer();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // Only OrderEvents for the current clientId are handled, and only for the auto-portfolio
        // request type. Other events are ignored.
        OrderEvent orderEvent = (event instanceof OrderEvent)
                ? (OrderEvent) event : null;

        if (orderEvent != null && !android.support.v4.media.e_2.n(orderEvent.clientId) &&
                orderEvent.clientId.equals(clientId)) {
            // request type ordinal of the auto-portfolio query
            if (orderEvent.requestType.ordinal() == 42) {
                Portfolio instance = null;

                if (orderEvent.success) {
                    String currClientID = clientId;

                    if (!android.support.v4.media.e_2.n(currClientID)) {
                        // The Portfolio map is shared through orderManager, so lookup and
                        // insertion run under its lock to keep one instance per client. If none
                        // exists yet, an empty Portfolio is created and stored for later updates
                        // to fill.
                        synchronized (orderManager.portfolios) {
                            if (orderManager.portfolios.containsKey(currClientID)) {
                                instance = (Portfolio) orderManager.portfolios.get(currClientID);
                            } else {
                                instance = new Portfolio(currClientID);
                                orderManager.portfolios.put(currClientID, instance);
                            }
                        }
                    }
                } else {
                    // On failure the error code and message are shown in a dialog, and instance
                    // stays null, so setPortfolio below blanks the summary.
                    DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_AUTO_PORTFOLIO),
                            orderEvent.errorCode, orderEvent.errorMessage,
                            true);
                }

                setPortfolio(instance);

                // Ends the loading state that loadPortfolio started when it sent the request.
                showLoading(false);
            }
        }
    }
}

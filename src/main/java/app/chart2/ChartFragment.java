/*
 * Shows a mini chart for one quote, with its symbol, name and exchange labels above it and a
 * settings popup beside it. setTarget stores each incoming Quote or ChartData as pending. onResume
 * attaches the chart view below the title bar, and applyPendingData then makes the pending quote
 * current through setSeries and loads any pending candles. setSeries moves this fragment's
 * listener registration from the old quote to the new one, rebuilds the period list and redraws
 * the labels, and onDataChanged keeps those labels current. onPause detaches the chart and drops
 * the current quote while keeping the pending one, so the next resume registers on it again.
 */
package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.g_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.actionmode.DateToClickListener;
import app.actionmode.ModeRefreshTask;

import i2.ClickListener;

import app.text.ParseUtils;

import j2.DataTarget;

import app.labels.ButtonLabelData;

import app.broker.BrokerInfo;

import java.util.ArrayList;
import java.util.Iterator;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import l.BackClickListener;
import l.IntViewTask;
import l.RefreshTask2;

import app.config.AppConfig;
import app.session.Account;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;

import app.stock.StockItem;

import app.quote.Quote;

import app.event.BaseEvent;

import charts.ChartData;

import app.dock.BaseFragment;

import app.landalix.PeriodListener;

import model.ChartPeriod;
import app.types.ClientTab;
import app.types.CurrencyKind;
import model.IndicatorType;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.dialog.ChartConfig;
import app.dialog.DialogHelper;

import z1.FilePicker;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.config.ConfigUtils;

public class ChartFragment extends BaseFragment implements DataTarget
{
    public static final int defaultMode = 0;
    /**
     * Receives each period change that onPeriodChanged passes on, after the chart has refreshed
     * its modifiers; a null value simply stops the forwarding.
     */
    public PeriodListener periodListener = new HistoryLoader(this);
    /**
     * Final holder, so the chart stored in it outlives view recreation; onCreateView only builds a
     * chart when this slot is empty.
     */
    public final ChartViewHolder views = new ChartViewHolder(0);
    /**
     * Fields subscribed to on the current quote and redrawn by refreshFields; every access locks
     * on the list itself, and resetIndicators rebuilds it.
     */
    public final ArrayList<OrderField> quoteFields = new ArrayList<OrderField>();
    /**
     * A nonzero value makes the next real period change queue one ModeRefreshTask, after which
     * onPeriodChanged sets it back to zero.
     */
    public int pendingRequest = 0;
    /**
     * The quote this fragment is registered on as a listener; only setSeries assigns it.
     */
    public Quote currentSeries = null;
    /**
     * The quote last handed to setTarget; applyPendingData makes it current when it is a different
     * object from currentSeries.
     */
    public Quote pendingSeries = null;
    /**
     * Candles and ticks waiting for the chart; a new Quote target discards them, and onPause drops
     * them.
     */
    public ChartData pendingData = null;
    /**
     * Built in onViewCreated only while null and released in onDestroyView, so each view lifetime
     * gets one popup.
     */
    public ChartSettingView popup = null;
    /**
     * Holds the five SMA parameters that saveIndicatorSettings writes and setSmaEnabled reads,
     * plus the upper and lower indicators that onResume applies.
     */
    public final ChartConfig chartSettings = ChartConfig.create();
    public final ArrayList<IndicatorType> mainIndicators = new ArrayList<IndicatorType>();
    public final ArrayList<IndicatorType> subIndicators = new ArrayList<IndicatorType>();

    /**
     * Tags the fragment with the Chart tab and builds the default quote field list. Each indicator
     * list is cleared before its add, so it holds exactly one entry: SMA for the main list, Volume
     * for the sub list.
     */
    public ChartFragment()
    {
        clientTab = ClientTab.Chart;
        resetIndicators();
        synchronized (mainIndicators)
        {
            if (mainIndicators.size() > 0) mainIndicators.clear();
            mainIndicators.add(IndicatorType.SMA);
        }
        synchronized (subIndicators)
        {
            if (subIndicators.size() > 0) subIndicators.clear();
            subIndicators.add(IndicatorType.Volume);
        }
    }

    /**
     * Dispatches on the runtime type of the target. A Quote replaces the pending quote and
     * discards pending data, because that data belonged to the old quote. ChartData replaces only
     * the data. A UCChartMiniView becomes the chart without touching either pending value.
     * Anything else, null included, clears both, so after setTarget(null, false) the next
     * applyPendingData calls setSeries(null). Every branch then posts a StateUpdater carrying the
     * reload flag.
     */
    @Override
    public final void setTarget(Object target, boolean reload)
    {
        if (target instanceof Quote)
        {
            pendingSeries = (Quote) target;
            pendingData = null;
        }
        else if (target instanceof ChartData)
        {
            pendingData = (ChartData) target;
        }
        else if (target instanceof UCChartMiniView)
        {
            views.chart = (UCChartMiniView) target;
        }
        else
        {
            pendingSeries = null;
            pendingData = null;
        }

        UiUtils.post(new StateUpdater(this, reload, 0));
    }

    @Override
    public final void setData(Object data)
    {
        setTarget(data, false);
    }

    /**
     * The popup and its panel may not exist yet, so each piece is null-checked before its text is
     * reset or its panel is refreshed.
     */
    @Override
    public final void applyLabels(ButtonLabelData labelData)
    {
        updateTitle();

        ChartSettingView popupView = popup;
        if (popupView != null)
        {
            TextView titleTxt = popupView.views.titleText;
            if (titleTxt != null) titleTxt.setText(StringRes.LBL_CHART_SETTING);

            ChartSettingsPanel panel = popupView.panel;
            if (panel != null) panel.refresh();
        }
    }

    /**
     * Colours the chart first and then the three stock labels in one shared colour. Every popup
     * part is null-checked separately, and all four separators get the same border colour.
     */
    @Override
    public final void applyTheme(ThemeConfig conf)
    {
        super.applyTheme(conf);

        UCChartMiniView chart = (UCChartMiniView) views.chart;
        if (chart != null) chart.applyColors(conf);

        int stockColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT);
        if (views.nameLabel != null) views.nameLabel.setTextColor(stockColor);
        if (views.symbolLabel != null) views.symbolLabel.setTextColor(stockColor);
        if (views.exchangeLabel != null) views.exchangeLabel.setTextColor(stockColor);

        ChartSettingView popupView = popup;
        if (popupView != null)
        {
            HeaderViews views = popupView.views;

            View titleBg = views.titleBg;
            if (titleBg != null) titleBg.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));

            ImageView titleTopImg = views.titleTopImage;
            if (titleTopImg != null) titleTopImg.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));

            TextView titleText = views.titleText;
            if (titleText != null) titleText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));

            View sepLine = views.separator1;
            if (sepLine != null) sepLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

            sepLine = views.separator2;
            if (sepLine != null) sepLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

            sepLine = views.separator3;
            if (sepLine != null) sepLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

            sepLine = views.separator4;
            if (sepLine != null) sepLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

            ImageView leftBtn = views.backIcon;
            if (leftBtn != null) leftBtn.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));

            int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

            TextView view = views.leftText;
            if (view != null) view.setTextColor(color);

            view = views.rightText;
            if (view != null) view.setTextColor(color);

            ChartSettingsPanel panel = popupView.panel;
            if (panel != null) panel.applyTheme(conf);
        }
    }

    /**
     * The root is kept as the container that onResume adds the chart to and onPause removes it
     * from. A chart is created only the first time, through setTarget, so later views reuse the
     * same chart object. It is not attached here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parentLayout)
    {
        View currentView = inflater.inflate(LayoutIds.tc_chart_view_ctrl, parentLayout, false);
        rootHolder.container = (ViewGroup) currentView;
        if (views.chart == null) setTarget(new UCChartMiniView(inflater.getContext(), null), false);

        ChartViewHolder views = this.views;
        views.titleTopImage = (ImageView) currentView.findViewById(ViewIds.imgTitleTop);
        views.titleLayout = (RelativeLayout) currentView.findViewById(ViewIds.viewTitle);
        views.nameLabel = (TextView) currentView.findViewById(ViewIds.lbl_Name);
        views.symbolLabel = (TextView) currentView.findViewById(ViewIds.lbl_Symbol);
        views.exchangeLabel = (TextView) currentView.findViewById(ViewIds.lbl_Exchg);
        views.backButton = (CustImageButton) currentView.findViewById(ViewIds.btn_Back);
        views.zoomButton = (CustImageButton) currentView.findViewById(ViewIds.btn_ChartZoom);
        views.shareButton = (CustImageButton) currentView.findViewById(ViewIds.btn_Share);
        views.cursorButton = (Button) currentView.findViewById(ViewIds.btn_Cursor);
        views.autoButton = (Button) currentView.findViewById(ViewIds.btn_Auto);
        views.settingButton = (CustImageButton) currentView.findViewById(ViewIds.btn_ChartSetting);

        return currentView;
    }

    /**
     * Wires each button that the layout provides, then prepares the chart: SMA on with the saved
     * parameters, the period list rebuilt, ready cleared, an IntViewTask queued, and this fragment
     * set as listener.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ChartViewHolder views = this.views;
        if (views.backButton != null)
        {
            views.backButton.setOnClickListener(new BackClickListener(3, this));
        }

        if (views.autoButton != null)
        {
            views.autoButton.setOnClickListener(new CancelClickListener(8, this));
        }

        if (views.cursorButton != null)
        {
            views.cursorButton.setOnClickListener(new ViewClickDispatcher(7, this));
        }

        if (views.zoomButton != null)
        {
            views.zoomButton.setOnClickListener(new ClickListener(4, this));
        }

        if (views.shareButton != null)
        {
            views.shareButton.setOnClickListener(new ViewClickListener(4, this));
        }

        if (views.settingButton != null)
        {
            views.settingButton.setOnClickListener(new DateToClickListener(2,this));
        }

        UCChartMiniView chartView = (UCChartMiniView) views.chart;
        if (chartView != null)
        {
            ChartConfig settings = chartSettings;

            chartView.setSmaEnabled(true, settings.param1, settings.param2, settings.param3, settings.param4, settings.param5);

            updatePeriods();
            chartView.ready = false;

            UiUtils.post(new IntViewTask(9,chartView));

            chartView.listener = this;
        }

        // Uses the activity stored by onAttach; onDestroyView nulls popup, so a recreated view
        // gets a fresh popup.
        ChartSettingView popupView = popup;
        if (popupView == null)
        {
            popup = popupView = new ChartSettingView(activity);
            popupView.listener = this;
        }
    }

    @Override
    public final void onStopped()
    {

    }

    /**
     * The activity is stored only when the context really is an Activity; otherwise the earlier
     * value stays.
     */
    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof Activity) activity = (Activity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The popup's listener is cut before super runs, so the popup keeps no reference to this
     * fragment once the view is gone.
     */
    @Override
    public final void onDestroyView()
    {
        ChartSettingView popupView = popup;
        if (popupView != null)
        {
            popupView.listener = null;
            popup = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // a code the cell was given asks for its quote, which onQuoteLoaded makes the chart's
        if (!e_2.n(pendingSymbol)) requestQuote(pendingSymbol, 2);

        ChartViewHolder views = this.views;
        UCChartMiniView chartView = (UCChartMiniView) views.chart;

        // Android throws if a view that already has a parent is added again, so the chart is
        // attached only while it is parentless and the title layout exists.
        if ((chartView != null) && (chartView.getParent() == null) && (views.titleLayout != null))
        {
            // -1 is MATCH_PARENT in both directions; the BELOW rule keeps the chart under the
            // title bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(RelativeLayout.BELOW, ((RelativeLayout) views.titleLayout).getId());

            chartView.setLayoutParams(layoutParams);
            chartView.listener = this;

            ViewGroup parentView = (ViewGroup) rootHolder.container;
            if (parentView != null)
            {
                parentView.addView(chartView);

                // The chart was detached in onPause, so both saved indicators are applied again
                // after it is re-added.
                ChartConfig settings = chartSettings;
                applyIndicator(settings.upperIndicator);
                applyIndicator(settings.lowerIndicator);
            }

            ((CustImageButton) views.settingButton).bringToFront();
        }

        // Labels are drawn from the current quote first. If a different quote is pending,
        // applyPendingData then goes through setSeries, which refreshes the labels again.
        refreshFields();
        applyPendingData();

        UiUtils.post(new ModeRefreshTask(10,this));
    }

    /**
     * Only events whose type passes the c2_2 check and whose symbol matches the pending one are
     * handled. The pending symbol is cleared first, so a repeated reply is ignored. A success goes
     * through setTarget with reload true.
     */
    @Override
    public final void onQuoteLoaded(BaseEvent e, Quote update)
    {
        if ((c2_2.b(e.type) == 1) && UiUtils.isSameCode(e.symbol, pendingSymbol))
        {
            pendingSymbol = null;
            // an unknown code is told and the chart keeps its stock
            if (e.success) setTarget(update, true);
            else DialogHelper.showInvalidSymbol(e.symbol);
        }
    }

    /**
     * The code is stored as pending before the request, so onQuoteLoaded can match the reply to
     * it.
     */
    @Override
    public final void onSymbolSelected(String code)
    {
        requestQuote(pendingSymbol = code, 2);
    }

    /**
     * Quotes are compared by reference, so handing in the same object again does not re-register.
     * pendingData is not cleared here, so each call loads the same candles again; onPause is what
     * drops them.
     */
    public final void applyPendingData()
    {
        Quote series = pendingSeries;
        if (series != currentSeries) setSeries(series);

        ChartData data = pendingData;
        if (data != null)
        {
            UCChartMiniView chart = (UCChartMiniView) views.chart;
            if (chart != null) chart.loadWithDelay(data.candles, data.ticks);
        }
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    /**
     * The chart is detached before super runs. setSeries(null) unregisters this fragment from the
     * quote while pendingSeries stays set, so on resume applyPendingData sees it differ from the
     * null current quote and registers again.
     */
    @Override
    public final void onPause()
    {
        UCChartMiniView chart = (UCChartMiniView) views.chart;
        if (chart != null)
        {
            ViewGroup parentView = (ViewGroup) rootHolder.container;
            if (parentView != null) parentView.removeView(chart);
        }

        setSeries(null);
        pendingData = null;

        super.onPause();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    /**
     * Rebuilds quoteFields, not the indicator lists, as Symbol, LongName, Open, High, Low and
     * Nominal in that order, under the list's lock. Clearing first keeps repeated calls from
     * adding duplicates.
     */
    public final void resetIndicators()
    {
        synchronized (quoteFields)
        {
            if (quoteFields.size() > 0) quoteFields.clear();

            quoteFields.add(OrderField.Symbol);
            quoteFields.add(OrderField.LongName);
            quoteFields.add(OrderField.Open);
            quoteFields.add(OrderField.High);
            quoteFields.add(OrderField.Low);
            quoteFields.add(OrderField.Nominal);

        }
    }

    /**
     * The old quote is unregistered before the new one registers with a fresh field list; a null
     * argument just unregisters. The period list is then rebuilt, which fires onPeriodChanged when
     * a quote is set. The chart's data context changes only while the chart has a parent. The
     * labels are redrawn last.
     */
    public final void setSeries(Quote objectId)
    {

        DataSource current = currentSeries;
        if (current != null)
        {
            current.removeListener(this);
            currentSeries = null;
        }

        if (objectId != null)
        {
            currentSeries = objectId;
            resetIndicators();
            currentSeries.addListener(this, quoteFields);
        }

        updatePeriods();

        ChartViewHolder views = this.views;
        UCChartMiniView chartView = (UCChartMiniView) views.chart;
        if ((chartView != null) && (chartView.getParent() != null))
        {
            ((UCChartMiniView) views.chart).setDataContext(currentSeries);
        }

        refreshFields();
    }

    /**
     * Returns early for None or a null quote. Ordinal 181 writes the formatted symbol and the
     * market label derived from the symbol; ordinal 185 writes the name in the configured locale.
     * Every other ordinal changes nothing.
     */
    public final void updateField(OrderField type, Quote series)
    {
        if ((type.equals(OrderField.None)) || (series == null)) return;

        int field = type.ordinal();
        ChartViewHolder views = this.views;
        String symbol = series.symbol;

        switch (field)
        {
            case 181:
                String displaySymbol = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, symbol);
                setLabelText(views.symbolLabel, displaySymbol);

                CurrencyKind kind = UiUtils.getMarket(symbol);
                setMarketLabel(views.exchangeLabel, ValueFormatter.getMarketButtonLabel(kind, false), TextStyle.Exchange, kind);
                break;
            case 185:
                AppConfig conf = this.appConfig;
                String text = series.getName(conf.locale);
                // fall back to the cached stock item's name
                if (e_2.n(text))
                {
                    StockItem info = quoteStore.getStockItem(symbol);
                    if (info != null)
                    {
                        BrokerInfo broker = info.brokerInfo;
                        // A stock item with no broker info gives an empty name; with no stock item
                        // at all, the text stays as getName returned it.
                        text = (broker != null) ? broker.getNameFor(conf.locale) : "";
                    }
                }

                setLabelText(views.nameLabel, text);
        }
    }

    /**
     * None is ignored. Otherwise the chart refreshes its modifiers, at most one ModeRefreshTask is
     * queued if pendingRequest was set, and the period is passed on to periodListener.
     */
    @Override
    public final void onPeriodChanged(ChartPeriod period)
    {
        if (period.equals(ChartPeriod.None)) return;

        UCChartMiniView chart = (UCChartMiniView) views.chart;
        if (chart != null) chart.refreshModifiers();

        if (pendingRequest != 0)
        {
            pendingRequest = 0;
            UiUtils.post(new ModeRefreshTask(10,this));
        }

        PeriodListener listener = periodListener;
        if (listener != null) listener.onPeriodChanged(period);
    }

    /**
     * Acts only when a chart exists. Ordinal 1 turns SMA on with the saved parameters, ordinal 3
     * leaves the chart as it is, and any other ordinal turns SMA off with zero parameters. Calls
     * take effect in order, so in onResume a lower indicator with another ordinal undoes what an
     * upper one of ordinal 1 set.
     */
    public final void applyIndicator(IndicatorType type)
    {
        ChartViewHolder views = this.views;

        boolean enabled;
        UCChartMiniView chart;
        if (views.chart != null)
        {
            int field = type.ordinal();
            switch (field)
            {
                case 1:
                    UCChartMiniView chartView = (UCChartMiniView) views.chart;
                    ChartConfig settings = this.chartSettings;
                    chartView.setSmaEnabled(true, settings.param1,settings.param2,settings.param3,settings.param4,settings.param5);
                    return;
                case 3 :
                    return;
                default :
                    chart = (UCChartMiniView) views.chart;
                    enabled = false;
                    chart.setSmaEnabled(enabled, 0, 0, 0, 0, 0);
            }
        }
    }


    /**
     * Tick heads the list only when there is a current quote, its market has tick data, and
     * isMainland is 0. isMainland is 1 only when ticks are enabled and the market is SSE or SZSE.
     * So an SSE quote with ticks enabled gets Day, Week and Month, while another market with tick
     * data gets Tick, Day, Week and Month. onPeriodChanged fires only when a quote is set.
     */
    public final void updatePeriods()
    {
        int isMainland;
        ArrayList<ChartPeriod> list = new ArrayList<ChartPeriod>();
        ChartPeriod period;
        Quote currentSeries = this.currentSeries;
        if (currentSeries != null)
        {
            CurrencyKind kind = UiUtils.getMarket(currentSeries.symbol);
            isMainland =  (!ConfigUtils.isTickEnabled() || ((kind != CurrencyKind.SSE) && (kind != CurrencyKind.SZSE))) ? 0 : 1;

            if (ConfigUtils.hasTickData(kind) && (isMainland == 0)) list.add(ChartPeriod.Tick);
        }

        list.add(ChartPeriod.Day);
        list.add(ChartPeriod.Week);
        list.add(ChartPeriod.Month);

        if (list.size() > 0) period = (ChartPeriod) g_2.A(list);
        else period = ChartPeriod.None;

        UCChartMiniView chart = (UCChartMiniView) views.chart;
        if (chart != null) chart.setPeriods(period, list);

        if (this.currentSeries != null) onPeriodChanged(period);
    }

    /**
     * Changes from any quote other than the current one are ignored, so a quote that is being
     * swapped out cannot overwrite the labels.
     */
    @Override
    public final void onDataChanged(DataSource target, OrderField type)
    {
        super.onDataChanged(target, type);

        if (target instanceof Quote)
        {
            Quote quote = (Quote) target;
            if (quote == currentSeries) updateField(type, quote);
        }
    }

    /**
     * With no current quote, an empty Quote(null) is used, so updateField still runs for every
     * field. Iteration holds the quoteFields lock, and RefreshTask2 is posted after the loop.
     */
    public final void refreshFields()
    {
        pendingRefresh = false;
        Quote contextData = currentSeries;
        if (contextData == null) contextData = new Quote(null);

        synchronized (quoteFields)
        {
            Iterator localIterator = quoteFields.iterator();

            while (true)
            {
                if (!localIterator.hasNext()) break;

                OrderField type = (OrderField) localIterator.next();
                updateField(type, contextData);
            }
        }

        UiUtils.post(new RefreshTask2(11,this));
    }

    /**
     * count only gates the loop, which walks all of values. For ordinal 1 the first five values go
     * into param1 to param5 by position, truncated to int; Java turns NaN into 0. Further values
     * change nothing. For example, values 5, 10 and 20.7 set 5, 10 and 20 and leave param4 and
     * param5 as they were.
     */
    public final void saveIndicatorSettings(IndicatorType type, int count, double... values)
    {
        ChartConfig settings = chartSettings;
        if (count > 0)
        {
            int index = 0;
            double value;
            for (int i = 0; i < values.length; i++)
            {
                if (!Double.isNaN(values[i])) value = values[i];
                else value = Double.NaN;

                if (type.ordinal() == 1)
                {
                    switch (index)
                    {
                        case 0:
                            settings.param1 = (int) value;
                            break;
                        case 1:
                            settings.param2 = (int) value;
                            break;
                        case 2:
                            settings.param3 = (int) value;
                            break;
                        case 3:
                            settings.param4 = (int) value;
                            break;
                        case 4:
                            settings.param5 = (int) value;
                            break;
                    }
                }

                index++;
            }
        }

        // Device type 3 with a userDir that passes the e_2 check uses that directory; every other
        // case uses defaultDir.
        int mode = settings.broker.deviceType;
        Account account = settings.account;
        String path = UiUtils.getDataDir((mode == 3 && !e_2.n(account.userDir)) ? account.userDir : account.defaultDir) + "ChartSettingConfig.xml";

        FilePicker picker = new FilePicker();
        String content = picker.pickFile();

        // Copying happens only when the picker was confirmed and its content passes the e_2 check;
        // either way the indicator is applied at the end.
        if (picker.confirmed && (!e_2.n(content)))
        {
            ParseUtils.copyFile(path, content);
        }

        applyIndicator(type);
    }
}

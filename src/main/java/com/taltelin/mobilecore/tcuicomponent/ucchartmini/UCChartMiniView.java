/*
 * Shows a small price chart for one Quote: a tick line or candlesticks with SMA lines on one
 * surface, volume on a second surface, and a text line describing the latest bar or tick.
 * setDataContext subscribes to the Quote for the fields updateRequestTypes picks for the current
 * period, and onDataChanged routes each change to updateSeries, which counts pending ticks, rolls
 * over the live day bar or copies quote prices into it. loadTicks pulls ticks from the quote's
 * tick log and applyBars delivers bars; both go through addTick, addBar and updateBar, which keep
 * tickBuffer or barBuffer index-aligned with the chart data series. selectPeriod re-subscribes and
 * calls reset, so every period change starts from an empty chart.
 */
package com.taltelin.mobilecore.tcuicomponent.ucchartmini;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.charting.visuals.renderableSeries.a_2;
import com.scichart.charting.visuals.renderableSeries.b_2;

import app.actionmode.DateToClickListener;
import app.actionmode.Delegate;
import app.actionmode.UiTask2;

import app.ui.update.UiUpdateTask;

import widgets.BaseKeypadView;
import uibase.ChartEventListener;

import chartmini.ChartController;
import chartmini.ChartHolder;
import chartmini.ChartMiniHost;
import chartmini.ChartViews;
import chartmini.DelayedLoadTask;
import chartmini.LoadingTask;
import chartmini.SelectionTask;
import chartmini.SmaIndicators;
import chartmini.SmaSeries;
import chartmini.TickLabelFormatter;
import chartmini.TickSeriesFormatter;
import chartmini.UpdateRunnable;
import chartmini.VolumeLabelFormatter;

import chartstyles.SolidFillStyle;
import chartstyles.StrokeStyle;
import chartstyles.TextStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import annotations.AnnotationSurface;
import annotations.GuideLineAnnotation;
import annotations.PriceAnnotation;

import uitasks.IntViewTask;
import uitasks.ListUpdateTask;
import uitasks.RefreshTask2;

import axes.AutoRangeMode;
import axes.PriceAxis;
import axes.StyledAxis;

import app.scale.DisplayScaler;
import chartbuilders.StrokeBuilder;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import renderseries.CandleSeries;
import renderseries.LineSeries;
import renderseries.SeriesBase;

import model.PriceBar;
import app.quote.Quote;
import app.model.TLogEntry;

import app.dock.BaseFragment;

import theme.ViewBinder;

import dataseries.DatedOhlcSet;
import dataseries.DatedValueSet;

import model.ChartPeriod;
import app.model.OrderField;
import app.model.ThemeConfig;

import modifiers.ChangePasswordDialog;
import modifiers.ForgotPasswordViews;
import modifiers.PanMode;

import clipping.ClipMode;

import surfacesync.SurfaceGroup;

import ranges.ValueRange;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import chartutil.SurfaceUtils;

import labels.DateAxisFormatter;

import renderers.SeriesRenderer;

import metadata.ItemMetadata;

/**
 * Receives quote changes as a DataListener and period picks as a ChartEventListener. Work that
 * touches views is posted through UiUtils.runOnUiThread. Of the shared lists, requestTypes is
 * locked both when rewritten and when iterated in refresh, and periods is locked when rewritten.
 */
public class UCChartMiniView extends BaseKeypadView implements DataListener, ChartEventListener {

    /**
     * Static, so shared by every instance: true while the last intercepted touch action was 0 or 2
     * (down or move), and false after any other action.
     */
    public static boolean touchActive;
    /**
     * Host told about period changes in onSelectionChanged, where it is cast to ChartMiniHost, so
     * any non-null value must implement that type or the cast throws.
     */
    public BaseFragment listener;
    public final ChartViews views = new ChartViews();
    public final ViewBinder styler = ViewBinder.DEFAULT;
    /**
     * OrderField values the quote listener is registered for; updateRequestTypes rebuilds this
     * list and refresh replays it, both under a lock on the list.
     */
    public final ArrayList requestTypes = new ArrayList();
    /**
     * Periods offered in the selector, in display order; selectPeriod falls back to an entry of
     * this list when asked for a period it lacks.
     */
    public final ArrayList periods = new ArrayList();
    /**
     * Current period; reset and updateRequestTypes branch on it to choose the series and the
     * subscribed fields.
     */
    public ChartPeriod period = ChartPeriod.None;
    public Quote dataContext;
    public Timer refreshTimer;
    /**
     * Ticks shown in tick mode; addTick keeps them in the same order and at the same indexes as
     * tickSeries and volumeSeries.
     */
    public final ArrayList tickBuffer = new ArrayList();
    /**
     * Bars shown in candle mode, index-aligned with ohlcSeries and volumeSeries; updateBar depends
     * on this to use a buffer index as a series index.
     */
    public final ArrayList barBuffer = new ArrayList();
    /**
     * Live day bar built from quote fields by updateSeries; applyBars never adds a bar dated at or
     * after it and only passes a bar with the same date to updateBar.
     */
    public PriceBar currentBar;
    /**
     * Inclusive bounds of the tick-log indexes already loaded; Integer.MIN_VALUE in either bound
     * means nothing is loaded, and loadTicks then starts a fresh window.
     */
    public int loadedStart;
    public int loadedEnd;
    /**
     * Tick-log changes seen since the last loadTicks pass; loadTicks does nothing while this is
     * zero and sets it back to zero when a pass starts.
     */
    public int pendingTicks;
    /**
     * Mirrors the loading indicator state set through setLoading; loadTicks skips its pass while
     * this is true.
     */
    public boolean loading;
    public boolean ready;
    /**
     * loadTicks sets this when a pass starts and will not run again while it is set; within this
     * class only selectPeriod and onDetachedFromWindow clear it.
     */
    public boolean loadRequested;
    public ChartHolder chartHolder;
    public SmaIndicators smaIndicators;
    public SciChartSurface tickSurface;
    public SciChartSurface volumeSurface;
    public ForgotPasswordViews interactionModifier;
    public ChangePasswordDialog zoomPanModifier;
    public StyledAxis dateAxis;
    public StyledAxis priceAxis;
    public StyledAxis tickTimeAxis;
    public StyledAxis volumeAxis;
    public DatedValueSet tickSeries;
    public LineSeries tickLine;
    public DatedOhlcSet ohlcSeries;
    public CandleSeries candleSeries;
    public DatedValueSet volumeSeries;
    public a_2 volumeRenderer;
    public PriceAnnotation priceLabel;
    public GuideLineAnnotation crosshairLine;

    public UCChartMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceGroup surfaceGroup = new SurfaceGroup();
        ValueRange defaultDateRange = new ValueRange(0.0d, 1.0d);
        // Both ends of the tick window start unloaded, the same state reset produces.
        loadedStart = Integer.MIN_VALUE;
        loadedEnd = Integer.MIN_VALUE;
        pendingTicks = 0;
        loading = false;
        ready = false;
        loadRequested = false;
        // The inflated layout must contain surfaceTick, because reset and refreshModifiers at the
        // end of this constructor use tickSurface without a null check.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.uc_chart_mini_view, this, true);
        tickSurface = (SciChartSurface) view.findViewById(ViewIds.surfaceTick);
        volumeSurface = (SciChartSurface) view.findViewById(ViewIds.surfaceVolume);
        views.detailLabel = (TextView) view.findViewById(ViewIds.lbl_Detail);
        views.periodSelect = (UCTextSelectView) view.findViewById(ViewIds.viewSelect);
        views.expandButton = (CustImageButton) view.findViewById(ViewIds.btn_Expand);
        views.separator = view.findViewById(ViewIds.viewSepH1);
        views.loadingView = (RelativeLayout) view.findViewById(ViewIds.viewLoading);
        views.tickImage = (ImageView) view.findViewById(ViewIds.imgSurfaceTick);
        views.volumeImage = (ImageView) view.findViewById(ViewIds.imgSurfaceVolume);
        // The expand button is optional in the layout; without it no click listener is set.
        CustImageButton btn_Expand = (CustImageButton) views.expandButton;
        if (btn_Expand != null) {
            btn_Expand.setOnClickListener(new DateToClickListener(1, this));
        }
        // Starts inactive; refreshModifiers installs it as the only modifier on the tick surface.
        ForgotPasswordViews zoomModifier = new ForgotPasswordViews();
        zoomModifier.active = false;
        interactionModifier = zoomModifier;
        // A second modifier is set to pan, clipped at the data extents, and enabled; its mode is
        // only written when it differs from the current one.
        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
        PanMode panMode = PanMode.Pan;
        if (!Objects.equals(changePasswordDialog.mode, panMode)) {
            changePasswordDialog.mode = panMode;
        }
        changePasswordDialog.clipMode = ClipMode.ClipAtExtents;
        changePasswordDialog.setEnabledFlag(true);
        zoomPanModifier = changePasswordDialog;
        UCTextSelectView ucTextSelectView = (UCTextSelectView) views.periodSelect;
        if (ucTextSelectView != null) {
            // Makes this view the target of onSelectionChanged when the user picks a period in the
            // selector.
            ucTextSelectView.selectionHolder = this;
        }
        // Each null check below builds a component once; the date axis starts with a visible range
        // of 0 to 1 until data arrives and auto range is turned on.
        if (dateAxis == null) {
            dateAxis = (StyledAxis) ((DisplayScaler) new DisplayScaler((Context) styler.context)
                    .withVisibleRange(defaultDateRange)).axis;
            styleAxis(dateAxis, true);
            // Both X axes get the same tick limits, 8 major and 2 minor, and the same minimum zoom
            // of 5.0.
            dateAxis.maxTickCount.setValue(8);
            dateAxis.minorTickCount.setValue(2);
            dateAxis.setMinZoom(5.0d);
            dateAxis.rangeCallback = new Delegate(5, this);
        }
        AutoRangeMode autoRange = AutoRangeMode.Always;
        if (priceAxis == null) {
            Context axisContext = (Context) styler.context;
            PriceAxis newPriceAxis = new PriceAxis(axisContext);
            axisContext.getResources().getDisplayMetrics();
            newPriceAxis.setMinZoom(0.01d);
            priceAxis = newPriceAxis;
            styleAxis(newPriceAxis, false);
            // Pads the auto-ranged price range by a fraction of its size, 0.05 at the minimum and
            // 0.1 at the maximum; for prices from 100 to 110, a range of 10, that is 0.5 below and
            // 1 above.
            priceAxis.setGrowBy(new ValueRange(Double.valueOf(0.05d), Double.valueOf(0.1d)));
            priceAxis.maxTickCount.setValue(6);
            priceAxis.minorTickCount.setValue(2);
            priceAxis.setAutoRangeMode(autoRange);
            priceAxis.textFormat.setValue("0.###");
        }
        if (tickTimeAxis == null) {
            tickTimeAxis = (StyledAxis) ((DisplayScaler) new DisplayScaler((Context) styler.context)
                    .withVisibleRange(defaultDateRange)).axis;
            styleAxis(tickTimeAxis, true);
            tickTimeAxis.maxTickCount.setValue(8);
            tickTimeAxis.minorTickCount.setValue(2);
            tickTimeAxis.setMinZoom(5.0d);
            StyledAxis numericAxis4 = tickTimeAxis;
            // the volume surface's X axis is not shown
            if (numericAxis4.visibility != 8) {
                numericAxis4.visibility = 8;
                numericAxis4.axisView.setVisibility(8);
            }
        }
        if (volumeAxis == null) {
            Context axisContext = (Context) styler.context;
            PriceAxis newVolumeAxis = new PriceAxis(axisContext);
            axisContext.getResources().getDisplayMetrics();
            newVolumeAxis.setMinZoom(0.01d);
            volumeAxis = newVolumeAxis;
            styleAxis(newVolumeAxis, false);
            // Volume gets no padding below and 0.1 of its range above, with only 3 major ticks.
            volumeAxis.setGrowBy(new ValueRange(0.0d, Double.valueOf(0.1d)));
            volumeAxis.maxTickCount.setValue(3);
            volumeAxis.minorTickCount.setValue(2);
            volumeAxis.setAutoRangeMode(autoRange);
            volumeAxis.setLabelProvider(new VolumeLabelFormatter(this));
        }
        if (tickSeries == null) {
            tickSeries = new DatedValueSet(Date.class);
        }
        if (tickLine == null) {
            LineSeries lineSeries = new LineSeries();
            lineSeries.setDataSeries(tickSeries);
            tickLine = lineSeries;
            StrokeBuilder lineStrokeBuilder = styler.newStrokeBuilder();
            // The tick line is a 1.0-thick stroke, and TickSeriesFormatter acts as its palette
            // provider.
            lineStrokeBuilder.color = -23296;
            StrokeStyle lineStroke = lineStrokeBuilder.withThickness(1.0f).build();
            lineSeries.stroke.setValue(lineStroke);
            tickLine.setPaletteProvider(new TickSeriesFormatter());
        }
        if (ohlcSeries == null) {
            ohlcSeries = new DatedOhlcSet();
        }
        if (candleSeries == null) {
            CandleSeries candles = new CandleSeries();
            candles.setDataSeries(ohlcSeries);
            candleSeries = candles;
            // chartHolder starts without a controller, which reset creates the first time it
            // builds candle mode; the holder also serves as the candles' palette provider.
            chartHolder = new ChartHolder(null);
            // Here rising candles always take the positive color and falling ones the negative
            // color; applyColors may swap them later.
            int bGCOLOR_POSITIVE = UiUtils.getColor(ColorIds.BGCOLOR_POSITIVE);
            int bGCOLOR_NEGATIVE = UiUtils.getColor(ColorIds.BGCOLOR_NEGATIVE);
            b_2 b2Var = this.candleSeries;
            StrokeBuilder newStrokeBuilder = styler.newStrokeBuilder();
            newStrokeBuilder.color = bGCOLOR_POSITIVE;
            StrokeStyle w_ = newStrokeBuilder.withThickness(0.7f).build();
            b2Var.C.setValue(w_);
            CandleSeries c2Var = candleSeries;
            SolidFillStyle solidFillStyle = new SolidFillStyle(bGCOLOR_POSITIVE);
            c2Var.upFill.setValue(solidFillStyle);
            b_2 b2Var2 = candleSeries;
            StrokeBuilder newStrokeBuilder2 = styler.newStrokeBuilder();
            newStrokeBuilder2.color = bGCOLOR_NEGATIVE;
            StrokeStyle w_2 = newStrokeBuilder2.withThickness(0.7f).build();
            b2Var2.D.setValue(w_2);
            CandleSeries c2Var2 = candleSeries;
            SolidFillStyle solidFillStyle2 = new SolidFillStyle(bGCOLOR_NEGATIVE);
            c2Var2.downFill.setValue(solidFillStyle2);
            candleSeries.setPaletteProvider(chartHolder);
        }
        if (volumeSeries == null) {
            volumeSeries = new DatedValueSet(Date.class);
        }
        if (volumeRenderer == null) {
            a_2 a2Var = new a_2();
            a2Var.setDataSeries(volumeSeries);
            volumeRenderer = a2Var;
            // Volume columns use the same color for fill and a 0.5 stroke.
            SolidFillStyle solidFillStyle3 = new SolidFillStyle(-8355712);
            a2Var.C.setValue(solidFillStyle3);
            SeriesBase volumeRenderer2 = volumeRenderer;
            StrokeBuilder newStrokeBuilder3 = styler.newStrokeBuilder();
            newStrokeBuilder3.color = -8355712;
            StrokeStyle w_3 = newStrokeBuilder3.withThickness(0.5f).build();
            volumeRenderer2.stroke.setValue(w_3);
        }
        // Each SMA line takes its own theme color; null SMA slots are skipped.
        if (smaIndicators == null) {
            SmaIndicators smaIndicators2 = new SmaIndicators();
            smaIndicators = smaIndicators2;
            int bDCOLOR_CHART_SMA1 = UiUtils.getColor(ColorIds.BDCOLOR_CHART_SMA1);
            int bDCOLOR_CHART_SMA2 = UiUtils.getColor(ColorIds.BDCOLOR_CHART_SMA2);
            int bDCOLOR_CHART_SMA3 = UiUtils.getColor(ColorIds.BDCOLOR_CHART_SMA3);
            int bDCOLOR_CHART_SMA4 = UiUtils.getColor(ColorIds.BDCOLOR_CHART_SMA4);
            int bDCOLOR_CHART_SMA5 = UiUtils.getColor(ColorIds.BDCOLOR_CHART_SMA5);
            SmaSeries smaSeries = smaIndicators2.sma1;
            if (smaSeries != null) {
                smaSeries.setColor(bDCOLOR_CHART_SMA1);
            }
            SmaSeries smaSeries2 = smaIndicators2.sma2;
            if (smaSeries2 != null) {
                smaSeries2.setColor(bDCOLOR_CHART_SMA2);
            }
            SmaSeries smaSeries3 = smaIndicators2.sma3;
            if (smaSeries3 != null) {
                smaSeries3.setColor(bDCOLOR_CHART_SMA3);
            }
            SmaSeries smaSeries4 = smaIndicators2.sma4;
            if (smaSeries4 != null) {
                smaSeries4.setColor(bDCOLOR_CHART_SMA4);
            }
            SmaSeries smaSeries5 = smaIndicators2.sma5;
            if (smaSeries5 != null) {
                smaSeries5.setColor(bDCOLOR_CHART_SMA5);
            }
        }
        SciChartSurface tickSurface2 = tickSurface;
        if (tickSurface2 != null) {
            styleSurface(tickSurface2);
        }
        SciChartSurface volumeSurface2 = volumeSurface;
        if (volumeSurface2 != null) {
            styleSurface(volumeSurface2);
        }
        surfaceGroup.add(tickSurface);
        surfaceGroup.add(volumeSurface);
        Integer lastIndex = -1;
        Integer firstIndex = 0;
        // The price label sits on the Y axis at X1 0 and Y1 -1 with empty text and is not
        // editable; its font uses the same scaled size 15 as the axis labels.
        if (priceLabel == null) {
            PriceAnnotation priceAnnotation = new PriceAnnotation((Context) styler.context);
            priceAnnotation.setAnnotationSurface(AnnotationSurface.YAxis);
            priceAnnotation.setX1(firstIndex);
            priceAnnotation.setY1(lastIndex);
            priceAnnotation.setIsEditable(false);
            priceAnnotation.setBackgroundColor(-16777216);
            priceAnnotation.setFormattedValue("");
            priceAnnotation.setIsEditable(false);
            priceLabel = priceAnnotation;
            int textSize = UiUtils.scaledSize(15);
            priceLabel.setFontStyle(new TextStyle(-1, textSize));
        }
        // The guide line starts at the same X1 0 and Y1 -1, is drawn above the chart with a 0.5
        // stroke, and cannot be edited.
        if (crosshairLine == null) {
            GuideLineAnnotation lineAnnotation = new GuideLineAnnotation((Context) styler.context);
            lineAnnotation.setX1(firstIndex);
            lineAnnotation.setY1(lastIndex);
            lineAnnotation.setIsEditable(false);
            StrokeBuilder strokeBuilder = new StrokeBuilder(lineAnnotation.getContext()).withThickness(0.5f);
            strokeBuilder.color = -65536;
            lineAnnotation.setStroke(strokeBuilder.build());
            lineAnnotation.setHorizontalGravity(5);
            lineAnnotation.setAnnotationSurface(AnnotationSurface.AboveChart);
            crosshairLine = lineAnnotation;
        }
        SurfaceUtils.attachListener(tickSurface, new UiTask2(8, this));
        SurfaceUtils.attachListener(volumeSurface, new RefreshTask2(8, this));
        // reset needs the surfaces, series and indicators built above; with no dataContext yet,
        // any updateSeries call it makes returns at once.
        reset();
        refreshModifiers();
        // Request types are derived from period last, so a later setDataContext subscribes with a
        // list that matches the current period.
        updateRequestTypes();
    }

    /**
     * Loads a batch of bars for chartPeriod. Switching period is not forced, so the chart resets
     * only when chartPeriod differs from the current one. The list is walked from its last element
     * to its first, dropping bars that fail the f_2.K date test or have a non-positive open, high,
     * low or close. Bars dated before currentBar, or every bar when there is no currentBar, go to
     * addBar. For an ascending list d1, d2, d3 on an empty chart, addBar appends d3 and then
     * prepends d2 and d1.
     */
    public static void applyBars(UCChartMiniView uCChartMiniView, ChartPeriod chartPeriod, ArrayList actualBars) {
        uCChartMiniView.selectPeriod(chartPeriod, false);
        int size = actualBars.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                PriceBar priceBar = (PriceBar) actualBars.get(i);
                if (!android.support.v4.media.f_2.K(priceBar.date) && priceBar.open > 0.0d && priceBar.high > 0.0d
                        && priceBar.low > 0.0d && priceBar.close > 0.0d) {
                    PriceBar priceBar2 = uCChartMiniView.currentBar;
                    if (priceBar2 != null) {
                        Date barDate = priceBar.date;
                        // bars not older than the live bar only refresh it
                        if (barDate.compareTo(priceBar2.date) != -1) {
                            // Only a bar with exactly the live bar's date goes to updateBar; later
                            // bars are skipped.
                            if (barDate.compareTo(uCChartMiniView.currentBar.date) == 0) {
                                uCChartMiniView.updateBar(priceBar);
                            }
                            continue;
                        }
                    }
                    uCChartMiniView.addBar(priceBar);
                }
            }
        }
        // Runs even when every bar was skipped, so a loading indicator set earlier is always
        // cleared.
        uCChartMiniView.setLoading(false);
    }

    /**
     * One pass that copies new tick-log entries into the chart. It runs only when no load is
     * active, at least one tick change is pending and loadRequested is clear. It loads only for
     * period ordinal 1 and a quote whose lastTickIndex is above zero. Entries absent from tickLogs
     * or rejected by isValidTick are skipped. The closing UI task is posted whenever the period
     * ordinal is 1, even when nothing loaded.
     */
    public static void loadTicks(UCChartMiniView uCChartMiniView) {
        if (!uCChartMiniView.loading && uCChartMiniView.pendingTicks > 0 && !uCChartMiniView.loadRequested) {
            uCChartMiniView.pendingTicks = 0;
            uCChartMiniView.loadRequested = true;
            if (uCChartMiniView.period.ordinal() == 1) {
                Quote quote = uCChartMiniView.dataContext;
                if (quote != null) {
                    int lastTick = quote.lastTickIndex;
                    if (lastTick > 0) {
                        // A start of zero or below, including the MIN_VALUE sentinel, measures the
                        // window back from lastTick; otherwise it extends back from the current
                        // start.
                        int start = uCChartMiniView.loadedStart;
                        // keep at most 500000 ticks before the newest one
                        int minIndex = Math.max((start <= 0 ? lastTick : start) - 500000, quote.firstTickIndex);
                        // First pass: with lastTick 1000 and firstTickIndex 1, minIndex is 1, the
                        // buffer is cleared and loadedEnd becomes 0, so the forward loop loads
                        // indexes 1 to 1000.
                        if (uCChartMiniView.loadedEnd == Integer.MIN_VALUE) {
                            uCChartMiniView.tickBuffer.clear();
                            uCChartMiniView.loadedEnd = minIndex - 1;
                        }
                        if (uCChartMiniView.loadedStart == Integer.MIN_VALUE) {
                            uCChartMiniView.loadedStart = minIndex;
                        }
                        // The indicator shows only for a gap of more than 10: 1000 - 0 shows it,
                        // while a later pass from 1000 to 1005 does not.
                        uCChartMiniView.setLoading(lastTick - uCChartMiniView.loadedEnd > 10);
                        // older ticks are put in front
                        for (int index = uCChartMiniView.loadedStart - 1; index > 0 && index >= minIndex; index--) {
                            // Example: loadedStart 500001 and firstTickIndex 1 give minIndex 1, so
                            // indexes 500000 down to 1 are each inserted at the front, and walking
                            // downward leaves them in ascending order.
                            TLogEntry tick = null;
                            if (uCChartMiniView.dataContext.tickLogs.containsKey(index)) {
                                tick = (TLogEntry) uCChartMiniView.dataContext.tickLogs.get(index);
                            }
                            if (tick != null && uCChartMiniView.isValidTick(tick)) {
                                uCChartMiniView.addTick(0, tick);
                            }
                        }
                        // newer ticks are appended
                        for (int index = uCChartMiniView.loadedEnd + 1; index <= lastTick; index++) {
                            TLogEntry tick;
                            if (uCChartMiniView.dataContext.tickLogs.containsKey(index)) {
                                tick = (TLogEntry) uCChartMiniView.dataContext.tickLogs.get(index);
                            } else {
                                tick = null;
                            }
                            if (tick != null && uCChartMiniView.isValidTick(tick)) {
                                uCChartMiniView.addTick(Integer.MAX_VALUE, tick);
                            }
                        }
                        // The window now covers minIndex through lastTick, including any entries
                        // skipped inside it, so those are not revisited.
                        uCChartMiniView.loadedEnd = lastTick;
                        uCChartMiniView.loadedStart = minIndex;
                        uCChartMiniView.setLoading(false);
                    }
                }
                UiUtils.runOnUiThread(new androidx.activity.b_2(6, uCChartMiniView));
            }
        }
    }

    /**
     * Writes one detail line for a bar, or for an empty PriceBar(0) when bar is null, as "[date]"
     * followed by label and value pairs for open, high, low, close and volume. Each value is
     * formatted by its own FormatType and each label comes from string resources.
     */
    public final void updateBarInfo(PriceBar bar) {
        if (bar == null) {
            bar = new PriceBar(0);
        }
        String formatDate = ValueFormatter.formatDate(FormatType.Date, bar.date);
        Locale locale = Locale.US;
        Object[] objArr = new Object[2];
        objArr[0] = UiUtils.getString(StringRes.LBL_OPEN_S);
        objArr[1] = ValueFormatter.formatDefaultValue(FormatType.Open, Double.valueOf(bar.open));
        Object[] objArr2 = new Object[2];
        objArr2[0] = UiUtils.getString(StringRes.LBL_HIGH_S);
        objArr2[1] = ValueFormatter.formatDefaultValue(FormatType.High, Double.valueOf(bar.high));
        Object[] objArr3 = new Object[2];
        objArr3[0] = UiUtils.getString(StringRes.LBL_LOW_S);
        objArr3[1] = ValueFormatter.formatDefaultValue(FormatType.Low, Double.valueOf(bar.low));
        Object[] objArr4 = new Object[2];
        objArr4[0] = UiUtils.getString(StringRes.LBL_CLOSE);
        objArr4[1] = ValueFormatter.formatDefaultValue(FormatType.Nominal, Double.valueOf(bar.close));
        Object[] objArr5 = new Object[2];
        objArr5[0] = UiUtils.getString(StringRes.LBL_VOLUME);
        objArr5[1] = ValueFormatter.formatDefaultValue(FormatType.Volume, Double.valueOf(bar.volume));
        String format = String.format(locale, "[%s]  %s  %s  %s  %s  %s", formatDate, String.format(locale, "%s: %s", objArr), String.format(locale, "%s: %s", objArr2), String.format(locale, "%s: %s", objArr3), String.format(locale, "%s: %s", objArr4), String.format(locale, "%s: %s", objArr5));
        setLabelText(views.detailLabel, format);
    }

    /**
     * Writes the detail line for a tick, or for an empty TLogEntry(0) when tick is null, as
     * "[time]" followed by price and volume pairs. A volume of Long.MIN_VALUE is formatted as NaN
     * rather than as a number, whereas addTick stores the same value as 0.
     */
    public final void updateTickInfo(TLogEntry tick) {
        double d;
        if (tick == null) {
            tick = new TLogEntry(0);
        }
        long size = tick.volume;
        if (size == Long.MIN_VALUE) {
            d = Double.NaN;
        } else {
            d = size;
        }
        String formatDate = ValueFormatter.formatDate(FormatType.Time, tick.tradeTime);
        Locale locale = Locale.US;
        Object[] objArr = new Object[2];
        objArr[0] = UiUtils.getString(StringRes.LBL_PRICE);
        objArr[1] = ValueFormatter.formatDefaultValue(FormatType.Nominal, Double.valueOf(tick.price));
        Object[] objArr2 = new Object[2];
        objArr2[0] = UiUtils.getString(StringRes.LBL_VOLUME);
        objArr2[1] = ValueFormatter.formatDefaultValue(FormatType.Volume, Double.valueOf(d));
        String format = String.format(locale, "[%s]  %s  %s", formatDate, String.format(locale, "%s: %s", objArr), String.format(locale, "%s: %s", objArr2));
        setLabelText(views.detailLabel, format);
    }

    /**
     * Re-reads theme colors for the detail text and for the candles' up and down strokes and
     * fills. With upIsPositive true, rising candles use the positive color and falling ones the
     * negative color; with it false the two are swapped. Axes and surfaces keep the colors set at
     * construction.
     */
    public final void applyColors(ThemeConfig themeConfig) {
        if (views.detailLabel != null) {
            views.detailLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        if (candleSeries != null) {
            int bGCOLOR_POSITIVE = UiUtils.getColor(ColorIds.BGCOLOR_POSITIVE);
            int bGCOLOR_NEGATIVE = UiUtils.getColor(ColorIds.BGCOLOR_NEGATIVE);
            boolean z = AppSettings.upIsPositive;
            b_2 b2Var = this.candleSeries;
            StrokeBuilder newStrokeBuilder = styler.newStrokeBuilder();
            newStrokeBuilder.color = z ? bGCOLOR_POSITIVE : bGCOLOR_NEGATIVE;
            StrokeStyle w_ = newStrokeBuilder.withThickness(0.7f).build();
            b2Var.C.setValue(w_);
            CandleSeries c2Var = candleSeries;
            SolidFillStyle solidFillStyle = new SolidFillStyle(z ? bGCOLOR_POSITIVE : bGCOLOR_NEGATIVE);
            c2Var.upFill.setValue(solidFillStyle);
            b_2 b2Var2 = candleSeries;
            StrokeBuilder newStrokeBuilder2 = styler.newStrokeBuilder();
            newStrokeBuilder2.color = z ? bGCOLOR_NEGATIVE : bGCOLOR_POSITIVE;
            StrokeStyle w_2 = newStrokeBuilder2.withThickness(0.7f).build();
            b2Var2.D.setValue(w_2);
            CandleSeries c2Var2 = candleSeries;
            SolidFillStyle solidFillStyle2 = new SolidFillStyle(z ? bGCOLOR_NEGATIVE : bGCOLOR_POSITIVE);
            c2Var2.downFill.setValue(solidFillStyle2);
        }
    }

    /**
     * Turns SMA lines on or off through each slot's period: the given values when show is true,
     * and 0 for all five slots when false. The indicators then get barBuffer to compute from, or
     * null when hidden; for example, show false with periods 5 and 10 stores 0 in every slot and
     * passes null.
     */
    public final void setSmaEnabled(boolean show, int sma1, int sma2, int sma3, int sma4, int sma5) {
        int alpha1 = show ? sma1 : 0;
        int alpha2 = show ? sma2 : 0;
        int alpha3 = show ? sma3 : 0;
        int alpha4 = show ? sma4 : 0;
        int alpha5 = show ? sma5 : 0;
        SmaIndicators smaIndicators2 = smaIndicators;
        if (smaIndicators2 != null) {
            SmaSeries smaSeries = smaIndicators2.sma1;
            if (smaSeries != null) {
                smaSeries.period = alpha1;
            }
            SmaSeries smaSeries2 = smaIndicators2.sma2;
            if (smaSeries2 != null) {
                smaSeries2.period = alpha2;
            }
            SmaSeries smaSeries3 = smaIndicators2.sma3;
            if (smaSeries3 != null) {
                smaSeries3.period = alpha3;
            }
            SmaSeries smaSeries4 = smaIndicators2.sma4;
            if (smaSeries4 != null) {
                smaSeries4.period = alpha4;
            }
            SmaSeries smaSeries5 = smaIndicators2.sma5;
            if (smaSeries5 != null) {
                smaSeries5.period = alpha5;
            }
            smaIndicators2.setBars(show ? barBuffer : null);
        }
    }

    /**
     * Puts the result of b() from each surface into its image view, tick first, then volume. The
     * images become visible only when show is true and both calls completed. Any exception hides
     * both views, though a tick image set before the exception stays in its view.
     */
    public final void updateSurfaceImages(boolean show) {
        ChartViews h1 = views;
        int visibility = View.VISIBLE;
        boolean imageOk = false;
        try {
            h1.tickImage.setImageBitmap(tickSurface.b());
            ((ImageView) h1.volumeImage).setImageBitmap(volumeSurface.b());
            imageOk = true;
        } catch (Exception unused) {
        }
        if (!show || !imageOk) {
            visibility = View.INVISIBLE;
        }
        h1.tickImage.setVisibility(visibility);
        ((ImageView) h1.volumeImage).setVisibility(visibility);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new UiUpdateTask(7, this));
        UiUtils.runOnUiThread(new IntViewTask(9, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setVisibility(View.INVISIBLE);
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule new tasks, so the field is nulled and later
            // refreshes need a new Timer.
            refreshTimer.purge();
            refreshTimer = null;
        }
        loadRequested = false;
    }

    /**
     * Adds a tick to tickBuffer, volumeSeries and tickSeries at the same position:
     * Integer.MAX_VALUE appends, and any other value inserts at index 0. Ticks with seconds below
     * 1 are ignored. A volume of Long.MIN_VALUE is stored as 0. Exceptions are caught and ignored.
     */
    public final void addTick(int position, TLogEntry bar) {
        int seconds = bar.seconds;
        if (seconds >= 1) {
            ArrayList arrayList = tickBuffer;
            TLogEntry previousTick = arrayList.size() > 0 ? (TLogEntry) android.support.v4.media.g_2.A(arrayList) : null;
            try {
                long volume = 0L;
                // seconds * 1000L is computed in long, so second counts above about 2147483 do not
                // overflow int; for example, 60 seconds becomes 60000 milliseconds.
                Date date = new Date(seconds > 0 ? seconds * 1000L : 0L);
                long j = bar.volume;
                if (j != Long.MIN_VALUE) {
                    volume = j;
                }
                // The first tick after reset turns auto range back on for both X axes, which reset
                // set to Never.
                if (previousTick == null) {
                    AutoRangeMode always = AutoRangeMode.Always;
                    dateAxis.setAutoRangeMode(always);
                    tickTimeAxis.setAutoRangeMode(always);
                }
                if (position == Integer.MAX_VALUE) {
                    arrayList.add(bar);
                    volumeSeries.append(date, (double) volume, new ItemMetadata(bar));
                    tickSeries.append(date, bar.price, new ItemMetadata(bar));
                } else {
                    volumeSeries.insert(0, date, (double) volume, new ItemMetadata(bar));
                    tickSeries.insert(0, date, bar.price, new ItemMetadata(bar));
                    arrayList.add(0, bar);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the view to an empty chart for the current period. It clears the buffers, series,
     * SMA input and controller indicators, and sets both X axes to Never auto range until data
     * arrives. Period ordinal 0 stops there, ordinal 1 shows the tick line with HH:mm labels, and
     * any other ordinal shows candles plus SMA lines. The mode's field is then passed to
     * updateSeries, which returns at once without a dataContext.
     */
    public final void reset() {
        loadedStart = Integer.MIN_VALUE;
        loadedEnd = Integer.MIN_VALUE;
        tickBuffer.clear();
        barBuffer.clear();
        currentBar = null;
        // Only the tick surface's series are removed; the period branch below adds back the ones
        // it needs.
        tickSurface.getRenderableSeries().clear();
        tickSeries.clear();
        ohlcSeries.clear();
        volumeSeries.clear();
        smaIndicators.setBars(null);
        ChartHolder chartHolder2 = chartHolder;
        if (chartHolder2 != null) {
            ChartController controller = chartHolder2.controller;
            if (controller != null) {
                ArrayList indicators = controller.indicators;
                if (indicators != null) {
                    // The SMA indicators are added again below in candle mode; clearing them here
                    // keeps them from being listed twice.
                    indicators.clear();
                }
            }
        }
        AutoRangeMode never = AutoRangeMode.Never;
        tickTimeAxis.setAutoRangeMode(never);
        dateAxis.setAutoRangeMode(never);
        int ordinal = period.ordinal();
        if (ordinal != 0) {
            OrderField field;
            if (ordinal != 1) {
                dateAxis.setLabelProvider(new DateAxisFormatter());
                // Month bars label the axis with month and year, and every other bar period with
                // day and month.
                String str = period == ChartPeriod.Month ? "M/yyyy" : "dd/MM";
                dateAxis.textFormat.setValue(str);
                tickSurface.getRenderableSeries().add(candleSeries);
                SmaIndicators smaIndicators2 = smaIndicators;
                if (smaIndicators2 != null) {
                    ArrayList arrayList = new ArrayList();
                    SmaSeries smaSeries = smaIndicators2.sma1;
                    if (smaSeries != null) {
                        arrayList.add(smaSeries.series);
                    }
                    SmaSeries smaSeries2 = smaIndicators2.sma2;
                    if (smaSeries2 != null) {
                        arrayList.add(smaSeries2.series);
                    }
                    SmaSeries smaSeries3 = smaIndicators2.sma3;
                    if (smaSeries3 != null) {
                        arrayList.add(smaSeries3.series);
                    }
                    SmaSeries smaSeries4 = smaIndicators2.sma4;
                    if (smaSeries4 != null) {
                        arrayList.add(smaSeries4.series);
                    }
                    SmaSeries smaSeries5 = smaIndicators2.sma5;
                    if (smaSeries5 != null) {
                        arrayList.add(smaSeries5.series);
                    }
                    // Null series entries are skipped, and each SMA line is kept out of the
                    // legend.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i) != null) {
                            SeriesBase smaLine = (LineSeries) arrayList.get(i);
                            smaLine.showInLegend.setBoolean(false);
                            tickSurface.getRenderableSeries().add(smaLine);
                        }
                    }
                }
                ChartHolder chartHolder3 = chartHolder;
                // The controller is created once, wrapping the candle series in a SeriesRenderer,
                // and reused on later resets.
                if (chartHolder3.controller == null) {
                    chartHolder3.controller = new ChartController(candleSeries.getContext(), new SeriesRenderer(candleSeries));
                }
                ChartHolder chartHolder4 = chartHolder;
                if (chartHolder4 != null) {
                    ChartController controller = chartHolder4.controller;
                    if (controller != null) {
                        SmaIndicators smaIndicators3 = smaIndicators;
                        if (smaIndicators3 != null) {
                            controller.indicators.add(smaIndicators3);
                        }
                    }
                }
                updateBarInfo(null);
                field = OrderField.TradeDate;
            } else {
                // In tick mode the date axis uses a label provider that receives this view, in
                // place of the date formatter used for bars.
                dateAxis.setLabelProvider(new TickLabelFormatter(this));
                dateAxis.textFormat.setValue("HH:mm");
                tickSurface.getRenderableSeries().add(tickLine);
                updateTickInfo(null);
                field = OrderField.TLogs;
            }
            updateSeries(field, dataContext);
        }
    }

    /**
     * Paints the surface and its series area with the application background and borders the
     * series area with a 1.0 stroke in the separator color; a null surface is ignored.
     */
    public final void styleSurface(SciChartSurface surface) {
        if (surface == null) {
            return;
        }
        int borderColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        int backColor = UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION);
        surface.setBackgroundColor(backColor);
        StrokeBuilder strokeBuilder = styler.newStrokeBuilder();
        strokeBuilder.color = borderColor;
        StrokeStyle strokeStyle = strokeBuilder.withThickness(1.0f).build();
        surface.setRenderableSeriesAreaBorderStyle(strokeStyle);
        surface.setRenderableSeriesAreaFillStyle(new SolidFillStyle(backColor));
    }

    /**
     * Replaces the selectable periods, builds one display name per period, and forces selectPeriod
     * so the chart resets even when the selected period did not change. Ordinal 1 maps to the tick
     * label, 11 to LBL_CHART_FF, and 4, 5 and 6 to daily, weekly and monthly; any other ordinal
     * shows "--". For example, ordinals 4 and 9 give the daily label and "--".
     */
    public final void setPeriods(ChartPeriod selectedPeriod, ArrayList newPeriods) {
        // Clear then copy, so the list ends up equal to newPeriods; an empty newPeriods leaves it
        // empty.
        synchronized (periods) {
            if (periods.size() > 0) {
                periods.clear();
            }
            if (newPeriods.size() > 0) {
                periods.addAll(newPeriods);
            }
        }
        ArrayList periodNames = new ArrayList();
        for (ChartPeriod item : (ArrayList<ChartPeriod>) periods) {
            int stringId = 0;
            int ordinal = item.ordinal();
            if (ordinal != 1) {
                if (ordinal != 11) {
                    switch (ordinal) {
                        case 4:
                            stringId = StringRes.LBL_CHART_DAILY;
                            break;
                        case 5:
                            stringId = StringRes.LBL_CHART_WEEKLY;
                            break;
                        case 6:
                            stringId = StringRes.LBL_CHART_MONTHLY;
                            break;
                    }
                } else {
                    stringId = StringRes.LBL_CHART_FF;
                }
            } else {
                stringId = StringRes.LBL_CHART_TICK;
            }
            periodNames.add(stringId != 0 ? UiUtils.getString(stringId) : "--");
        }
        UiUtils.runOnUiThread(new ListUpdateTask(this, periodNames, 4));
        selectPeriod(selectedPeriod, true);
    }

    /**
     * Applies the shared look to an axis. tickStyle true gives minor ticks without major grid or
     * bands, as used for both X axes; false gives major grid and bands without minor ticks, as
     * used for the price and volume axes. All axes share the scaled size 15 label text, 0.5 tick
     * and grid strokes in the separator color, and an application-colored border and band fill.
     */
    public final void styleAxis(StyledAxis axis, boolean tickStyle) {
        if (axis == null) {
            return;
        }
        axis.resetTickStyle();
        axis.resetGridStyle();
        boolean main = !tickStyle;
        axis.setShowMajorGrid(main);
        axis.setShowMinorTicks(tickStyle);
        axis.setShowMajorBands(main);
        float textSize = UiUtils.scaledSize(15);
        TextStyle textStyle = new TextStyle(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL), textSize);
        int separatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        int appColor = UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION);
        axis.setBandFill(new SolidFillStyle(appColor));
        StrokeBuilder strokeBuilder = styler.newStrokeBuilder();
        strokeBuilder.color = separatorColor;
        StrokeStyle strokeStyle = strokeBuilder.withThickness(0.5f).build();
        axis.setMajorGridStroke(strokeStyle);
        StrokeBuilder strokeBuilder2 = styler.newStrokeBuilder();
        strokeBuilder2.color = appColor;
        StrokeStyle strokeStyle2 = strokeBuilder2.withThickness(1.0f).build();
        axis.setBorderStroke(strokeStyle2);
        StrokeBuilder strokeBuilder3 = styler.newStrokeBuilder();
        strokeBuilder3.color = separatorColor;
        StrokeStyle strokeStyle3 = strokeBuilder3.withThickness(0.5f).build();
        axis.setMajorTickStroke(strokeStyle3);
        StrokeBuilder strokeBuilder4 = styler.newStrokeBuilder();
        strokeBuilder4.color = separatorColor;
        StrokeStyle strokeStyle4 = strokeBuilder4.withThickness(0.5f).build();
        axis.setMinorTickStroke(strokeStyle4);
        axis.setLabelStyle(textStyle);
    }

    /**
     * Routes one changed quote field by its OrderField ordinal; None or a null quote is ignored.
     * Ordinal 123 only counts a pending tick while the period is Tick, for loadTicks to pick up.
     * Ordinal 192 checks for a new day bar. Ordinals 220, 233, 234, 238, 242 and 248 copy quote
     * prices into currentBar, and every other ordinal is ignored. View updates are posted to the
     * UI thread, not done here.
     */
    public final void updateSeries(OrderField type, Quote context) {
        if (type.equals(OrderField.None) || context == null) {
            return;
        }
        // ordinals of the OrderField values this view subscribes to
        int ordinal = type.ordinal();
        if (ordinal == 123) {
            if (period == ChartPeriod.Tick) {
                pendingTicks++;
            }
            return;
        }
        Runnable listUpdateTask;
        if (ordinal != 192) {
            if (ordinal != 220 && ordinal != 238 && ordinal != 242 && ordinal != 248 && ordinal != 233
                    && ordinal != 234) {
                return;
            }
            // Within this class currentBar is set only in the Day branch below and cleared by
            // reset, so outside that case these fields are not copied.
            if (currentBar == null) {
                return;
            }
            // Each field is written only when it differs, then announced with notifyChanged for
            // that field; close 10.0 with nominal 10.5 sets close to 10.5 and notifies Close,
            // while equal values send nothing.
            if (currentBar.close != context.nominal) {
                currentBar.close = context.nominal;
                currentBar.notifyChanged(OrderField.Close);
            }
            if (currentBar.open != context.open) {
                currentBar.open = context.open;
                currentBar.notifyChanged(OrderField.Open);
            }
            if (currentBar.high != context.high) {
                currentBar.high = context.high;
                currentBar.notifyChanged(OrderField.High);
            }
            if (currentBar.low != context.low) {
                currentBar.low = context.low;
                currentBar.notifyChanged(OrderField.Low);
            }
            // A NaN turnover or volume from the quote is stored as 0.
            double turnover = Double.isNaN(context.turnover) ? 0.0d : context.turnover;
            if (currentBar.value != turnover) {
                currentBar.value = turnover;
                currentBar.notifyChanged(OrderField.Value);
            }
            double volume = Double.isNaN(context.volume) ? 0.0d : context.volume;
            if (currentBar.volume != volume) {
                currentBar.volume = volume;
                currentBar.notifyChanged(OrderField.Volume);
            }
            listUpdateTask = new UpdateRunnable(this, 0);
        } else {
            boolean newBarStarted = true;
            // Only the Day period tracks a live bar; for other periods this field changes nothing.
            if (period.equals(ChartPeriod.Day)) {
                PriceBar lastBar = null;
                if (barBuffer.size() > 0) {
                    lastBar = (PriceBar) android.support.v4.media.g_2.A(barBuffer);
                }
                // a new live bar starts when the trade date passes the last loaded bar
                if (!android.support.v4.media.f_2.K(context.tradeDate) && (lastBar == null || context.tradeDate.compareTo(lastBar.date) == 1)) {
                    PriceBar priceBar = currentBar;
                    // A trade date equal to the live bar's date starts nothing. With the last
                    // loaded bar on day D, tradeDate D+1 and no live bar, a bar for D+1 is created
                    // and the r_2 task is posted; a repeat event for D+1 then returns.
                    if (priceBar == null || context.tradeDate.compareTo(priceBar.date) != 0) {
                        currentBar = new PriceBar(context.tradeDate);
                    } else {
                        newBarStarted = false;
                    }
                } else {
                    // A trade date that fails the f_2.K test, or is not after the last loaded bar,
                    // drops the live bar.
                    currentBar = null;
                    newBarStarted = false;
                }
            } else {
                newBarStarted = false;
            }
            if (!newBarStarted) {
                return;
            }
            listUpdateTask = new r_2(this, context, 5);
        }
        UiUtils.runOnUiThread(listUpdateTask);
    }

    /**
     * Stores the flag first so loadTicks sees it immediately, then posts the indicator change to
     * the UI thread.
     */
    private void setLoading(boolean loading2) {
        this.loading = loading2;
        UiUtils.runOnUiThread(new LoadingTask(this, loading2, 0));
    }

    /**
     * Pushes a bar's values into the series at the index indexOf finds in barBuffer; a bar not in
     * the buffer is ignored. Non-positive open, high or low are drawn as close, so open 0 with
     * close 12.5 draws open 12.5. Volume, the SMA values and the detail line follow. Exceptions
     * are caught and ignored.
     */
    public final void updateBar(PriceBar bar) {
        if (bar == null) {
            return;
        }
        ArrayList arrayList = barBuffer;
        int index = arrayList.indexOf(bar);
        if (index == -1) {
            return;
        }
        try {
            DatedOhlcSet ohlc = ohlcSeries;
            if (ohlc != null && volumeSeries != null) {
                double d = bar.open > 0.0d ? bar.open : bar.close;
                double d2 = bar.high > 0.0d ? bar.high : bar.close;
                double d3 = bar.low > 0.0d ? bar.low : bar.close;
                ohlc.update(index, Double.valueOf(d), Double.valueOf(d2), Double.valueOf(d3), Double.valueOf(bar.close), new ItemMetadata(bar));
                volumeSeries.update(index, bar.volume);
                smaIndicators.onBarUpdated(bar, arrayList);
                updateBarInfo(bar);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Replays every subscribed field through updateSeries, using an empty Quote(null) when there
     * is no data context, then posts UpdateRunnable 1. Holding the requestTypes lock during the
     * loop keeps updateRequestTypes from rewriting the list midway.
     */
    @Override
    public final void refresh() {
        refreshPending = false;
        Quote ctx = dataContext;
        if (ctx == null) {
            ctx = new Quote(null);
        }
        synchronized (requestTypes) {
            for (OrderField type : (ArrayList<OrderField>) requestTypes) {
                updateSeries(type, ctx);
            }
        }
        UiUtils.runOnUiThread(new UpdateRunnable(this, 1));
    }

    /**
     * Places a bar by date against barBuffer. A bar into an empty buffer, or later than the last
     * stored bar, is appended and shown in the detail line; one within the stored range goes to
     * updateBar; one earlier than the first stored bar is prepended. The series store addDate,
     * computed by f_2.m from the app time zone and the bar date, while comparisons use bar.date.
     * Exceptions are caught and ignored.
     */
    public final void addBar(PriceBar bar) {
        if (bar == null) {
            return;
        }
        try {
            Date priceBarDate = bar.date;
            ArrayList arrayList = barBuffer;
            PriceBar firstBar = arrayList.size() > 0 ? (PriceBar) android.support.v4.media.g_2.m(arrayList) : null;
            PriceBar lastBar = arrayList.size() > 0 ? (PriceBar) android.support.v4.media.g_2.A(arrayList) : null;
            Date addDate = android.support.v4.media.f_2.m(AppSettings.getTimeZone(), priceBarDate);
            if (lastBar != null && priceBarDate.compareTo(lastBar.date) != 1) {
                // bars inside the loaded range only update the stored one
                if (firstBar != null && priceBarDate.compareTo(firstBar.date) != -1) {
                    updateBar(bar);
                    return;
                }
                // Prepending leaves the detail line on the last bar it showed.
                volumeSeries.insert(0, addDate, bar.volume, new ItemMetadata(bar));
                ohlcSeries.prepend(addDate, bar.open, bar.high, bar.low, bar.close, new ItemMetadata(bar));
                arrayList.add(0, bar);
                smaIndicators.onBarAdded(bar, arrayList);
                return;
            }
            // The first bar after reset turns auto range back on for both X axes.
            if (lastBar == null) {
                AutoRangeMode always = AutoRangeMode.Always;
                tickTimeAxis.setAutoRangeMode(always);
                dateAxis.setAutoRangeMode(always);
            }
            volumeSeries.append(addDate, bar.volume, new ItemMetadata(bar));
            ohlcSeries.append(addDate, bar.open, bar.high, bar.low, bar.close, new ItemMetadata(bar));
            arrayList.add(bar);
            smaIndicators.onBarAdded(bar, arrayList);
            updateBarInfo(bar);
        } catch (Exception unused) {
        }
    }

    /**
     * Switches to selectedPeriod unless it is already current and force is false. A period not in
     * periods is replaced by g_2.m of that list, or by None when the list is empty, in which case
     * SelectionTask receives index -1. With a data context, the listener is registered again with
     * the request types for the new period. reset then clears and rebuilds the chart.
     */
    public final void selectPeriod(ChartPeriod selectedPeriod, boolean force) {
        if (!force && period == selectedPeriod) {
            return;
        }
        loadRequested = false;
        period = selectedPeriod;
        ArrayList arrayList = periods;
        if (!arrayList.contains(selectedPeriod)) {
            period = arrayList.size() > 0 ? (ChartPeriod) android.support.v4.media.g_2.m(arrayList) : ChartPeriod.None;
        }
        int selIndex = arrayList.indexOf(period);
        UiUtils.runOnUiThread(new SelectionTask(selIndex, 0, this));
        DataSource source = dataContext;
        if (source != null) {
            source.removeListener(this);
            updateRequestTypes();
            dataContext.addListener(this, requestTypes);
        }
        reset();
    }

    @Override
    public final void onSelectionChanged(UCTextSelectView textSelect, int selIndex) {
        ArrayList arrayList = periods;
        selectPeriod(selIndex < arrayList.size() ? (ChartPeriod) arrayList.get(selIndex) : ChartPeriod.None, false);
        BaseFragment fragment = this.listener;
        if (fragment != null) {
            ((ChartMiniHost) fragment).onPeriodChanged(period);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        touchActive = event.getAction() == 2 || event.getAction() == 0;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onDataChanged(DataSource src, OrderField type) {
        if (src instanceof Quote) {
            Quote quote = (Quote) src;
            if (quote == dataContext) {
                updateSeries(type, quote);
            }
        }
    }

    /**
     * Decides whether a tick-log entry is charted: no data context or seconds below 1 rejects it.
     * Market ordinals 0, 2 and 3 accept any trade type, 4 to 6 accept "@" or "0", and every other
     * ordinal accepts "B" or "A".
     */
    public final boolean isValidTick(TLogEntry tick) {
        Quote quote = dataContext;
        if (quote == null || tick.seconds < 1) {
            return false;
        }
        // accepted trade types depend on the market of the quote
        switch (quote.marketType.ordinal()) {
            case 0:
            case 2:
            case 3:
                return true;
            case 4:
            case 5:
            case 6:
                return tick.tradeType.equals("@") || tick.tradeType.equals("0");
            default:
                return tick.tradeType.equals("B") || tick.tradeType.equals("A");
        }
    }

    /**
     * Moves the listener from the old quote to the new one, then always forces the Month period
     * and refreshes, with selectPeriod's fallback applying when Month is not offered. A null quote
     * leaves the view without a source: selectPeriod skips registration, and refresh replays the
     * fields against an empty Quote.
     */
    public void setDataContext(Quote quote) {
        DataSource source = dataContext;
        if (source != null) {
            source.removeListener(this);
            dataContext = null;
        }
        if (quote != null) {
            dataContext = quote;
            updateRequestTypes();
            dataContext.addListener(this, requestTypes);
        }
        selectPeriod(ChartPeriod.Month, true);
        refresh();
    }

    /**
     * Not forced, unlike the selectPeriod calls in setPeriods and setDataContext, so picking the
     * current period keeps the chart as it is.
     */
    public void setSelected(ChartPeriod chartPeriod) {
        selectPeriod(chartPeriod, false);
    }

    /**
     * Rebuilds the subscribed fields from period: Tick adds TLogs, Day adds trade date, open,
     * high, low, nominal and volume, and every other period leaves the list empty. selectPeriod
     * and setDataContext call this right before addListener.
     */
    public final void updateRequestTypes() {
        synchronized (requestTypes) {
            if (requestTypes.size() > 0) {
                requestTypes.clear();
            }
            if (period == ChartPeriod.Tick) {
                requestTypes.add(OrderField.TLogs);
            }
            if (period == ChartPeriod.Day) {
                requestTypes.add(OrderField.TradeDate);
                requestTypes.add(OrderField.Open);
                requestTypes.add(OrderField.High);
                requestTypes.add(OrderField.Low);
                requestTypes.add(OrderField.Nominal);
                requestTypes.add(OrderField.Volume);
            }
        }
    }

    /**
     * Reinstalls interactionModifier as the only modifier of the tick surface and, when any tick
     * or bar is loaded, turns auto range on for both X axes before calling y() on the tick
     * surface.
     */
    public final void refreshModifiers() {
        tickSurface.getChartModifiers().clear();
        tickSurface.getChartModifiers().add(interactionModifier);
        if (tickBuffer.size() > 0 || barBuffer.size() > 0) {
            AutoRangeMode always = AutoRangeMode.Always;
            dateAxis.setAutoRangeMode(always);
            tickTimeAxis.setAutoRangeMode(always);
        }
        tickSurface.y();
    }

    /**
     * Shows the loading state at once and posts a DelayedLoadTask with the period and bars to the
     * main thread 1000 ms later; applyBars clears the loading flag when it finishes.
     */
    public final void loadWithDelay(ChartPeriod targetPeriod, ArrayList actualBars) {
        setLoading(true);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadTask(this, targetPeriod, actualBars), 1000L);
    }
}

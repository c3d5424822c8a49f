/*
 * Builds a chart settings panel from an inflated layout and keeps its widgets in sync with five
 * setting values: chart type, day range, three moving-average numbers and an RSI number. The
 * constructor inflates the layout and stores each widget in the view holder. It then sets the
 * fixed day-range captions and gives each group of widgets one shared click listener. Every setter
 * stores its value and calls refreshViews. refreshViews redraws all the groups from the fields.
 * runOnMainThread runs a task at once when the caller is already on the context's main thread, and
 * otherwise queues it there.
 */
package app.infobar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Chart setting select view that allows user to select chart type, day range, moving average and RSI values.
 */
public final class  ChartSettingSelectView extends RelativeLayout {

    //region Configuration values
    public static final int defaultValue = 0;

    /** Delegate object for [[ChartSettingSelectView]]. */
    public chart.ChartSettingListener chartListener = null;
    /**
     * Holds references filled in once by the constructor; refreshViews and the two update methods
     * read every widget through it.
     */
    public final ChartSettingViews viewHolder = new ChartSettingViews();
    /**
     * Starts as Line, so the line image is the activated one right after construction; dayRange
     * likewise starts on the one-year label.
     */
    public       ChartType chartType    = ChartType.Line;
    public       DayRange  dayRange     = DayRange.OneYear;
    public Context context;
    /**
     * Boxed values: refreshViews calls toString on each, so setting any of them to null would make
     * the next refresh throw a NullPointerException.
     */
    public Integer rsi = 9, ma1 = 9, ma2 = 8, ma3 = 50;
    //endregion

    //region Public methods
    public void setType(ChartType type) {
        // Each setter redraws every group, not just the one it changed, so the panel always
        // matches all fields.
        chartType = type;
        refreshViews();
    }

    /**
     * The int argument is autoboxed into the Integer field that refreshViews later prints.
     */
    public void setRSI(int rsi) {
        this.rsi = rsi;
        refreshViews();
    }

    public void setDayRange(DayRange dayRange) {
        this.dayRange = dayRange;
        refreshViews();
    }
    //endregion

    //region Initialisation
    /**
     * Initialises chart setting select view.
     * @param context should be the [Activity] that calls it.
     */
    public ChartSettingSelectView(Activity context) {
        // Field initialisers, including viewHolder, run after this super call and before the
        // statements below.
        super(context);

        this.context = context;

        //region View inflation
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children become children of this view, so
        // the findViewById calls below can find them on this.
        layoutInflater.inflate(app.listeners.LayoutIds.uc_chart_setting_select_view, this, true);
        RelativeLayout v = (RelativeLayout) findViewById(app.listeners.ViewIds.view_SelectViewContainer);
        viewHolder.shadowView = findViewById(app.listeners.ViewIds.view_SelectViewShadow);
        viewHolder.backgroundView = (RelativeLayout) findViewById(app.listeners.ViewIds.view_SelectViewBackground);
        viewHolder.titleLabel = (TextView) findViewById(app.listeners.ViewIds.textView_SelectViewTitle);
        viewHolder.typeTitleLabel = (TextView) findViewById(app.listeners.ViewIds.textView_TypeTitle);
        viewHolder.typeBarImage = (ImageView) findViewById(app.listeners.ViewIds.imageView_TypeBar);
        viewHolder.typeLineImage = (ImageView) findViewById(app.listeners.ViewIds.imageView_TypeLine);
        viewHolder.typeStickImage = (ImageView) findViewById(app.listeners.ViewIds.imageView_TypeStick);
        viewHolder.dayRangeTitleLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeTitle);
        viewHolder.oneMonthLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeOneMonth);
        viewHolder.twoMonthLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeTwoMonth);
        viewHolder.threeMonthLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeThreeMonth);
        viewHolder.sixMonthLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeSixMonth);
        viewHolder.oneYearLabel = (TextView) findViewById(app.listeners.ViewIds.textView_DayRangeOneYear);
        // The captions are fixed here; which label is highlighted is decided later from dayRange.
        viewHolder.oneMonthLabel.setText("1M");
        viewHolder.twoMonthLabel.setText("2M");
        viewHolder.threeMonthLabel.setText("3M");
        viewHolder.sixMonthLabel.setText("6M");
        viewHolder.oneYearLabel.setText("1Y");
        viewHolder.maTitleLabel = (TextView) findViewById(app.listeners.ViewIds.textView_MaTitle);
        viewHolder.ma1View = findViewById(app.listeners.ViewIds.view_Ma1);
        viewHolder.ma1Label = (TextView) findViewById(app.listeners.ViewIds.textView_Ma1);
        viewHolder.ma2View = findViewById(app.listeners.ViewIds.view_Ma2);
        viewHolder.ma2Label = (TextView) findViewById(app.listeners.ViewIds.textView_Ma2);
        viewHolder.ma3View = findViewById(app.listeners.ViewIds.view_Ma3);
        viewHolder.ma3Label = (TextView) findViewById(app.listeners.ViewIds.textView_Ma3);
        viewHolder.rsiTitleLabel = (TextView) findViewById(app.listeners.ViewIds.textView_RsiTitle);
        viewHolder.rsiView = findViewById(app.listeners.ViewIds.view_Rsi);
        viewHolder.rsiLabel = (TextView) findViewById(app.listeners.ViewIds.textView_Rsi);
        //endregion

        //region Event registration
        app.ui.tasks.CancelClickListener typeClickListener = new app.ui.tasks.CancelClickListener(27, this);
        // One listener instance serves all three type images.
        viewHolder.typeBarImage.setOnClickListener(typeClickListener);
        viewHolder.typeLineImage.setOnClickListener(typeClickListener);
        viewHolder.typeStickImage.setOnClickListener(typeClickListener);
        app.listeners.ViewClickDispatcher dayRangeClickListener = new app.listeners.ViewClickDispatcher(27, this);
        viewHolder.oneMonthLabel.setOnClickListener(dayRangeClickListener);
        viewHolder.twoMonthLabel.setOnClickListener(dayRangeClickListener);
        viewHolder.threeMonthLabel.setOnClickListener(dayRangeClickListener);
        viewHolder.sixMonthLabel.setOnClickListener(dayRangeClickListener);
        viewHolder.oneYearLabel.setOnClickListener(dayRangeClickListener);
        // One number listener serves all four numeric labels; the string tags set below are the
        // only thing that tells the labels apart.
        inputs.NumberClickListener numberClickListener = new inputs.NumberClickListener(1, this);
        viewHolder.ma1Label.setOnClickListener(numberClickListener);
        viewHolder.ma1Label.setTag("ma1");
        viewHolder.ma2Label.setOnClickListener(numberClickListener);
        viewHolder.ma2Label.setTag("ma2");
        viewHolder.ma3Label.setOnClickListener(numberClickListener);
        viewHolder.ma3Label.setTag("ma3");
        viewHolder.rsiLabel.setOnClickListener(numberClickListener);
        viewHolder.rsiLabel.setTag("rsi");
        //endregion

        refreshViews();
    }
    //endregion

    //region Workers
    public final void refreshViews() {

        ChartSettingViews vh = viewHolder;

        if (vh == null) { return; }

        // Type buttons and day-range labels are redrawn before the numeric labels are filled in.
        updateChartTypeButtons();
        updateDayRangeButtons();

        // Shows the current values as plain integers; with the defaults the labels read 9, 8, 50
        // and, for RSI, 9.
        vh.ma1Label.setText(ma1.toString());
        vh.ma2Label.setText(ma2.toString());
        vh.ma3Label.setText(ma3.toString());
        vh.rsiLabel.setText(rsi.toString());
    }

    public final void updateChartTypeButtons() {
        if (viewHolder != null) {
            // At most one image ends up activated, and exactly one when chartType is Bar, Line or
            // Stick. A null chartType would throw here.
            viewHolder.typeBarImage.setActivated(chartType.equals(ChartType.Bar));
            viewHolder.typeLineImage.setActivated(chartType.equals(ChartType.Line));
            viewHolder.typeStickImage.setActivated(chartType.equals(ChartType.Stick));
        }
    }

    public final void updateDayRangeButtons() {
        // Example: with dayRange OneYear only oneYear is true, so only the 1Y label is activated.
        // A null dayRange would throw on the first equals.
        boolean oneMonth = dayRange.equals(DayRange.OneMonth);
        boolean twoMonth = dayRange.equals(DayRange.TwoMonth);
        boolean threeMonth = dayRange.equals(DayRange.ThreeMonth);
        boolean sixMonth = dayRange.equals(DayRange.SixMonth);
        boolean oneYear = dayRange.equals(DayRange.OneYear);
        ChartSettingViews vh = viewHolder;

        vh.oneMonthLabel.setActivated(oneMonth);
        vh.twoMonthLabel.setActivated(twoMonth);
        vh.threeMonthLabel.setActivated(threeMonth);
        vh.sixMonthLabel.setActivated(sixMonth);
        vh.oneYearLabel.setActivated(oneYear);
        // The selected label gets the white text colour and the rest get the caption colour,
        // matching the activated flags set above.
        vh.oneMonthLabel.setTextColor(app.format.UiUtils.getColor(oneMonth ? app.listeners.ColorIds.FGCOLOR_TEXT_DEF_WHITE : app.listeners.ColorIds.FGCOLOR_TEXT_CAP));
        vh.twoMonthLabel.setTextColor(app.format.UiUtils.getColor(twoMonth ? app.listeners.ColorIds.FGCOLOR_TEXT_DEF_WHITE : app.listeners.ColorIds.FGCOLOR_TEXT_CAP));
        vh.threeMonthLabel.setTextColor(app.format.UiUtils.getColor(threeMonth ? app.listeners.ColorIds.FGCOLOR_TEXT_DEF_WHITE : app.listeners.ColorIds.FGCOLOR_TEXT_CAP));
        vh.sixMonthLabel.setTextColor(app.format.UiUtils.getColor(sixMonth ? app.listeners.ColorIds.FGCOLOR_TEXT_DEF_WHITE : app.listeners.ColorIds.FGCOLOR_TEXT_CAP));
        vh.oneYearLabel.setTextColor(app.format.UiUtils.getColor(oneYear ? app.listeners.ColorIds.FGCOLOR_TEXT_DEF_WHITE : app.listeners.ColorIds.FGCOLOR_TEXT_CAP));
    }

    /**
     *  It is to encapsulate things to be processed on the main UI thread only.
     *  @param task Task to be invoked on main thread at a later stage.
     */
    public final void runOnMainThread(Runnable task) {

        Context context = this.context;

        // Without a context there is no main looper, so the task is dropped and never runs.
        if (context == null) { return; }

        Looper looper = context.getMainLooper();

        // Comparing against the looper's own thread lets callers on the main thread run the task
        // synchronously, before this method returns.
        if (Thread.currentThread() == looper.getThread()) {
            // Run it right away
            task.run();
        } else {
            // Put the request into the FIFO queue to run it later
            Handler uiQueue = new Handler(looper);
            // A new Handler bound to the main looper queues the task behind any messages already
            // waiting there.
            uiQueue.post(task);
        }
    }
    //endregion
}

/*
 * Holds the view references of the chart settings panel, grouped as the panel shows them. The
 * groups are the chart type images (bar, line, stick), the day range labels from one month to one
 * year, three moving average labels and one RSI label, each under its own title label. There is no
 * constructor, so every field starts null until assigned.
 */
package app.infobar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of the chart settings panel. */
public final class ChartSettingViews {
    public RelativeLayout backgroundView;
    public TextView titleLabel;
    public TextView typeTitleLabel;
    public ImageView typeBarImage;
    public ImageView typeLineImage;
    public ImageView typeStickImage;
    public TextView dayRangeTitleLabel;
    public TextView oneMonthLabel;
    public TextView twoMonthLabel;
    public TextView threeMonthLabel;
    public TextView sixMonthLabel;
    public TextView oneYearLabel;
    public TextView maTitleLabel;
    public TextView ma1Label;
    public TextView ma2Label;
    public TextView ma3Label;
    public TextView rsiTitleLabel;
    public TextView rsiLabel;
    public View shadowView;
    public View ma1View;
    public View ma2View;
    public View ma3View;
    public View rsiView;
}

/*
 * Holds plain references to the chart screen's title bar, tool buttons, chart and indicator
 * parameter views. It has no logic and no constructor of its own, so every field stays null until
 * the screen assigns it.
 */
package app.chart2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/**
 * The views of the chart screen's title bar and indicator settings.
 */
public final class HeaderViews {
    public Button autoButton;
    public CustImageButton backButton;
    public ImageView backIcon;
    /**
     * btnBack and backButton are separate fields of the same type; assigning one leaves the other
     * null.
     */
    public CustImageButton btnBack;
    /**
     * Six lower and six upper parameter buttons are kept as numbered fields, from 1 to 6.
     */
    public Button btnLowerParam1;
    public Button btnLowerParam2;
    public Button btnLowerParam3;
    public Button btnLowerParam4;
    public Button btnLowerParam5;
    public Button btnLowerParam6;
    public Button btnSelTA;
    public Button btnUpperParam1;
    public Button btnUpperParam2;
    public Button btnUpperParam3;
    public Button btnUpperParam4;
    public Button btnUpperParam5;
    public Button btnUpperParam6;
    public UCChartMiniView chart;
    public Button cursorButton;
    public TextView exchangeLabel;
    public ImageView imgTitleTop;
    public TextView lblSelLowerTA;
    public TextView lblSelUpperTA;
    public TextView lblTitle;
    /**
     * The upper parameter labels go only up to 5, while the upper parameter views and buttons go
     * up to 6.
     */
    public TextView lblUpperParam1;
    public TextView lblUpperParam2;
    public TextView lblUpperParam3;
    public TextView lblUpperParam4;
    public TextView lblUpperParam5;
    public TextView leftText;
    public TextView nameLabel;
    public TextView rightText;
    public View separator1;
    public View separator2;
    public View separator3;
    public View separator4;
    public CustImageButton settingButton;
    public CustImageButton shareButton;
    public TextView symbolLabel;
    public View titleBg;
    public View titleLayout;
    public TextView titleText;
    public ImageView titleTopImage;
    public View viewParamLowerTA;
    public View viewParamUpperTA;
    public View viewSepH1;
    public View viewSepH2;
    public View viewSepV1;
    public View viewSepV2;
    public View viewTitle;
    public View viewUpperParam1;
    public View viewUpperParam2;
    public View viewUpperParam3;
    public View viewUpperParam4;
    public View viewUpperParam5;
    public View viewUpperParam6;
    public CustImageButton zoomButton;
    /**
     * The fields from upperLabel to lowerButton are declared as plain View, unlike the Button and
     * TextView fields above, so any text or button call on them needs a cast.
     */
    public View upperLabel;
    public View upperValue;
    public View lowerLabel;
    public View lowerValue;
    public View upperButton;
    public View lowerButton;
}

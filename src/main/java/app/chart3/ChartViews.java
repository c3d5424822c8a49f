/*
 * Holds the chart screen's views in public fields that the screen's posted tasks and listeners
 * read; the ones that use them check a field for null first, so a view not yet bound is skipped.
 */
package app.chart3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustWebView;

/**
 * The views of the chart screen.
 */
public final class ChartViews {
    public ImageButton addToMyQuoteButton;
    /**
     * Chart type images whose selected state TypeButtonTask sets from its flags.
     */
    public ImageView barTypeImage;
    public ImageView chartImage;
    public CustWebView chartWebView;
    public View containerSeparator;
    public CustImageButton drawerButton;
    public ImageView lineTypeImage;
    /**
     * FieldVisibilityTask sets its text and switches it between VISIBLE and INVISIBLE, so it keeps
     * its space when hidden.
     */
    public TextView marketLabel;
    public ImageView myQuoteImage;
    public TextView ohlcvLabel;
    /**
     * Range labels that RangeButtonTask marks selected and colours, one label per flag.
     */
    public TextView oneMonthLabel;
    public TextView oneYearLabel;
    public ViewGroup panel;
    public View panelSeparator;
    public ImageView settingButton;
    public TextView sixMonthLabel;
    public ImageView stickTypeImage;
    public com.taltelin.mobilecore.customctrl.CustEditText symbolInput;
    public TextView symbolNameLabel;
    public TextView threeMonthLabel;
    public View topBackground;
    public TextView twoMonthLabel;
    public TextView unavailableLabel;
    /**
     * TextUpdateTask stores the underlying symbol as this button's tag and sets its visibility.
     */
    public Button underlyingButton;
}

/*
 * Groups the trade log screen's views in one holder with no logic. Every field is public and
 * mutable, and stays null until something assigns it. Tasks posted to the screen read these fields
 * when they run, for example LoadingUpdateTask with loadingBar and StatusLabelTask with
 * messageView. Each of those tasks checks its field for null first, so a field left unset makes
 * that task skip its update.
 */
package app.tlog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/** The views of the trade log screen. */
public final class DetailViews {
    public CustEditText symbolText;
    public TextView symbolNameLabel;
    public ImageButton addToMyQuoteButton;
    public ImageView indexTypeImage;
    public ImageView myQuoteImage;
    public TextView udrlyStockButton;
    public View bidAskView;
    public TextView bidCaption;
    public TextView askCaption;
    public TextView bidValue;
    public TextView askValue;
    public View sep1;
    public UCChartTLogView chartH;
    public UCChartTLogView chartV;
    /**
     * A third chart reference, separate from chartH and chartV; nothing in this holder ties it to
     * either one.
     */
    public UCChartTLogView activeChart;
    public TextView vwapCaption;
    public TextView totalCaption;
    public TextView vwapValue;
    public TextView totalValue;
    public TextView buyCaption;
    public TextView sellCaption;
    public TextView otherCaption;
    public View vwapRow;
    public View footerRow;
    public View ratioBar;
    public View tableView;
    public View sepH1;
    public View sepH2;
    public View sepV1;
    public View containerSep;
    public View containerSep2;
    public View colorBuy;
    public View colorSell;
    public View colorOther;
    public FrameLayout chartScrollH;
    public FrameLayout chartScrollV;
    public FrameLayout chartContainer;
    public TextView marketLabel;
    /**
     * Read by LoadingUpdateTask, which returns without changing anything while this is null.
     */
    public View loadingBar;
    public View selectDayContainer;
    public TextView selectDayLabel;
    public BorderBackgroundView bidBackground;
    public BorderBackgroundView askBackground;
    public View emptyView;
    /**
     * Read by StatusLabelTask for the quote's status text and its visibility; while this is null,
     * that task does nothing.
     */
    public TextView messageView;
}

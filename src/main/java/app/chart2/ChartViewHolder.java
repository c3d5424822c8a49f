package app.chart2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the full-size chart screen: title bar, quote labels, tool buttons and the chart.
 */
public final class ChartViewHolder {
    public final int kind;
    public View chart;
    public ImageView titleTopImage;
    public View titleLayout;
    public TextView nameLabel;
    public TextView symbolLabel;
    public TextView exchangeLabel;
    public CustImageButton backButton;
    public CustImageButton zoomButton;
    public CustImageButton shareButton;
    public Button cursorButton;
    public Button autoButton;
    public View settingButton;

    public ChartViewHolder(int kind) {
        this.kind = kind;
    }
}

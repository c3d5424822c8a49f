/*
 * Holds the mini chart control's views as public fields, each null until set elsewhere.
 */
package chartmini;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the mini chart control.
 */
public final class ChartViews {
    public TextView detailLabel;
    public CustImageButton expandButton;
    public View loadingView;
    public UCTextSelectView periodSelect;
    public View separator;
    public ImageView tickImage;
    public ImageView volumeImage;
}

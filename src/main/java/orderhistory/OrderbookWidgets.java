/*
 * Holds the view references of the order history screen. To the base class's filter button and
 * icon it adds the query controls, the captions, values, separators and containers of the side,
 * status and date filters, the stock code input with its buttons, and an unavailable label. All
 * fields start null.
 */
package orderhistory;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The views of the order history screen. */
public final class OrderbookWidgets extends HistOrderWidgets {
    public Button queryButton;
    public ImageButton queryIcon;
    public TextView buySellCaption;
    public TextView statusCaption;
    public TextView dateFromCaption;
    public TextView dateToCaption;
    public TextView dateFromValue;
    public TextView dateToValue;
    public View buySellSep;
    public View statusSep;
    public View dateFromSep;
    public View dateToSep;
    public View buttonSep;
    public View indicationBg;
    public RelativeLayout buySellContainer;
    public RelativeLayout statusContainer;
    public TextView buySellValue;
    public TextView statusValue;
    public RelativeLayout dateFromContainer;
    public RelativeLayout dateToContainer;
    public RelativeLayout container;
    /**
     * The history screen's click and tap listeners check this for null and fall back to a plain
     * refresh when it is absent.
     */
    public CustEditText stockCodeEdit;
    public CustImageButton cancelButton;
    public CustImageButton settingButton;
    public TextView unavailableLabel;
}

/*
 * Holds the cancel order screen's views as public fields with no logic. Posted tasks fill them in:
 * PriceRowsRunnable shows or hides the price caption and value pairs, and StatusRunnable writes
 * statusValue. Each task skips a null view.
 */
package app.trade.amend;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the cancel order screen.
 */
public final class CancelOrderViews {
    public TextView title;
    public ImageView titleTop;
    public RelativeLayout titleBar;
    public CustImageButton backButton;
    public TextView orderName;
    public TextView name;
    public TextView symbol;
    public TextView exchange;
    public Button confirmButton;
    public TextView statusValue;
    public TextView orderTypeValue;
    public TextView validityValue;
    public TextView price1Caption;
    public TextView price1Value;
    /**
     * The second and third price pairs are toggled by PriceRowsRunnable, each caption together
     * with its value.
     */
    public TextView price2Caption;
    public TextView price2Value;
    public TextView price3Caption;
    public TextView price3Value;
    public TextView qtyCaption;
    public TextView qtyValue;
}

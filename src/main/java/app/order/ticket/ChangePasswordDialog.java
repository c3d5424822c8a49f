/*
 * Holds references to the equity ticket's views and does nothing itself; every field stays null
 * until a caller assigns it. The ticket's posted tasks read these fields and skip any that are
 * null. ChartViews sets the backgrounds of the three price buttons and the quantity button,
 * InputStateRunnable enables the inputs in groups, and SubmitStateRunnable shows or hides the
 * price and expiry rows.
 */
package app.order.ticket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.panel.SelectionPanel;
import app.ui.tasks.AnchoredPopupDialog;

/**
 * The views of the equity ticket: price and quantity inputs with their buttons, and the order panels.
 */
public final class ChangePasswordDialog {
    public View amountContainer;
    public View amountLabel;
    public View amountValue;
    /**
     * buyButton and sellButton are enabled and disabled together with the first two prices and the
     * quantity, under the same flag.
     */
    public Button buyButton;
    public View currencyValue;
    public View downArrowImage;
    public View extraContainer;
    public View gtdButton;
    /**
     * gtdContainer is hidden by SubmitStateRunnable when the order is GTT. It is also enabled,
     * together with gtdButton, by InputStateRunnable's expiry flag.
     */
    public View gtdContainer;
    public View gtdLabel;
    public View gtdValue;
    public View marketPrice1Label;
    public View maxQtyLabel;
    public View maxQtyValue;
    public View multiplierContainer;
    public View multiplierLabel;
    public View multiplierValue;
    public AnchoredPopupDialog popupDialog;
    /**
     * ChartViews treats price1Button, price2Button, price3Button and qtyButton, in that order, as
     * input modes 0 to 3. The focused background goes to the button whose index equals the
     * fragment's inputMode; for example, inputMode 3 highlights qtyButton.
     */
    public Button price1Button;
    public View price1Label;
    public View price1Value;
    public Button price2Button;
    public View price2Label;
    public View price2Value;
    /**
     * The third price button and its step buttons are enabled by their own flag in
     * InputStateRunnable, apart from the first two prices.
     */
    public Button price3Button;
    public View price3Label;
    public View price3Value;
    public View priceDown1Button;
    public View priceDown2Button;
    public View priceDown3Button;
    /**
     * SubmitStateRunnable shows or hides priceInput2Container and priceInput3Container for the
     * order type; priceInput1Container is not touched there.
     */
    public View priceInput1Container;
    public View priceInput2Container;
    public View priceInput3Container;
    public View priceUp1Button;
    public View priceUp2Button;
    public View priceUp3Button;
    public Button qtyButton;
    public View qtyContainer;
    public View qtyDownButton;
    public View qtyLabel;
    public View qtyUpButton;
    public View qtyValue;
    public ViewGroup rootView;
    public UCTextSelectView selectView;
    public SelectionPanel selectionPanel;
    public Button sellButton;
    public View separatorImage;
    public View btnAmountDown;
    public View btnAmountUp;
    public View btnMultiplierDown;
    public View btnMultiplierUp;
    public View btnPriceDown;
    public View btnPriceUp;
    public View btnQtyDown;
    public View btnQtyUp;
    public UCChartMiniView tickIndicator;
    public View viewRoundGray;
    public View root;
    public ImageView imgArrowDown;
    public ImageView imgSepHead;
    public TextView lblAmount;
    public TextView lblAskLabel;
    public TextView lblAvailable;
    public TextView lblAvgPrice;
    public TextView lblBidLabel;
    public TextView lblDayRange;
    public TextView lblHighLabel;
    public TextView lblLimitDown;
    public TextView lblLimitUp;
    public TextView lblMaxBuyQty;
    public TextView lblMultiplier;
    public TextView lblOpenInterest;
    public TextView lblOrderAmount;
    public TextView lblStatus;
    public TextView lblTurnover;
    public TextView lblValidity;
    public TextView lblValidityValue;
    public TextView lblVolume;
}

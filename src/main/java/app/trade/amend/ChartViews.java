/*
 * Holds the amend order screen's views with no logic, driven by posted tasks. EnabledStateTask
 * enables button groups, PriceRowVisibilityTask shows or hides the price containers, and
 * LeftFragment writes lblStatus. Each task checks for null before touching a view.
 */
package app.trade.amend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the amend order screen.
 */
public final class ChartViews {
    public ImageView btnBack;
    public Button btnConfirm;
    /**
     * In EnabledStateTask, btnPrice1 and its up and down buttons share one flag with btnConfirm.
     * The price 2 and price 3 buttons share a second flag.
     */
    public Button btnPrice1;
    public Button btnPrice2;
    public Button btnPrice3;
    public Button btnPriceDown1;
    public Button btnPriceDown2;
    public Button btnPriceDown3;
    public Button btnPriceUp1;
    public Button btnPriceUp2;
    public Button btnPriceUp3;
    /**
     * The quantity button and its two step buttons are enabled together through EnabledStateTask's
     * third flag.
     */
    public Button btnQty;
    public Button btnQtyDown;
    public Button btnQtyUp;
    /**
     * Only containers 2 and 3 are shown or hidden, by PriceRowVisibilityTask. Container 1 is never
     * toggled there.
     */
    public View containerPriceInput1;
    public View containerPriceInput2;
    public View containerPriceInput3;
    public View containerQty;
    public ImageView imgTitleTop;
    public TextView lblCapPrice1;
    public TextView lblCapPrice2;
    public TextView lblCapPrice3;
    public TextView lblCapQty;
    public View lblExchange;
    public TextView lblName;
    public TextView lblOrderName;
    public TextView lblOrderType;
    public TextView lblPrice1;
    public TextView lblPrice2;
    public TextView lblPrice3;
    public TextView lblQty;
    public TextView lblSpecialPrice1;
    public TextView lblStatus;
    public TextView lblSymbol;
    public TextView lblTitle;
    public TextView lblValidity;
    public View viewTitle;
    public View enabledPanel;
    public View disabledPanel;
}

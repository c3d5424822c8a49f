/*
 * Holds the views of the amend ticket as public fields, with no behaviour of its own. AmendUiTask,
 * AmendUpdateTask, ModeVisibilityUpdater and PadStyleUpdater reach it through the fragment's views
 * field and null-check each field they read before using it, so a view the layout lacks is skipped
 * rather than failing. These tasks change only visibility, enabled state, highlight, text, colour
 * and background; the view references themselves stay as they were set.
 */
package app.trade.amend2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustTextView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.PricePadView;
import com.taltelin.mobilecore.uicomponent.QtyPadView;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/**
 * The views of the amend ticket (AmendOrderFragment2), looked up in its j1.
 */
public final class AmendViewHolder {
    // pads
    public ViewGroup viewLotPad;
    /**
     * ModeVisibilityUpdater makes this visible only when the PIN field is active and sets it to
     * GONE for price or quantity, since those fields have their own pads.
     */
    public ViewGroup viewNumPad;
    public PricePadView pricePad;
    public QtyPadView qtyPad;
    public ViewGroup viewBidOfferPad;
    public ViewGroup viewAdvancePad;
    public ViewGroup qtyPadInfoContainer;
    public UCFlexiblePadView lotPadView;
    /**
     * ModeVisibilityUpdater sets its mode to PIN, Qty or Price, in that order of precedence, and
     * allows 6 characters for the PIN and 12 otherwise.
     */
    public NumPadView numPadView;
    public RelativeLayout numPadContainer;
    public View advancePadLine;
    public RelativeLayout containerFc;

    // balance
    public ViewGroup viewBP;
    public ViewGroup viewBPCny;
    public ViewGroup viewAvailBal;
    public ViewGroup viewConfirm;
    public ViewGroup viewTP;
    public View viewLoadingBP;
    /**
     * AmendUiTask kind 0 shows this bar and makes lblTP INVISIBLE, and AmendUpdateTask kind 0
     * reverses both. If only the first runs, the bar stays up and the value stays hidden.
     */
    public ProgressBar loadingBPBar;

    // inputs
    public CustEditText txtPrice;
    /**
     * AmendUpdateTask's default kind enables or disables this field with btnQtyUp and btnQtyDown,
     * following isQtyMode.
     */
    public CustEditText txtQty;
    /**
     * Highlighted only while the PIN is being entered; when the highlight is turned off, the field
     * also loses focus before its style is refreshed.
     */
    public CustEditText txtPin;

    // buttons
    public Button btnLotPad;
    public Button btnNumPad;
    public Button btnBidOffer;
    public Button btnAdvancePad;
    /**
     * PadStyleUpdater sets its text and background on every run, even when futures hides it in
     * favour of btnFuturesConfirm.
     */
    public Button btnConfirm;
    public Button btnFuturesConfirm;
    public Button btnClear;
    public Button btnFuturesClear;
    public CustImageButton btnPriceUp;
    public CustImageButton btnPriceDown;
    public CustImageButton btnQtyUp;
    public CustImageButton btnQtyDown;

    // labels
    public TextView lblOrn;
    public CustTextView lblStatus;
    public TextView lblFloor;
    public TextView lblCeiling;
    public TextView editOrderType;
    public TextView lblCapDebtRatio;
    public TextView lblDebtRatio;
    public TextView lblDebtRatioUnit;
    public TextView lblCapOrderAmount;
    public TextView lblOrderAmount;
    public TextView lblCapSellableQty;
    public TextView lblSellableQty;
    public TextView lblCapLotSize;
    public TextView lblLotSize;
    public TextView lblLot;
    public TextView lblOrderType;
    public TextView lblCapBP;
    public TextView lblBP;
    public TextView lblBPCny;
    public TextView lblBPUnit;
    public TextView lblCapAvailBal;
    public TextView lblAvailBal;
    public TextView lblAvailBalUnit;
    public TextView lblCapLotSizePad;
    public TextView lblLotSizePad;
    public TextView lblCapTP;
    public TextView lblTP;
    public TextView lblCapPosition;
    public TextView lblPosition;
    public TextView lblCapSell;
    public TextView lblCapBuy;
    public TextView lblBid0;
    public TextView lblAsk0;
    public TextView lblCapOrderBid;
    public TextView lblCapOrderOffer;
    public TextView lblCapOrderBidVol;
    public TextView lblCapOrderOfferVol;

    // order book
    public UCOrderQueueView bidQueueView;
    public UCOrderQueueView askQueueView;
    public CustLinearLayout bgDirectBuy;
    public CustLinearLayout bgDirectSell;
    public CustLinearLayout bgBid;
    public CustLinearLayout bgOffer;
    public View bidAskSep;
    public View bidQueueSep;
    public View bidOfferBar;

    // the panels and rows VisibilityUpdater and EquityViewUpdater switch
    public View normalPanel;
    public View pinPanel;
    public Button buyButton;
    public Button sellButton;
    public View buyHint;
    public Button closeButton;
    public View closeHint;
    public Button cancelButton;
    public View priceRow;
    public View lockRow;
    public View qtyRow;
    public View extraRow;
    public View helperRow;
    public View pinRow;
    public View infoRowA;
    public View infoRowB;
    public View infoRowC;
    public NumPadView numPad;
    public View loadingView;
    public View loadingIndicator;
    public CustEditText qtyEdit;
    public View decreaseButton;
    public View increaseButton;
    /** Shows the pending order data; set visible by AmendOrderFragment2.updatePendingView. */
    public View pendingDataViewer;
}

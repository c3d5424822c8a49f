/*
 * Holds the view references that TicketFragment looks up when it inflates its layout, and uses
 * later from its click handlers and posted updaters. Fields that the lookup does not assign stay
 * null.
 */
package app.ticket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * The views of the order ticket's main panel: buy and sell buttons and their price, quantity,
 * limit, stop and trigger frames, the input rows, the PIN panel and the loading state.
 */
public final class TicketViews {
    /**
     * The inflated root. applyColors also finds the quantity caption through it, because that
     * caption has no field here.
     */
    public ViewGroup container;
    public View normalPanel;
    public View pinPanel;
    public Button buyButton;
    public Button sellButton;
    public Button submitButton;
    public View priceUpButton;
    public View priceDownButton;
    public View qtyUpButton;
    public View qtyDownButton;
    public View cancelButton;
    public View closeButton;
    public View closeHint;
    public View buyHint;
    /**
     * In the ticket panel, sellHighlight is set to this same view, so styling either field changes
     * the one indication background.
     */
    public View buyHighlight;
    public View sellHighlight;
    public View buyPriceFrame;
    public View buyQtyFrame;
    public TextView buyPriceLabel;
    public TextView buyQtyLabel;
    public View sellPriceFrame;
    public View sellQtyFrame;
    public View sellLimitFrame;
    public View sellStopFrame;
    public View sellTriggerFrame;
    public View sellAmountFrame;
    public TextView sellPriceLabel;
    public TextView sellLimitLabel;
    public TextView sellTriggerLabel;
    public TextView sellAmountLabel;
    public View primaryRow;
    public View primaryRowLabel;
    /**
     * Cast to TextView and given the position's formatted sellable quantity, or empty text when
     * there is no position.
     */
    public View secondaryRow;
    public View secondaryRowLabel;
    public View extraRow;
    public View extraRowLabel;
    public View extraRowDivider;
    public View helperRow;
    public View infoRowA;
    public View infoRowB;
    public View infoRowC;
    public View lockRow;
    public View priceRow;
    public View qtyRow;
    public View pinRow;
    /**
     * Read and trimmed on submit and by the price stepper. Text that does not parse to a positive
     * number is marked red and refused.
     */
    public CustEditText priceInput;
    public CustEditText price2Input;
    public CustEditText price3Input;
    public CustEditText qtyInput;
    /**
     * stepQty writes this as a whole number of lots, never below 0.
     */
    public CustEditText quantityInput;
    public CustEditText triggerInput;
    public CustEditText pinInput;
    public CustEditText pinEdit;
    public View priceHint;
    public NumPadView numPad;
    public View loadingBackground;
    public View loadingIndicator;
    /**
     * Passed to onBuyingPowerClick as the tapped view, but the request itself only uses the
     * fragment's account id.
     */
    public View buyingPowerView;
}

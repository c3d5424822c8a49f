/*
 * Keeps the order history or bank transfer screen's views in public fields so screen code can
 * reach them without looking them up again. Only kind is set here. Every view field starts null
 * until the code that inflates the layout assigns it.
 */
package app.tradehistory;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of the order history screen (kind 0) or the bank transfer screen (kind 1), found once when the layout is inflated. */
public final class TradeHistoryViews {
    /**
     * Set once by the constructor and never changed. It is the only field this class assigns,
     * which lets code that shares the holder between the two screens tell which screen's views it
     * holds.
     */
    public final int kind;
    public View backButton;
    public View searchButton;
    public TextView fromCaption;
    public TextView fromValue;
    public TextView toCaption;
    public TextView toValue;
    public TextView symbolLabel;
    public TextView marketLabel;
    public TextView nameLabel;
    public TextView titleLabel;
    public TextView lastQueryLabel;
    public TextView sideCaption;
    public TextView statusCaption;
    public TextView selectMenuLabel;
    public TextView selectDateLabel;
    public Button resetButton;
    public Button confirmButton;
    public View statusSelect;
    public View sideSelect;
    public RelativeLayout panelLayout;
    public View table;
    public View selectMenuContainer;
    public View selectDateContainer;
    /**
     * Typed as Object, so any reader has to cast it to the type it actually holds before using it.
     */
    public Object popup;
    /**
     * The fields from here down are typed TextView where a caller can set text directly. Fields
     * typed as plain View expose only View methods unless cast.
     */
    public RelativeLayout ctlDockPopup;
    public TextView ctlCapBankName;
    public TextView ctlCapNotAvailable;
    public TextView ctlCapBankAddress;
    public TextView ctlCapAccountName;
    public TextView ctlCapAccountNo;
    public TextView ctlCapToAccountNo;
    public TextView ctlCapAmount;
    public TextView ctlCapRemark;
    public TextView ctlValBankName;
    public TextView ctlValBankAddress;
    public TextView ctlValAccountName;
    public TextView ctlValAccountNo;
    public TextView ctlNotePt;
    public View ctlAccountDetails;
    public View ctlNotation;
    public View ctlValNote;
    public View ctlSep1;
    public View ctlSep2;
    public View ctlSep3;
    public View ctlBtnOk;
    public View ctlValAccountNo2;
    public View ctlTxtAmount;
    public View ctlTxtRemark;

    /**
     * Stores only kind; each view field stays null here, so readers must null-check it or assign
     * it first.
     */
    public TradeHistoryViews(int kind) {
        this.kind = kind;
    }
}

/*
 * Plain holder of the right subscription ticket's views, with no logic of its own; every field is
 * public and stays null until something assigns it.
 */
package app.rightsub.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

/** The views of the right subscription ticket: quantity entry, number pad, confirm bar and labels. */
public final class RightSubscriptionViews {
    /**
     * The number pad and its container are kept apart so the pad and the area around it can be
     * handled separately.
     */
    public NumPadView numPad;
    public View numPadContainer;
    public ViewGroup confirmView;
    public View loadingView;
    public View loadingBar;
    public CustEditText qtyEdit;
    public Button confirmButton;
    public View separator;
    /**
     * Detail labels come in pairs, a lblCap field and a lblVal field with the same suffix, one
     * pair per detail row.
     */
    public TextView lblCapEntitlementId;
    public TextView lblValEntitlementId;
    public TextView lblCapSubsRate;
    public TextView lblValSubsRate;
    public TextView lblCapSubPrice;
    public TextView lblValSubPrice;
    public TextView lblCapExercisable;
    public TextView lblValExercisable;
    public TextView lblCapOrderAmount;
    public TextView lblValOrderAmount;
    public TextView lblCapBuyingPower;
    public TextView lblValBuyingPower;
    public TextView lblCapAvailBal;
    public TextView lblValAvailBal;
    public TextView lblCapMaxWithdrawBal;
    public TextView lblValMaxWithdrawBal;
    /** Holds the subscription detail labels; shown by RightSubscriptionFragment.updateView. */
    public View detailView;
}

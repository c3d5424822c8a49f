/*
 * Holds the view references of the fundamentals screen so the fragment and its UI steps can reach
 * them. Nothing here creates a view, so every plain field stays null until it is assigned. The
 * steps shown elsewhere in the package, such as AppCoreHost, IndexPicker and BankOptionsView,
 * check for null or test the type before they touch a field.
 */
package app.fundamental;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

import java.util.ArrayList;

import app.ui.tasks.AnchoredPopupDialog;

/** The views of the fundamentals screen. */
public final class FundamentalViews {
    /**
     * IndexPicker kind 1 disables both symbolInput and selectContainer while a statement loads,
     * and enables them again afterwards.
     */
    public CustEditText symbolInput;
    public TextView symbolName;
    /**
     * IndexPicker kind 0 shows myQuoteIcon when the stock is on the watchlist and disables
     * addButton at the same time, and does the reverse when it is not.
     */
    public View addButton;
    public ImageView myQuoteIcon;
    /**
     * AppCoreHost puts the link in this button's tag and sets its visibility in the same step.
     */
    public Button udrlyButton;
    public TextView marketLabel;
    public View containerSep;
    public View selectContainer;
    public TextView selectLabel;
    public View companySummaryView;
    public View profitLossView;
    public View balanceSheetView;
    public View financialRatioView;
    public View cashFlowView;
    public View entitlementView;
    public View listingStatView;
    public LinearLayout pageRemarkContainer;
    public LinearLayout listFooter;
    public TextView disclaimerLabel;
    public TextView lastUpdateLabel;
    public TextView copyrightLabel;
    public TextView idxConstitLabel;
    /**
     * The list fields are final and start empty, so they are filled in place and never replaced.
     */
    public final ArrayList<TextView> capPriceLabels = new ArrayList<>();
    public final ArrayList<TextView> valPriceLabels = new ArrayList<>();
    public final ArrayList<TextView> changeLabels = new ArrayList<>();
    public final ArrayList<TextView> change1MLabels = new ArrayList<>();
    public final ArrayList<TextView> change3MLabels = new ArrayList<>();
    public final ArrayList<TextView> change1YLabels = new ArrayList<>();
    public TextView finRatioTitle;
    public final ArrayList<TextView> finRatioCaps = new ArrayList<>();
    public final ArrayList<TextView> finRatioVals = new ArrayList<>();
    public View yearEndContainer;
    public CustTableBaseView yearEndTable;
    public View corpInfoBg;
    public final ArrayList<View> containers = new ArrayList<>();
    public final ArrayList<TextView> sectionCaps = new ArrayList<>();
    public final ArrayList<TextView> sectionVals = new ArrayList<>();
    public final ArrayList<TextView> annualisedLabel = new ArrayList<>();
    public final ArrayList<View> separators = new ArrayList<>();
    public final ArrayList<TextView> remarkViews = new ArrayList<>();
    public CustTableBaseView profitLossTable;
    public CustTableBaseView balanceSheetTable;
    public CustTableBaseView financialRatioTable;
    public CustTableBaseView cashFlowTable;
    public CustTableBaseView entitleTable;
    public TextView unavailableLabel;
    /**
     * The section list shown inside popup; a tap on one of its rows dismisses popup when it is
     * showing.
     */
    public BankOptionsView selector;
    public AnchoredPopupDialog popup;
}

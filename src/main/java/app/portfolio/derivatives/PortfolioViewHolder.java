/*
 * Holds references to the views of the derivatives portfolio screens, for the fragment and helpers
 * such as CurrencyListUpdate to read. Every field is public and mutable and stays null until the
 * code that owns the layout assigns it, so readers have to check for null, as CurrencyListUpdate
 * does. Most figures come as a caption and value pair, named either Cap and Val or Caption and
 * Value.
 */
package app.portfolio.derivatives;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the derivatives portfolio screens.
 */
public final class PortfolioViewHolder {
    public View accView;
    public TextView accruedCostCap;
    public TextView accruedCostVal;
    /**
     * accruedFeeCap and accruedFeeVal are typed as View, not TextView, so setting their text needs
     * a cast.
     */
    public View accruedFeeCap;
    public View accruedFeeVal;
    public TextView avgPlPctCap;
    public TextView avgPlPctVal;
    public TextView balanceCaption;
    public TextView balanceValue;
    public RelativeLayout bottomPanel;
    public RelativeLayout cashPanel;
    public TextView clientIdValue;
    public View compositeCtrl;
    /**
     * CurrencyListUpdate fills this selector with the account's currencies and sets the selected
     * index.
     */
    public UCTextSelectView currencySelect;
    public TextView currencyValue;
    public View disclaimerLabel;
    public View drawerButton;
    public UCTextSelectView drawerSelect;
    public TextView drawerTitle;
    public RelativeLayout drawerView;
    public TextView equityCaption;
    public TextView equityValue;
    public View firstTab;
    public View floatSeparator;
    public View floatView;
    public TextView initialMarginCaption;
    public TextView initialMarginValue;
    public TextView maintenanceMarginCaption;
    public TextView maintenanceMarginValue;
    public CustImageButton menuButton;
    public TextView netProfitValue;
    /**
     * The orderbook, tradebook and query buttons are typed as Button, so their labels can be set
     * without a cast.
     */
    public Button orderbookButton;
    public CustPageIndicator pageIndicator;
    public View pager;
    public TextView pctProfitValue;
    public View plView;
    public View positionButton;
    public TextView profitCaption;
    public TextView purchasePowerCaption;
    public TextView purchasePowerValue;
    public Button queryButton;
    public View queryIcon;
    public TextView remarkLabel;
    public View searchButton;
    public View secondTab;
    public TextView startingDateLabel;
    public View thirdTab;
    public View titleView;
    public TextView totalAssetCap;
    public TextView totalAssetVal;
    public TextView totalCashBalCap;
    public TextView totalCashBalVal;
    public TextView totalMarketValueCap;
    public TextView totalMarketValueVal;
    public TextView totalPlCap;
    public TextView totalPlVal;
    public TextView totalRealizedPlCap;
    public TextView totalRealizedPlVal;
    public TextView totalUnrealizedPlCap;
    public TextView totalUnrealizedPlVal;
    public View totalView;
    public Button tradebookButton;
    public View unavailableLabel;

    /**
     * The constructor ignores its argument and assigns nothing, so every view field starts null.
     */
    public PortfolioViewHolder(int unused) {
    }
}

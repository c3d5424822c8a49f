/*
 * Plain holder for the equity portfolio screen's views: balance, cash and profit text views,
 * currency and account selectors, the refresh layout, the page indicator with previous and next
 * buttons, and the title bar buttons. Nothing here sets them, so each field stays null until the
 * screen binds it.
 */
package orderbook;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.pager.l_2;

/**
 * The views of the equity portfolio screen.
 */
public final class ChartViews {
    public TextView accruedInterestView;
    public TextView assetView;
    public TextView availCashView;
    public View bottomPanel;
    public TextView cashOnHoldView;
    public View cashPanel;
    public TextView cashView;
    public TextView clientIdView;
    public CompositeCtrl compositeCtrl;
    public UCTextSelectView currencySelect;
    public TextView currencyView;
    public View drawerPanel;
    /**
     * LeftFragment fills this selector with one tab per account number and selects the tab at its
     * index; it checks the field for null first, because the field may still be unbound.
     */
    public UCTextSelectView drawerSelect;
    public TextView lastQueryTimeView;
    public TextView maxBpLabel;
    public TextView maxBpView;
    public TextView maxWithdrawableView;
    public CustImageButton menuButton;
    public TextView netProfitView;
    public Button orderbookButton;
    public CustPageIndicator pageIndicator;
    public l_2 pager;
    public TextView pctProfitView;
    public Button positionButton;
    public SwipeRefreshLayout refreshLayout;
    public CustImageButton searchButton;
    public TextView stockMktValView;
    public View titleLayout;
    public View prevButton;
    public View nextButton;
}

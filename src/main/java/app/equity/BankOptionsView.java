/*
 * Groups the A/H equity screen's view references in one holder with no behaviour; every field is
 * public and starts null, so the holder is only usable after the screen's views are bound into it.
 */
package app.equity;

import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

/** The views of the A/H equity screen: two balance sections and two price sections. */
public final class BankOptionsView {
    public CompositeCtrl compositeCtrl;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout firstBalanceView;
    public RelativeLayout secondBalanceView;
    public RelativeLayout priceView;
    public RelativeLayout price2View;
    /**
     * Four balance boxes and six price boxes follow, and the holder does not record which section
     * each box sits in.
     */
    public UCBalanceBoxView balanceBox1;
    public UCBalanceBoxView balanceBox2;
    public UCBalanceBoxView balanceBox3;
    public UCBalanceBoxView balanceBox4;
    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;
    public UCPriceBoxView priceBox4;
    public UCPriceBoxView priceBox5;
    public UCPriceBoxView priceBox6;
}

package app.equity.hk;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.ui.tasks.AnchoredPopupDialog;

/**
 * The views of the HK equity screen: the composite control with its pull to refresh, the three
 * price boxes, the ranking table, the market and list pickers and their popup.
 */
public final class EquityHkViews {
    public final int kind;
    public CompositeCtrl compositeCtrl;
    public SwipeRefreshLayout swipeRefresh;
    public View sep1;
    public View sep2;
    public RelativeLayout priceContainer;
    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;
    public TCTableBaseView table;
    public RelativeLayout catTypeBox;
    public TextView rankCat;
    public TextView rankType;
    public LeftFragment leftFragment;
    public AnchoredPopupDialog popup;

    public EquityHkViews(int kind) {
        this.kind = kind;
    }
}

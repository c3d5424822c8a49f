package app.equity2;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.equity.hk.LeftFragment;
import app.ui.tasks.AnchoredPopupDialog;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * The views of the US equity screen: the price boxes, the popup market list and the composite control.
 */
public final class TransferFragment {
    public View catTypeBox;
    public CompositeCtrl compositeCtrl;
    public LeftFragment leftFragment;
    public AnchoredPopupDialog popup;
    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;
    public View priceContainer;
    public View rankCatText;
    public View rankTypeText;
    public SwipeRefreshLayout refreshLayout;
    public TCTableBaseView tableView;
}

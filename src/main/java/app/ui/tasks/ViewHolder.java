/*
 * Holds the views of one table screen; every field starts null and is filled by the screen that
 * uses it.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

/**
 * The views of a table screen.
 */
public final class ViewHolder {
    public CustImageButton backButton;
    public CompositeCtrl compositeCtrl;
    public View headerLayout;
    public View headerView;
    public View listView;
    public View miniChart;
    public OrderQueueView orderQueue;
    public UCQuoteBasicView quoteBasic;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Typed as a plain View, not as a listener interface.
     */
    public View tableListener;
    public TCTableBaseView tableView;
    public View titleBar;
    public TextView titleLabel;
    public ImageView titleTopImage;

    public ViewHolder() {
    }

    /**
     * Ignores its argument; like the other constructors, it leaves every field null.
     */
    public ViewHolder(int unused) {
    }

    /**
     * Ignores owner and stores nothing.
     */
    public ViewHolder(Object owner) {
    }
}

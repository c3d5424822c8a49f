/*
 * Holds references to the equity ticket's screen views; every field starts null until the caller
 * assigns it.
 */
package app.order.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.landalix.ChartPageListener;

/**
 * The views of the equity ticket.
 */
public final class ViewHolder {
    public ImageView btnBack;
    public TextView btnOrderbook;
    public View btnPeriodInfo;
    public TextView btnPosition;
    public View btnSearch;
    /**
     * ProductPickPanel sizes the order queue through compCtrl and skips that step while compCtrl
     * is null.
     */
    public CompositeCtrl compCtrl;
    public ImageView imgTitleTop;
    public View lblExchg;
    public View lblName;
    public View lblSymbol;
    /**
     * ProductPickPanel returns at once while orderQueueView is null, so the queue must be assigned
     * before that sizing task runs.
     */
    public OrderQueueView orderQueueView;
    public CustPageIndicator pageCtrl;
    public ChartPageListener pageListener;
    public View viewBottomPanel;
    public ViewPager2 viewPager;
    public View viewTitle;
    public View loadingView;
}

/*
 * Stores references to the views of a quote detail layout: header price labels, two groups of
 * usage labels, section containers, a refresh layout, and the queue, pair and log widgets. Apart
 * from tag, which the constructor sets once, every field starts null, and the inflating code
 * assigns the ones its layout has.
 */
package app.melvetec;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.BrokerQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

/**
 * The views of a quote detail screen and of the index price change bar; a layout leaves the ids it
 * lacks null.
 */
public final class DetailViewHolder {
    /**
     * tag is the only final field and is the only value the constructor takes.
     */
    public final Object tag;
    public TextView nameView;
    public TextView nominalView;
    public TextView netChgView;
    public TextView pctChgView;
    public TextView pdView;
    public TextView turnoverView;
    public TextView wTurnoverView;
    public ImageView arrowView;
    /**
     * The cap and val labels form two groups of usage figures; the cap group includes separate
     * open and close bracket labels.
     */
    public TextView capRemainView;
    public TextView capUsedView;
    public TextView capOpenBracketView;
    public TextView capCloseBracketView;
    public TextView valRemainView;
    public TextView valUsedView;
    public TextView valPctRemainView;
    public CompositeCtrl compositeCtrl;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout viewTop;
    public RelativeLayout viewOrder;
    public RelativeLayout viewPair;
    public RelativeLayout viewBroker;
    /**
     * These captions label the net change, percentage change and price values shown above.
     */
    public TextView lblNetChg;
    public TextView lblPctChg;
    public TextView lblPrice;
    public CustImageButton btnExpandBroker;
    public CustImageButton delayButton;
    public UCTLogMiniView logMiniView;
    public OrderQueueView orderQueueView;
    public BrokerQueueView brokerQueueView;
    /**
     * The left and right pair views share one widget type and are kept as two separate fields.
     */
    public QuoteTCPairView pairViewLeft;
    public QuoteTCPairView pairViewRight;

    public DetailViewHolder(Object tag) {
        this.tag = tag;
    }
}

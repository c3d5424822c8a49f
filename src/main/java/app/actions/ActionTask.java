package app.actions;

import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.order.ticket.TicketEquityFragment;
import app.ui.tasks.TableScrollListener;

/**
 * UI task posted by several views: kind 3 puts a table's floating section header back at the
 * top, kind 4 returns a composite control to its top, and any other kind redraws the market
 * information of the equity ticket.
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                RelativeLayout header = (RelativeLayout) ((TableScrollListener) target).tableView.views.sectionHeader;
                if (header != null) {
                    header.setY(0);
                }
                return;
            }
            case 4:
                ((CompositeCtrl) target).refreshState(true);
                return;
            default:
                ((TicketEquityFragment) target).refreshMarketInfo();
                return;
        }
    }
}

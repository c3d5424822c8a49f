package app.schedule;

import app.order.ticket.TicketEquityFragment;

/** UI task of the ticket: its pager and page control show the current tab. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final TicketEquityFragment target;

    public DelayedTask(int kind, TicketEquityFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.viewHolder.viewPager != null) {
            target.viewHolder.viewPager.setCurrentItem(target.tabIndex);
        }
        if (target.viewHolder.pageCtrl != null) {
            target.viewHolder.pageCtrl.setItemSelected(target.tabIndex);
        }
    }
}

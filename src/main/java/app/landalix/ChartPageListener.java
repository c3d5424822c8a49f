package app.landalix;

import androidx.viewpager2.widget.ViewPager2;

import app.order.ticket.TicketEquityFragment;

/** Page listener of the ticket's pager: the selected page becomes the ticket's tab. */
public final class ChartPageListener extends ViewPager2.OnPageChangeCallback {
    public final TicketEquityFragment target;
    public final int kind;

    public ChartPageListener(TicketEquityFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position != target.tabIndex) {
            target.setTabIndex(position);
        }
    }
}

/*
 * Runnable that performs one deferred UI action picked by type.
 */
package app.util;

import android.view.View;

import app.ticket.TicketFragment;

public final class DeferredViewTask implements Runnable {
    public final int type;
    public final Object target;

    public DeferredViewTask(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The target's class must match the type: a View for 0, a TicketFragment for any other
        // value, or the cast throws.
        switch(this.type) {
            case 0:
                ((View)this.target).setVisibility(View.INVISIBLE);
                break;
            default:
                TicketFragment ticketFragment = (TicketFragment)this.target;
                // A fragment whose container is not set is left unchanged.
                if (ticketFragment.views.container != null) {
                    ticketFragment.views.container.removeAllViews();
                }
                break;
        }
    }
}

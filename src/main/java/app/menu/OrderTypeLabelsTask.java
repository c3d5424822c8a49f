package app.menu;

import java.util.ArrayList;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.order.ticket.EquityTicketFragment;

/**
 * Posted update of a screen's order type choices; the kind tells the screen. Kind 4: the equity
 * ticket's select view shows the labels of its order types.
 */
public final class OrderTypeLabelsTask implements Runnable {
    public final Object target;
    public final ArrayList labels;
    public final int kind;

    public OrderTypeLabelsTask(Object target, ArrayList labels, int kind) {
        this.target = target;
        this.labels = labels;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                EquityTicketFragment fragment = (EquityTicketFragment) target;
                if (fragment.views.selectView instanceof UCTextSelectView) {
                    ((UCTextSelectView) fragment.views.selectView).setSelections(labels);
                }
                break;
            }
            default:
                break;
        }
    }
}

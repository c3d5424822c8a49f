package app.holding.ui;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.rightsub.ui.RightSubscriptionFragment;

/**
 * UI-thread update of the rights subscription input; kind 1 shows the exercise quantity in its
 * field (empty while none is set) and refreshes the ticket's buttons.
 */
public final class QtyRefreshTask implements Runnable {
    public final int kind;
    public final RightSubscriptionFragment fragment;

    public QtyRefreshTask(int kind, RightSubscriptionFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                long qty = fragment.exerciseQty;
                if (fragment.views.qtyEdit != null) {
                    fragment.views.qtyEdit.setText(qty > 0L
                            ? ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(qty)) : "");
                }
                if (fragment.ticket != null) {
                    fragment.ticket.refreshButtons();
                }
                break;
            }
            default:
                break;
        }
    }
}

package app.task;

import app.orderdetails.OrderDetailsFragment;
import app.settings.quotemeter.QuoteMeterFragment;

/**
 * UI task of the quote meter and order details screens: kind 9 rewrites the quote meter message;
 * any other kind marks the order details tab being shown.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            ((QuoteMeterFragment) target).updateMessage();
            return;
        }
        OrderDetailsFragment fragment = (OrderDetailsFragment) target;
        if (fragment.views.execButton != null) {
            fragment.views.execButton.setSelected(fragment.viewMode == 1);
        }
        if (fragment.views.instrButton != null) {
            fragment.views.instrButton.setSelected(fragment.viewMode == 2);
        }
    }
}

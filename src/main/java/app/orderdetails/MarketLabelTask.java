/*
 * When run, writes the label and visibility it was built with into the order details' market view,
 * and does nothing if that view is absent.
 */
package app.orderdetails;

import android.widget.TextView;

/** Shows the market label of the order details, hidden when there is none. */
public final class MarketLabelTask implements Runnable {
    public final OrderDetailsFragment fragment;
    public final String label;
    public final int visibility;

    public MarketLabelTask(OrderDetailsFragment fragment, String label, int visibility) {
        this.fragment = fragment;
        this.label = label;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        TextView view = fragment.views.marketValue;
        if (view != null) {
            // A null label is shown as empty text.
            view.setText(label != null ? label : "");
            view.setVisibility(visibility);
        }
    }
}

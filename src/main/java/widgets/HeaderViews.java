package widgets;

import android.widget.TextView;

/**
 * The views of the order book header row.
 */
public final class HeaderViews {
    public TextView nameView;
    public TextView priceView;
    public TextView qtyView;
    public TextView statusView;

    public HeaderViews(Object owner) {
    }
}

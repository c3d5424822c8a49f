package app.stocktransfer;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The views of a stock transfer confirmation row.
 */
public final class TicketConfirmRowViews {
    public ViewGroup rowView;
    public TextView titleView;
    public TextView valueView;
}

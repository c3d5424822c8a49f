package common;

import android.widget.TextView;

/**
 * The views of the trade book header row.
 */
public final class HeaderViews {
    public TextView btnAdd;
    public TextView lblAdded;
    public TextView lblExchange;
    public TextView lblName;
    public TextView lblOther;
    public TextView lblQty;
    public TextView lblSymbol;
    public TextView lblTime;
}

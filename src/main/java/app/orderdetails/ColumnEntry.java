/*
 * A plain holder of ten TextView references, one per cell of an instruction row, with no
 * behaviour; each stays null until it is assigned.
 */
package app.orderdetails;

import android.widget.TextView;

/**
 * The value cells of one order-instruction row.
 */
public final class ColumnEntry {
    public TextView instrTypeView;
    public TextView qtyView;
    public TextView priceView;
    public TextView inputTimeView;
    public TextView originView;
    public TextView submitTimeView;
    public TextView statusView;
    public TextView handlerView;
    public TextView actionView;
    public TextView descriptionView;
}

/*
 * Holds the text views of one holdings row, such as quantities, price, market value and profit;
 * nothing here sets them, and the constructor ignores its int argument.
 */
package orderbook;

import android.widget.TextView;

/**
 * The views of a holdings row.
 */
public final class PositionViews {
    public TextView availQty;
    public TextView b;
    public TextView c;
    public TextView coverQty;
    public TextView d;
    public TextView e;
    public TextView exchange;
    public TextView marketValue;
    public TextView name;
    public TextView nominal;
    public TextView price;
    public TextView profit;
    public TextView qty;
    public TextView symbol;

    public PositionViews(int unused) {
    }
}

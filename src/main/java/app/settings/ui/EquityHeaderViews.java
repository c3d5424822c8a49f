/*
 * Holds the views of one list header or separator row as public fields that the caller assigns
 * after construction; no field is set here, so each starts as null.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

/**
 * The views of a list header or separator row.
 */
public final class EquityHeaderViews {
    public TextView a;
    public TextView b;
    public TextView buySell;
    public View c;
    public TextView captionLabel;
    public TextView exchange;
    public TextView firstTradeDate;
    public TextView name;
    public TextView price;
    public TextView quantity;
    public View separator;
    public TextView status;
    public TextView symbol;
    public TextView time;
    public TextView value1Label;
    public TextView value2Label;
    public TextView valueLabel;

    /**
     * The int argument is not read.
     */
    public EquityHeaderViews(int unused) {
    }
}

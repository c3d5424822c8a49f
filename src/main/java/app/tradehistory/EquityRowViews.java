/*
 * Holds a list row's views as public fields for other code to fill and read. The constructor sets
 * none of them, so each starts null and a reader must check it first.
 */
package app.tradehistory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * The views of a list row.
 */
public final class EquityRowViews {
    public TextView a;
    public TextView b;
    public View c;
    public TextView firstTradeDate;
    public ProgressBar loadingIcon;
    public CustEditText loginIdEdit;
    public TextView marketLabel;
    public TextView nameLabel;
    public CustButton okButton;
    public TextView priceLabel;
    public View primaryInput;
    public View qtyLabel;
    public TextView remarkLabel;
    public View secondaryInput;
    public View separator;
    public View sideLabel;
    public CustEditText ssidEdit;
    public TextView symbolLabel;
    public View timeLabel;
    public TextView titleLabel;
    public TextView statusLabel;

    /**
     * Assigns no field, so every view reference stays null until a caller sets it.
     */
    public EquityRowViews(int unused) {
    }
}

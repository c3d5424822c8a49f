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
    public TextView buySell;
    public View c;
    public TextView exchange;
    public TextView firstTradeDate;
    public ProgressBar loadingIcon;
    public CustEditText loginIdEdit;
    public TextView marketLabel;
    public TextView name;
    public TextView nameLabel;
    public CustButton okButton;
    public TextView price;
    public TextView priceLabel;
    public View primaryInput;
    public View qtyLabel;
    public TextView quantity;
    public TextView remarkLabel;
    public View secondaryInput;
    public View separator;
    public View sideLabel;
    public CustEditText ssidEdit;
    public TextView status;
    public TextView symbol;
    public TextView symbolLabel;
    public TextView time;
    public View timeLabel;
    public TextView titleLabel;
    public TextView statusLabel;

    public EquityRowViews(int unused) {
    }
}

/*
 * Holds the view references of one equity list row with no behaviour; every field is public and
 * starts null until the row's views are bound into it.
 */
package app.equity2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

/**
 * The views of an equity list row.
 */
public final class RowViews {
    public TextView exchangeText;
    public TextView nameText;
    public CustButton otherButton;
    public TextView otherText;
    public Button priceButton;
    public TextView priceText;
    public View separator;
    public TextView symbolText;

    public RowViews(int unused) {
    }
}

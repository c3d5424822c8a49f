/*
 * Bundles the views of one order row as public fields for direct access.
 */
package cells;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustTextView;

/** The cells of an order row. */
public final class OrderCellViews {
    public TextView priceText;
    public TextView avgPriceText;
    public ImageView thumbImage;
    public CustTextView statusText;
    public TextView timeText;
    public TextView sideText;
    public TextView execQtyText;
    public TextView stockCodeText;
    public TextView originText;
    public TextView qtyText;
    public ImageButton detailButton;
    public ImageButton retypeButton;

    /**
     * The int argument is ignored; every field starts null.
     */
    public OrderCellViews(int unused) {
    }
}

package actionmode;

import android.view.View;

/**
 * Holds the inflated view of an order book row.
 */
public final class ItemHolder {
    public View itemView;
}

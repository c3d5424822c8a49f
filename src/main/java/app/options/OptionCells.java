package app.options;

import android.widget.TextView;

/**
 * The labels of an underlying-options header or row.
 */
public final class OptionCells {
    public TextView labelA;
    public TextView labelB;
    public TextView priceLabel;
}

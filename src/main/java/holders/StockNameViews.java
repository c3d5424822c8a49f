package holders;

import android.widget.TextView;

/** The labels of a stock name bar: code, name and market. */
public final class StockNameViews {
    public TextView codeLabel;
    public TextView nameLabel;
    public TextView marketLabel;
}

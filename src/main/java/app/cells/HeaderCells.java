package app.cells;

import android.view.View;
import android.widget.TextView;

/**
 * The cells of a list header: name, price and third-column titles and the separator.
 */
public final class HeaderCells {
    public TextView nameView;
    public TextView priceView;
    public TextView otherView;
    public View separator;

    public HeaderCells(Object owner) {
    }
}

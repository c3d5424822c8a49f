package app.stocksearch2;

import android.view.View;
import android.widget.TextView;

/** The cells of a list row: a search result row, or a trade log row. */
public final class CellViews {
    public View container;
    public View separatorH;
    public View separatorV;
    public TextView symbolLabel;
    public TextView nameLabel;
    public TextView flagView;
    public TextView volumeView;
    public TextView priceView;
    public TextView timeView;
    public TextView netChgView;

    public CellViews() {
    }

    public CellViews(int kind) {
    }
}

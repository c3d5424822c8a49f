/*
 * Holds three colours taken at construction and applies them to the holder's cells when run: the
 * separator colour to both separators, the value colour to the symbol label and the caption colour
 * to the name label.
 */
package app.stocksearch2;

import android.view.View;
import android.widget.TextView;

/**
 * Runs on the UI thread: recolours a search result row's separators and labels.
 */
public final class RowStyleTask implements Runnable {
    public final SearchRowHolder holder;
    public final int sepColor;
    public final int capColor;
    public final int valColor;

    public RowStyleTask(SearchRowHolder holder, int sepColor, int capColor, int valColor) {
        this.holder = holder;
        this.sepColor = sepColor;
        this.capColor = capColor;
        this.valColor = valColor;
    }

    @Override
    public final void run() {
        // The cells are read when the task runs, not when it is built. Each view is null-checked,
        // so a missing view is skipped and the others are still styled.
        CellViews cells = holder.rowViews;
        View sep = cells.separatorH;
        if (sep != null) {
            sep.setBackgroundColor(sepColor);
        }
        sep = cells.separatorV;
        if (sep != null) {
            sep.setBackgroundColor(sepColor);
        }
        TextView label = cells.symbolLabel;
        if (label != null) {
            label.setTextColor(valColor);
        }
        label = cells.nameLabel;
        if (label != null) {
            label.setTextColor(capColor);
        }
    }
}

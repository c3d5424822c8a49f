package app.quoteview;

import android.content.Context;
import android.util.AttributeSet;

import app.labels.ButtonLabelData;
import ui.cells.DataTableView;

/** Base of the label/value tables of quote figures that the quote and ticket screens embed. */
public class StockDataBaseView extends DataTableView {
    public StockDataBaseView(Context context) {
        super(context);
    }

    public StockDataBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the row labels in the new language and redraws the values. */
    public void applyLanguage(ButtonLabelData language) {
        onStateRestored(language);
        refreshAll();
    }
}

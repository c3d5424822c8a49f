package ui.cells;

import app.labels.ButtonLabelData;
import app.model.OrderField;
import app.ui.tasks.DataListener;

/** A table view that follows a quote: field changes, a reset of its data and a restored state. */
public interface DataViewListener extends DataListener {
    void onFieldChanged(OrderField field);

    void onDataReset();

    void onStateRestored(ButtonLabelData labels);
}

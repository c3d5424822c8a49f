package table;

import app.model.OrderField;
import app.ui.tasks.DataListener;

/** A data table that follows quotes: a reset, one changed field, or a full redraw. */
public interface DataChangeListener extends DataListener {
    void onReset();

    void onFieldChanged(OrderField field);

    void refreshAll();
}

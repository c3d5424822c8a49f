package app.holding.ui;

import app.model.OrderField;

/**
 * One row of a sectioned summary table: the value shown (field) and its caption. A row with
 * OrderField.None is a spacer.
 */
public final class ColumnEntry {
    public final OrderField field;
    public final String label;

    public ColumnEntry(OrderField field, String label) {
        this.field = field;
        this.label = label;
    }
}

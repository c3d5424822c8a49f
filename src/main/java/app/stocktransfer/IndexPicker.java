package app.stocktransfer;

import app.model.OrderField;

/** One row of a transfer confirmation section: the field shown and its caption. */
public final class IndexPicker {
    public final OrderField field;
    public final String text;

    public IndexPicker(OrderField field, String text) {
        this.field = field;
        this.text = text;
    }
}

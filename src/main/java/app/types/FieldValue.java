package app.types;

import app.model.OrderField;

/** The new value of one field. */
public final class FieldValue {
    public final OrderField field;
    public final Object value;

    public FieldValue(OrderField field, Object value) {
        this.field = field;
        this.value = value;
    }
}

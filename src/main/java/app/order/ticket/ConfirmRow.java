package app.order.ticket;

import java.util.ArrayList;

import app.model.OrderField;

/**
 * A section of the equity confirm table: its header field and the fields of its rows (children
 * and rowFields are the same list).
 */
public final class ConfirmRow {
    public OrderField field = OrderField.None;
    public final ArrayList<OrderField> children = new ArrayList<>();
    public final ArrayList<OrderField> rowFields = children;
}

package app.ticket;

import app.model.OrderField;

/**
 * One row of the order confirmation: its label, the field it shows, and where its value comes
 * from (1 the order detail, 2 the account balance, 3 the client's contact, 4 a charge line).
 */
public final class OrderItem {
    public final String label;
    public final OrderField field;
    public final int source;

    public OrderItem(String label, OrderField field, int source) {
        this.label = label;
        this.field = field;
        this.source = source;
    }
}

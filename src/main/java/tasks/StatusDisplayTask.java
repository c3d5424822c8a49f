/*
 * Fills an order row's status cell with the status label and a colour chosen from the status and
 * the order's side; the kind field is not read.
 */
package tasks;

import app.format.ColorHelper;
import app.format.ValueFormatter;
import app.model.OrderStatus;
import orderhistory.OrderRow;
import records.OrderRecord;

/** Writes an order's status into its row's status cell, coloured by status and side (kind 1). */
public final class StatusDisplayTask implements Runnable {
    public final OrderRow row;
    public final OrderStatus status;
    public final OrderRecord order;
    public final int kind;

    public StatusDisplayTask(OrderRow row, OrderStatus status, OrderRecord order, int kind) {
        this.row = row;
        this.status = status;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A row without a status cell is left untouched, so neither text nor colour is applied.
        if (row.cellHolder.statusText == null) return;
        row.cellHolder.statusText.setText(ValueFormatter.getOrderStatusLabel(status, true));
        ColorHelper.applyOrderStatusColor(status, row.cellHolder.statusText, order.side, false);
    }
}

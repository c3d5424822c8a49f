package app.adapter;

import java.util.ArrayList;

import app.order.ticket.TicketConfirmAdapter;
import app.orderdetails.InstrTableAdapter;

/**
 * UI task that hands new rows to a table adapter and redraws it: kind 3 is the confirmation table
 * of the equity ticket, any other kind the instructions table of the order details, which shows
 * the shared row list it is given.
 */
public final class AdapterUpdateTask implements Runnable {
    public final Object adapter;
    public final ArrayList rows;
    public final int kind;

    public AdapterUpdateTask(Object adapter, ArrayList rows, int kind) {
        this.adapter = adapter;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            TicketConfirmAdapter confirm = (TicketConfirmAdapter) adapter;
            synchronized (confirm.sections) {
                confirm.sections.clear();
                if (rows != null) {
                    confirm.sections.addAll(rows);
                }
            }
            confirm.notifyDataSetChanged();
            return;
        }
        InstrTableAdapter table = (InstrTableAdapter) adapter;
        table.rows = rows;
        table.notifyDataSetChanged();
    }
}

package app.list;

import java.util.ArrayList;

import app.order.ticket.TicketEquityFragment;

/** Subscribes the quotes of the symbols in the ticket's position or order tab. */
public final class ListRefreshTask implements Runnable {
    public final TicketEquityFragment target;
    public final ArrayList<String> symbols;
    public final int type;

    public ListRefreshTask(TicketEquityFragment target, ArrayList<String> symbols, int type) {
        this.target = target;
        this.symbols = symbols;
        this.type = type;
    }

    @Override
    public final void run() {
        target.subscribeCodes(symbols, type);
    }
}

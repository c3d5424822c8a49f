/*
 * When run, passes the stored text and the ticket's market label view to the fragment's label
 * setter, which decides how the text is shown.
 */
package app.text;

import app.ticket.OrderTicketFragment;

/** Shows the market label of the ticket's symbol. */
public final class SymbolNameTask implements Runnable {
    public final OrderTicketFragment fragment;
    public final String text;
    public final int kind;

    public SymbolNameTask(OrderTicketFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.setLabelText(fragment.views.marketLabel, text);
    }
}

package app.ui.derivatives;

import android.view.View;

import java.util.ArrayList;

import app.quote.Quote;
import futures.FuturesAdapter;

/**
 * UI task of the simple derivatives ticket: the close and invert panels show only while a position
 * is held (hidden false), and the last price row only while the ticket has a price. Kind 1 gives
 * the futures table its sorted contract quotes under their root quote.
 */
public final class PanelUpdateTask implements Runnable {
    public final TicketDerivativesFragment target;
    public final boolean hidden;
    public final TicketDerivativesFragment owner;
    public final FuturesAdapter adapter;
    public final Quote root;
    public final ArrayList quotes;
    public final int kind;

    public PanelUpdateTask(TicketDerivativesFragment target, boolean hidden, TicketDerivativesFragment owner) {
        this.target = target;
        this.hidden = hidden;
        this.owner = owner;
        this.adapter = null;
        this.root = null;
        this.quotes = null;
        this.kind = 0;
    }

    public PanelUpdateTask(FuturesAdapter adapter, Quote root, ArrayList quotes, int kind) {
        this.target = null;
        this.hidden = false;
        this.owner = null;
        this.adapter = adapter;
        this.root = root;
        this.quotes = quotes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            adapter.setQuotes(root, quotes);
            return;
        }
        ViewHolder views = target.views;
        int panel = hidden ? View.GONE : View.VISIBLE;
        if (views.balancePanel != null) {
            views.balancePanel.setVisibility(panel);
        }
        if (views.invertPanel != null) {
            views.invertPanel.setVisibility(panel);
        }
        if (views.extraContainer != null) {
            views.extraContainer.setVisibility(panel);
        }
        if (views.multiplierContainer != null) {
            views.multiplierContainer.setVisibility(owner.hasPrice ? View.VISIBLE : View.GONE);
        }
    }
}

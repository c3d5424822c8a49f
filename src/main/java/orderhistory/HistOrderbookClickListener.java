package orderhistory;

import android.view.View;

/** Buttons of the order history screen: 0 runs the query with the typed stock code, 1 opens the filter panel. */
public final class HistOrderbookClickListener implements View.OnClickListener {
    public final HistOrderbookFragment owner;
    public final int kind;

    public HistOrderbookClickListener(HistOrderbookFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            if (owner.widgets.stockCodeEdit != null) {
                owner.onEditDone(owner.widgets.stockCodeEdit);
            } else {
                owner.requestRefresh();
            }
        } else if (kind == 1) {
            HistOrderbookFragment.showFilterPanel(owner, view);
        }
    }
}

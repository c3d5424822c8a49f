package orderhistory;

import android.view.View;

/** Taps on the compact order history screen: 0 is the query icon, 1 the screen body, which drops the stock code input's focus. */
public final class HistOrderbookTapListener implements View.OnClickListener {
    public final HistOrderbookFragment owner;
    public final int kind;

    public HistOrderbookTapListener(HistOrderbookFragment owner, int kind) {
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
            if (owner.widgets.stockCodeEdit != null) {
                owner.setKeyboardVisible(owner.widgets.stockCodeEdit, false);
            }
        }
    }
}

package app.infobar;

import android.view.View;

import app.tlog.TLogFragment;
import orderhistory.HistOrderbookFragment;

/** Click handler picked by kind: 8 is the ask side of the trade log, 22 clears the order history stock code. */
public final class InfoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public InfoClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
                TLogFragment.onBidAskTagClick((TLogFragment) owner, view);
                break;
            case 22:
                HistOrderbookFragment fragment = (HistOrderbookFragment) owner;
                fragment.onTextCleared(fragment.widgets.stockCodeEdit);
                break;
            default:
                break;
        }
    }
}

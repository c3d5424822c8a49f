package app.trade.ticket;

import android.view.View;

import app.trade.amend2.AmendOrderFragment;

/**
 * The OK of the amend confirmation: it sends the amendment the host holds.
 */
public final class ConfirmAmendTask implements View.OnClickListener {
    public final AmendOrderFragment host;
    public final int action;

    public ConfirmAmendTask(AmendOrderFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        host.confirm();
    }
}

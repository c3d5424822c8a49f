/*
 * Starts the equities trade link once the OTP step is done. It works only when the global delegate
 * is a TradeStreamHolder: the holder's session is first marked Connecting, then a TradeStreamTask
 * of kind 0 is scheduled with delay 0.
 */
package app.actionmode;

import app.listeners.AppGlobals;
import app.listeners.TradeStreamHolder;
import app.listeners.TradeStreamTask;
import app.login2.OtpFragment;
import app.types.ConnectionState;

/** After the OTP step (kind 13): the equities trade link is connected. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final OtpFragment fragment;

    public ActionRunnable(int kind, OtpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // With any other delegate there is no trade session to start, so the task does nothing.
        if (!(AppGlobals.delegate instanceof TradeStreamHolder)) {
            return;
        }
        TradeStreamHolder holder = (TradeStreamHolder) AppGlobals.delegate;
        // The state is set before scheduling, so the session already reads Connecting when the
        // stream task is queued.
        holder.session.setTradeState(ConnectionState.Connecting);
        holder.schedule(new TradeStreamTask(holder, 0), 0);
    }
}

/*
 * Starts connecting the derivatives link: the session's G2FF state is marked Connecting, then a
 * connect task is scheduled on the global trade stream holder.
 */
package app.tasks;

import app.listeners.AppGlobals;
import app.listeners.ConnectTask;
import app.listeners.TradeStreamHolder;
import app.login2.OtpFragment;
import app.types.ConnectionState;

/** After the OTP step (kind 14): the derivatives (G2FF) link is connected. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final OtpFragment fragment;

    public TaskRunnable(int kind, OtpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Without a TradeStreamHolder as the global delegate there is no session to update, so the
        // task ends.
        if (!(AppGlobals.delegate instanceof TradeStreamHolder)) {
            return;
        }
        TradeStreamHolder holder = (TradeStreamHolder) AppGlobals.delegate;
        // The state is set before scheduling, so it already reads Connecting when the connect task
        // runs.
        holder.session.setG2ffState(ConnectionState.Connecting);
        holder.schedule(new ConnectTask(holder, 0), 0);
    }
}

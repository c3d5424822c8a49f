/*
 * For kind 0, it connects trade through the holder's info handler only while the session's trade
 * state is Connecting, then doubles the trade retry delay, capped at 60. In any other state it
 * calls g_2.h and leaves the delay alone. Any other kind calls TradeStreamHolder.reconnect with
 * true.
 */
package app.listeners;

import android.support.v4.media.g_2;

import app.types.ConnectionState;

public final class TradeStreamTask implements Runnable {
    public final int kind;
    public final TradeStreamHolder holder;

    public TradeStreamTask(TradeStreamHolder host, int kind) {
        this.kind = kind;
        this.holder = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                if (this.holder.session.tradeState == ConnectionState.Connecting) {
                    this.holder.infoHandler.connectTrade();
                    // Double the retry delay, capped at 60
                    int retryDelay = Math.min(this.holder.session.tradeRetryDelay * 2, 60);
                    this.holder.session.tradeRetryDelay = retryDelay;
                    return;
                }
                g_2.h("AppDelegate", "Trade Stream [Connecting] DEAD???=");
            }
            return;
            default: {
                TradeStreamHolder.reconnect(this.holder, true);
            }
            return;
        }
    }
}

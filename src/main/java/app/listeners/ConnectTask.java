/*
 * Runs one of two connection steps, chosen by kind, against the shared session and info handler of
 * a TradeStreamHolder. Kind 0 makes a G2FF login attempt while the session's G2FF state is
 * Connecting: it starts the G2FF client's socket unless a login is already out, marks the account
 * Send and doubles the G2FF retry delay. Any other kind resets all four retry delays to 1. It then
 * shows the login screen, connects trade with the stored credentials, or requests trade status,
 * depending on the holder's login info.
 */
package app.listeners;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.support.v4.media.g_2;

import androidx.fragment.app.c2_2;

import app.g2ff.G2ffClient;
import app.network.InfoStreamHandler;
import app.session.Account;
import app.socket.SocketConnector;
import app.types.ConnectionState;
import app.model.OrderField;

public final class ConnectTask implements Runnable {
    public final int kind;
    public final TradeStreamHolder holder;

    public ConnectTask(TradeStreamHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The step goes ahead only while G2FF is still Connecting; in any other state it
                // just calls g_2.h and leaves the retry delay unchanged.
                if (this.holder.session.g2ffState != ConnectionState.Connecting) {
                    g_2.h("AppDelegate", "G2FF [Connecting] DEAD???=");
                } else {
                    InfoStreamHandler handler = this.holder.infoHandler;
                    // Send means a login is already out, so the client is left alone, but the
                    // retry delay below still doubles.
                    if (handler.account.g2ffState != ConnectionState.Send) {
                        handler.prepareG2ff();
                        g_2.s("NetworkMgr", "connecting G2FF...");
                        G2ffClient client = handler.g2ffClient;
                        String userId = handler.account.g2ffUserId;
                        String password = handler.account.g2ffPassword;
                        // The socket is opened only when the client's state is 1. On success the
                        // state becomes 2, retryCount resets to 0 and connectTime is stamped from
                        // f_2.b.
                        if (client.state == 1) {
                            boolean started = true;
                            if (e_2.n(userId) || e_2.n(password)) {
                                started = false;
                            }
                            if (started) {
                                client.userId = userId;
                                client.password = password;
                                Object[] logArgs = new Object[0];
                                g_2.s(client.logTag, "Connect Server: ", logArgs);
                                if (client.connector == null) {
                                    client.connector = new SocketConnector();
                                    client.connector.owner = client;
                                }
                                SocketConnector connector = client.connector;
                                if (connector == null) {
                                    started = false;
                                } else {
                                    connector.connect(client.serverAddress, client.serverPort);
                                    client.state = 2;
                                    client.retryCount = 0;
                                    client.connectTime = f_2.b();
                                }
                            }
                            // If either credential fails the e_2.n check, the failure is reported
                            // to the manager as error 4, provided a manager is set.
                            if (!started && client.manager != null) {
                                client.manager.onClientError(client, 4, null);
                            }
                        }
                        // The account moves to Send even when the client was not in state 1 or the
                        // start failed.
                        handler.account.setG2ffState(ConnectionState.Send);
                        g_2.h("NetworkMgr", "Login G2FF Sent>>>");
                    }
                    // Double the retry delay, capped at 60
                    int retryDelay = Math.min((this.holder.session.g2ffRetryDelay * 2), 60);
                    this.holder.session.g2ffRetryDelay = retryDelay;
                }
                return;
            default: {
                Account session = this.holder.session;
                // Resetting every stream's backoff to 1 makes the next retries of each stream
                // start again from the shortest delay.
                session.infoRetryDelay = 1;
                session.ccogRetryDelay = 1;
                session.tradeRetryDelay = 1;
                session.g2ffRetryDelay = 1;
                if (c2_2.b(this.holder.loginInfo.stateCode) != 2) {
                    this.holder.showLogin(false);
                } else if (this.holder.loginInfo.mode == 2) {
                    InfoStreamHandler handler = this.holder.infoHandler;
                    Account current = this.holder.session;
                    handler.connectTradeWith(current.tradeUserId, current.savedPassword, current.tradePassword);
                } else  {
                    this.holder.requestStatus(OrderField.TradeReqStatus);
                }
            }
            return;
        }
    }
}

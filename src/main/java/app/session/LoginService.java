/*
 * Drives the info and trade connections through the stream handler held by AppController.INSTANCE,
 * and records the resulting connection state on the Account singleton. Every method first fetches
 * that handler and does nothing when the controller or its handler is absent, so calls made before
 * the controller exists are dropped without effect.
 */
package app.session;

import app.AppController;
import app.network.InfoStreamHandler;
import app.types.ConnectionState;

/** Logs the info and trade links in and out on the app's stream handler. */
public final class LoginService {
    private static LoginService instance;

    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    /**
     * Null when no controller exists yet; each caller treats that as nothing to do.
     */
    private static InfoStreamHandler handler() {
        return AppController.INSTANCE != null ? AppController.INSTANCE.infoHandler : null;
    }

    public final void logoutInfo() {
        InfoStreamHandler handler = handler();
        if (handler == null) {
            return;
        }
        handler.infoClient.disconnect();
        // The state is set only after the disconnect call returns, so a disconnect that throws
        // leaves the old info state in place.
        Account.getInstance().setInfoState(ConnectionState.End);
    }

    public final void loginTradeStream() {
        InfoStreamHandler handler = handler();
        if (handler != null) {
            handler.connectTrade();
        }
    }

    /** Closes the trade link; with endSession its state ends, otherwise it waits to reconnect. */
    public final void logoutTradeStream(boolean endSession) {
        InfoStreamHandler handler = handler();
        if (handler == null) {
            return;
        }
        handler.tradeClient.disconnect();
        Account.getInstance().setTradeState(endSession ? ConnectionState.End : ConnectionState.Disconnected);
    }

    public final void loginTrade(String userId, String password, String tradePassword) {
        InfoStreamHandler handler = handler();
        if (handler != null) {
            handler.connectTradeWith(userId, password, tradePassword);
        }
    }

    /** A logged-in trade link is told LOGOUT before it closes. */
    public final void logoutTrade() {
        InfoStreamHandler handler = handler();
        if (handler == null) {
            return;
        }
        // LOGOUT is sent only on a link in the Connected state; any other state goes straight to
        // closing.
        if (Account.getInstance().tradeState == ConnectionState.Connected) {
            handler.sendTrade(handler.newTradeRequest("LOGOUT"), null);
        }
        // Passing true marks the trade state End rather than Disconnected, so this logout is not
        // treated as waiting to reconnect.
        logoutTradeStream(true);
    }
}

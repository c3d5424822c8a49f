package app.session;

import app.AppController;
import app.types.ConnectionState;

/**
 * The session's login flags: whether the user is logged in, and the forced password change of the
 * futures and stock-options accounts. Logging out or leaving a forced change ends that login.
 */
public final class LoginManager {
    public final Account account = Account.getInstance();
    public boolean loggedIn;

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (!loggedIn && AppController.INSTANCE != null) {
            AppController.INSTANCE.logout();
        }
    }

    public final void setFuturesForceChgPw(boolean force) {
        ConnectionState state = force ? ConnectionState.ForceChgPW : ConnectionState.End;
        account.futuresState = state;
        account.setDerivLoginState(state);
    }

    public final void setStockOptsForceChgPw(boolean force) {
        ConnectionState state = force ? ConnectionState.ForceChgPW : ConnectionState.End;
        account.stockOptsState = state;
        account.setStockOptLoginState(state);
    }
}

package watchlist;

import java.util.Date;

import app.session.Account;

/** The session values the watchlist reads: the client id and the server's time. */
public final class AppSession {
    public static String clientId = "";

    static {
        clientId = Account.getInstance().clientId;
    }

    public static Date serverTime() {
        return Account.getInstance().getServerDate();
    }
}

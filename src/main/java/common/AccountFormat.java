package common;

import app.format.AccountUtils;

/**
 * Account number lookups of the cash transfer screen.
 */
public final class AccountFormat {
    private AccountFormat() {
    }

    /** The account number of a client id, as AccountUtils gives it; null for an empty id. */
    public static String getAccountNo(String clientId) {
        return AccountUtils.toAccountNo(clientId);
    }
}

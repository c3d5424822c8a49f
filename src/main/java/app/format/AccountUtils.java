package app.format;

import android.support.v4.media.e_2;

/**
 * Account numbers for the JSON trade API: a client id with its separators and spaces removed.
 */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** The account number of a client id; null for an empty id. */
    public static String toAccountNo(String clientId) {
        if (e_2.n(clientId)) {
            return null;
        }
        StringBuilder accountNo = new StringBuilder();
        for (int i = 0; i < clientId.length(); i++) {
            char c = clientId.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                accountNo.append(c);
            }
        }
        return accountNo.length() > 0 ? accountNo.toString() : null;
    }
}

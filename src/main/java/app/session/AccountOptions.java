package app.session;

/**
 * What the signed-in session allows on the cash transfer screen: a default (own-account) payee
 * for a client with an account number (accountAllowed) and for one without (emptyAccountAllowed).
 */
public final class AccountOptions {
    public boolean accountAllowed = true;
    public boolean emptyAccountAllowed = false;
}

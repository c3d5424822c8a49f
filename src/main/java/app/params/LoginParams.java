package app.params;

/**
 * The account a login-side request is for and the password that travels with it; the reply
 * handler reads them back.
 */
public final class LoginParams {
    public String accountId;
    public String password;
}

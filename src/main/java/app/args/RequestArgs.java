package app.args;

/**
 * What a screen sends along with a request, handed back with its reply: the client it is for,
 * the trade client code, and the new password of a change.
 */
public final class RequestArgs {
    public String clientId;
    public String clientCode;
    public String newPassword;
}

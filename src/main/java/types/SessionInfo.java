package types;

/** The trading session a request is sent in: the client and the account it is logged in for. */
public final class SessionInfo {
    public String clientId;
    public String accountNo;
}

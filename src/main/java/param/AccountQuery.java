package param;

/** The parameters sent with a query for one client. */
public final class AccountQuery {
    public final String clientId;

    public AccountQuery(String clientId) {
        this.clientId = clientId;
    }
}

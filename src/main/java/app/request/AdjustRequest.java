package app.request;

/** The order check request of a ticket: the server answers with the adjusted price and limits. */
public class AdjustRequest extends OrderRequest {
    public AdjustRequest(String accountId) {
        super(accountId);
    }
}

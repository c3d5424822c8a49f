package app.nav;

/**
 * Tag sent along with an order-history request, so the reply can be matched to the account and
 * stock it was for.
 */
public final class RequestParams {
    public final String accountNo;
    public String code;

    public RequestParams(String accountNo) {
        this.accountNo = accountNo;
    }
}

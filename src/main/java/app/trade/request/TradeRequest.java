package app.trade.request;

/**
 * What a trade request was sent for, passed with it so its reply can be matched: the account and
 * the symbol.
 */
public class TradeRequest {
    public final String accountNo;
    public String symbol;

    public TradeRequest(String accountNo) {
        this.accountNo = accountNo;
    }
}

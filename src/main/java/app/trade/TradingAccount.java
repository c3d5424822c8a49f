package app.trade;

import app.ui.tasks.DataSource;

/** A client's trading account as the trade server reports it: whether it may trade and its credit limit. */
public final class TradingAccount extends DataSource {
    public final String accountId;
    public boolean enabled = true;
    public double creditLimit = 0.0;

    public TradingAccount(String accountId) {
        this.accountId = accountId;
    }
}

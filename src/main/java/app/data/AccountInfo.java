package app.data;

import app.ui.tasks.DataSource;

/**
 * What the session knows of one trading account: its number and whether its balance is shown as
 * excess equity.
 */
public final class AccountInfo extends DataSource {
    public final String accountNo;
    public boolean hasExcessEquity;

    public AccountInfo(String accountNo) {
        this.accountNo = accountNo;
    }
}

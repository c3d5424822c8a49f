package records;

import android.support.v4.media.e_2;

import app.ui.tasks.DataSource;

/**
 * A transfer destination of a client: a registered bank account (with a valid bank link) or,
 * without a link, the client's internal account whose number is typed in.
 */
public final class AccountItem extends DataSource {
    public final String clientId;
    public final BankLink link;
    public String name;
    public String bankId;
    public String bankCode;
    public String bankName;
    public String bankAddress;
    public String accountType;
    public String accountName;
    public String accountNo;
    public boolean inactive;

    public AccountItem(String clientId, BankLink link) {
        this.clientId = clientId;
        this.link = link;
        if (link != null) {
            this.bankCode = link.bankCode;
            this.accountNo = link.accountNo;
        }
    }

    public final boolean isBankAccount() {
        return link != null && link.isValid();
    }

    public final boolean isInternal() {
        return link == null;
    }

    public final boolean hasAccountNo() {
        return !e_2.n(accountNo);
    }
}

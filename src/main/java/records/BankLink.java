package records;

import android.support.v4.media.e_2;

/**
 * The bank side of a registered account: the bank's code and the account number there.
 */
public final class BankLink {
    public final String bankCode;
    public final String accountNo;

    public BankLink(String bankCode, String accountNo) {
        this.bankCode = bankCode;
        this.accountNo = accountNo;
    }

    public final boolean isValid() {
        return !e_2.n(bankCode) && !e_2.n(accountNo);
    }
}

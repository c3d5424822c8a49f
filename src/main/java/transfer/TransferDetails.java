package transfer;

import request.ClientTag;

/**
 * Params of a cash transfer: the client, the destination bank account, the amount and remark.
 */
public final class TransferDetails extends ClientTag {
    public String bankCode;
    public String accountType;
    public String accountName;
    public String accountNo;
    public double transAmount = Double.NaN;
    public String remark;

    public TransferDetails(String clientId) {
        super(clientId);
    }
}

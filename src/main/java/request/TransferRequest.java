package request;

import app.event.OrderEvent;
import protocol.OtpType;

/**
 * A cash transfer waiting for its one-time key: the destination bank and account, the amount and
 * remark. It goes to the server as an OTP query and comes back to the confirm step as its event
 * (with the reply's outcome); changed tells the confirm step to drop a key typed for an earlier
 * transfer.
 */
public final class TransferRequest extends OrderEvent {
    public final String sessionId;
    public final OtpType otpType;
    public final boolean changed;
    public String bankName;
    public String bankAddress;
    public String accountName;
    public String accountNo;
    public double amount = Double.NaN;
    public String remark;
    public String currency;

    public TransferRequest(String sessionId, OtpType otpType, boolean changed) {
        this.sessionId = sessionId;
        this.otpType = otpType;
        this.changed = changed;
    }
}

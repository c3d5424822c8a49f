package app.auth;

/**
 * Posted update of the OTP screen: type 0 empties the code input.
 */
public final class TransferFragment implements Runnable {
    public final OtpFragment fragment;
    public final int type;

    public TransferFragment(OtpFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0 && fragment.views.otpInput != null) {
            fragment.views.otpInput.setText("");
        }
    }
}

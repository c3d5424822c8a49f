package app.auth;

/**
 * Hears what was entered on an OtpFragment: the one-time password (null when the entry was
 * cancelled) and whether it came by SMS.
 */
public interface OtpCallback {
    void onOtpResult(OtpFragment otpFragment, String otp, Boolean sms);
}

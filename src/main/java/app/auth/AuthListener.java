package app.auth;

import app.ui.tasks.FragmentCallback;

/**
 * Told the result of the OTP step: the token entered (null when cancelled, empty to ask again).
 * As the OtpFragment's callback, what it submits arrives here.
 */
public interface AuthListener extends FragmentCallback {
    void onOtpResult(OtpFragment dialog, String token, Boolean confirmed);

    @Override
    default void onSubmit(OtpFragment otpFragment, String otp, Boolean sms) {
        onOtpResult(otpFragment, otp, sms);
    }
}

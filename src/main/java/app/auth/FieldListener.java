package app.auth;

import app.ui.tasks.FragmentCallback;

/**
 * A password form that asks for a one-time password first: the entry's result comes to
 * onOtpResult.
 */
public interface FieldListener extends FragmentCallback {
    void onOtpResult(OtpFragment otpFragment, String otp, Boolean sms);

    @Override
    default void onSubmit(OtpFragment otpFragment, String otp, Boolean sms) {
        onOtpResult(otpFragment, otp, sms);
    }
}

package app.auth;

import app.ui.tasks.FragmentCallback;

/**
 * Told the result of the OTP step: the token entered (null when cancelled, empty to ask again).
 * As the OtpFragment's callback, what it submits arrives here.
 */
public interface AuthListener extends FragmentCallback {
}

package app.auth;

import app.ui.tasks.FragmentCallback;

/**
 * A password form that asks for a one-time password first: the entry's result comes to
 * onOtpResult.
 */
public interface FieldListener extends FragmentCallback {
}

package app.ui.tasks;

import app.auth.OtpCallback;

/**
 * A screen that opens an OtpFragment over itself and goes on with what the user entered there.
 */
public interface FragmentCallback extends OtpCallback {
}

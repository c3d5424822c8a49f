/*
 * Requests a fresh one-time password when the OTP screen's button is clicked. The target is cast
 * to an OtpFragment. SessionState builds the request from the account's login ID and the argument
 * 1, and the fragment sends it with no ticket.
 */
package app.actionmode;

import android.view.View;

import app.format.SessionState;
import app.login2.OtpFragment;
import app.request.Request;

/** Click listener of the OTP screen's request button: a new one-time password is requested. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        OtpFragment fragment = (OtpFragment) target;
        Request request = SessionState.getOtpRequest(fragment.account.getLoginId(), 1);
        // A null request means SessionState built none, so the click sends nothing.
        if (request != null) {
            fragment.sendRequest(request, null);
        }
    }
}

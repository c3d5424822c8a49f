package app.menu;

import android.view.View;

import app.auth.OtpFragment;
import app.format.SessionState;
import app.request.Request;

/** Request button of the OTP screen: asks the server for a new one-time password. */
public final class MenuClickListener implements View.OnClickListener {
    public final OtpFragment fragment;
    public final int kind;

    public MenuClickListener(OtpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Request request = SessionState.getOtpRequest(fragment.account.getLoginId(), 1);
        if (request != null) {
            fragment.sendRequest(request, null);
        }
    }
}

package actions;

import android.view.View;

import app.format.SessionState;
import app.login2.ForgotPasswordFragment;
import app.login2.LoginFragment2;
import app.request.Request;
import types.ChartPage;

/**
 * Click listener of the login screens: kind 7 opens the e-service (contact) page; any other kind
 * submits the forgot password form once its fields are filled in.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 7) {
            ((LoginFragment2) target).openPage(ChartPage.EService, null);
            return;
        }
        ForgotPasswordFragment fragment = (ForgotPasswordFragment) target;
        fragment.hideKeyboard(view);
        // Empty fields are marked as required and nothing is sent.
        fragment.updateFieldErrors(true);
        if (fragment.loginId == null || fragment.loginId.length() == 0
                || fragment.email == null || fragment.email.length() == 0
                || fragment.hkid == null || fragment.hkid.length() == 0) {
            return;
        }
        Request request = SessionState.getForgotPasswordRequest(fragment.loginId, fragment.email, fragment.hkid);
        if (request != null) {
            fragment.showLoading(true);
            fragment.sendRequest(request, null);
        }
    }
}

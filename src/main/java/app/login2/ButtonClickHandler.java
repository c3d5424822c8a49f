/*
 * Routes a click to its LoginFragment by action code. Code 0 clears the fragment's pending flag
 * and reports a cancel to its login callback; any other code shows the biometric string as a
 * message.
 */
package app.login2;

import android.view.View;

import app.format.UiUtils;
import app.listeners.StringRes;

public final class ButtonClickHandler implements View.OnClickListener {
    public final int action;
    public final LoginFragment owner;

    public ButtonClickHandler(LoginFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.action;
        LoginFragment param = this.owner;

        switch (mode) {
            case 0: {
                int v = LoginFragment.unusedZero;
                param.pending = false;
                // pending is cleared even when no callback is set.
                if (param.loginCallback != null) {
                    param.loginCallback.onCancel();
                }
                break;
            }
            default: {
                int v = LoginFragment.unusedZero;
                String s = UiUtils.getString(StringRes.LBL_BIOMETRIC);
                param.showMessage(s);
            }
        }
    }
}

package actions;

import app.login2.LoginFragment2;

/**
 * UI task of the login screen. Kind 13 (the session waits for a one-time code) opens the page that
 * hands the code back over the login view; any other kind brings the biometric login button up
 * to date.
 */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final LoginFragment2 target;

    public RefreshTask2(int kind, LoginFragment2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                if (target.changePwdDialog != null) {
                    target.changePwdDialog.fromLogin = true;
                    target.showFragment(target.changePwdDialog);
                }
                return;
            default:
                target.refreshBiometricState();
                return;
        }
    }
}

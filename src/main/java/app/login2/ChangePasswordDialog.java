package app.login2;

import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.ChildFragmentListener;

/**
 * The one-time password page a login page opens over itself (fromLogin) while the session waits
 * for the code: the code typed goes back to that login page (authCodeListener, or parent), which
 * logs in again with it.
 */
public class ChangePasswordDialog extends OtpFragment {
    public BaseFragment parent;
    public BaseFragment viewCreator;
    public boolean fromLogin;
    public ChildFragmentListener listener;
    public AuthCodeListener authCodeListener;

    /** Takes the login page that opened this page as the one the code goes to. */
    public void setup() {
        Object login = authCodeListener != null ? authCodeListener : parent;
        if (login instanceof BaseFragment2) {
            presenter = (BaseFragment2) login;
            isDerivatives = login instanceof LoginFragment;
            initWatchedKeys();
        }
    }

    /** The page's title names the login page's account, so the page knows it before its labels are set. */
    @Override
    public void onAttachContext(android.content.Context context) {
        super.onAttachContext(context);
        setup();
    }

    @Override
    public void onResumeFragment() {
        setup();
        super.onResumeFragment();
    }
}

package app.actionmode;

import androidx.fragment.app.FragmentActivity;

import app.login2.LoginFragment2;
import navigation.NavigationListener;

/**
 * UI task of the login screen (kind 12): the login went through, so the screen tells the
 * activity hosting it that it is done, which closes it.
 */
public final class LoginStatusTask implements Runnable {
    public final int kind;
    public final LoginFragment2 target;

    public LoginStatusTask(int kind, LoginFragment2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FragmentActivity activity = target.getActivity();
        if (activity instanceof NavigationListener && target.isAdded()) {
            ((NavigationListener) activity).onFragmentChanged(target);
        }
    }
}

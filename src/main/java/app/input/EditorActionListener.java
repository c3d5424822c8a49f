package app.input;

import android.view.KeyEvent;
import android.widget.TextView;

import app.login.LoginFragment;

/** Editor action of the login password field (kind 1): the keyboard's action key logs in like the login button. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;
    public final int kind;

    public EditorActionListener(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        fragment.onLoginClick(view);
        return true;
    }
}

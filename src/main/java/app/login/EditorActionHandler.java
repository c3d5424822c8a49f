package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done or go key on the password field logs in, as the login button does. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final LoginFragment2 target;

    public EditorActionHandler(LoginFragment2 target) {
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
            target.onLoginClick(view);
            return true;
        }
        return false;
    }
}

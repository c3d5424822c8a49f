/*
 * A click listener for the login screen whose kind, fixed at construction, picks the action, so
 * each button gets its own instance of this one class.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

/** Buttons of the login screen: 0 clears the password field, 1 logs in, 2 contacts the broker. */
public final class IndexType implements View.OnClickListener {
    public final LoginFragment fragment;
    public final int kind;

    public IndexType(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EditText passwordEdit = fragment.passwordEdit;
                if (passwordEdit != null) {
                    passwordEdit.setText("");
                    // Focus returns to the emptied field; a missing field skips both steps.
                    passwordEdit.requestFocus();
                }
                break;
            }
            case 1:
                fragment.onLoginClick(view);
                break;
            // Any kind other than 0 or 1 lands here and opens the contact page.
            default:
                fragment.openContact(view);
                break;
        }
    }
}

package app.login2;

import android.widget.TextView;

/**
 * Puts the stored user id and password of the current account type into the login fields.
 * Without force, a field the user has already filled is kept.
 */
public final class IndexPicker implements Runnable {
    public final LoginFragment fragment;
    public final boolean force;
    public final String userId;
    public final String password;

    public IndexPicker(LoginFragment fragment, boolean force, String userId, String password) {
        this.fragment = fragment;
        this.force = force;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void run() {
        fill(fragment.views.userIdField, userId);
        fill(fragment.views.passwordField, password);
    }

    private void fill(TextView field, String value) {
        if (field == null) {
            return;
        }
        if (force || field.getText().length() == 0) {
            field.setText(value == null ? "" : value);
        }
    }
}

/*
 * Every click goes to the login fragment whatever kind holds; target must be a LoginFragment2, or
 * the cast throws.
 */
package keypad;

import android.view.View;

import app.login2.LoginFragment2;

/** Click listener of the login button. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((LoginFragment2) target).onLoginClick(view);
    }
}

/*
 * Passes each click, with its view, to onLoginClick of the LoginFragment held in target; a target
 * of any other class makes the cast throw ClassCastException.
 */
package app.clicks;

import android.view.View;

import app.login2.LoginFragment;

/** Click listener of the derivatives login button. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((LoginFragment) target).onLoginClick(view);
    }
}

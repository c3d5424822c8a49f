package app.clicks;

import android.view.View;

import app.login2.LoginFragment;

/** Click listener of the derivatives login's contact button: opens the account page. */
public final class ActionClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((LoginFragment) target).onSubmitClick(view);
    }
}

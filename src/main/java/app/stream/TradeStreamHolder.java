package app.stream;

import android.view.View;

import app.login2.LoginFragment;

/**
 * Click listener of the derivatives login's register-token button: opens the token page in the
 * login's browser page.
 */
public final class TradeStreamHolder implements View.OnClickListener {
    public final int kind;
    public final LoginFragment fragment;

    public TradeStreamHolder(int kind, LoginFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.loginTask == null) {
            return;
        }
        fragment.loginTask.setUrl(fragment.appConfig.urls.getTokenUrl());
        fragment.showFragment(fragment.loginTask);
    }
}

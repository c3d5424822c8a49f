package app.quote;

import android.view.View;

import app.login.LoginHkFragment;

/** Refresh button of the HK login screen: the broker list is fetched again. */
public final class QuoteClickListener implements View.OnClickListener {
    public final LoginHkFragment fragment;
    public final int kind;

    public QuoteClickListener(LoginHkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.tradeData.refresh();
        fragment.onRefreshRequested();
    }
}

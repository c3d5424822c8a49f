package app.trade.ui;

import android.view.View;

import app.login.ClickRouter;
import app.login.LoginHkFragment;

/** Arrow beside the broker button of the HK login screen: it goes back to the broker list, as the button does. */
public final class TradeClickHandler implements View.OnClickListener {
    public final LoginHkFragment fragment;
    public final int kind;

    public TradeClickHandler(LoginHkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        new ClickRouter(fragment, 1).onClick(view);
    }
}

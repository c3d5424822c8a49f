package app.infobar;

import android.view.View;

import app.listeners.SettingsHandler;
import app.login.LoginHkFragment;

/** Settings button of the HK login screen: the host activity opens its settings. */
public final class InfoBarClickListener implements View.OnClickListener {
    public final LoginHkFragment fragment;
    public final int kind;

    public InfoBarClickListener(LoginHkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (view != null && fragment.host instanceof SettingsHandler) {
            ((SettingsHandler) fragment.host).openSetting(view);
        }
    }
}

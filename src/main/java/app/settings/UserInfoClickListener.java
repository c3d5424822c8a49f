package app.settings;

import android.view.View;

import app.dock.ScreenEvent;

/** Opens a sub-page of the user info screen: kind 0 the account id, kind 1 the PIN period. */
public final class UserInfoClickListener implements View.OnClickListener {
    public final UserInfoFragment fragment;
    public final int kind;

    public UserInfoClickListener(UserInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.lifecycle == null) return;
        fragment.lifecycle.onScreenEvent(kind == 0 ? ScreenEvent.AccountID : ScreenEvent.ChangePin);
    }
}

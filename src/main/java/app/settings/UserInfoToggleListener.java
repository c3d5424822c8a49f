/*
 * Each tap inverts the tapped icon's activated state, writes it to the fragment's account, redraws
 * the icon and saves the preferences.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import app.session.Account;

/** Flips a switch of the user info screen: kind 0 auto login, 1 clear PIN, 6 remember login id. */
public final class UserInfoToggleListener implements View.OnClickListener {
    public final UserInfoFragment fragment;
    public final int kind;

    public UserInfoToggleListener(UserInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) return;
        // The new value is the opposite of the icon's current activated flag, so the view holds
        // the state being toggled.
        boolean value = !view.isActivated();
        Account acc = fragment.account;
        if (kind == 0) {
            acc.autoLogin = value;
        } else if (kind == 6) {
            acc.rememberLoginId = value;
        } else {
            acc.clearPin = value;
        }
        fragment.setToggleIcon((ImageView) view, value);
        // Runs after the account field changes, so the saved state includes the new value.
        helper.PreferenceStore.save();
    }
}

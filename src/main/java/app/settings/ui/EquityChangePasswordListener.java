package app.settings.ui;

import android.view.View;

import androidx.emoji2.text.u_2;

import model.ActionType;

import app.format.UiUtils;

/**
 * Click handler for profile dialogs. Mode 0 requests the equity change-password action; any other
 * mode passes this listener to UiUtils.runInBackground inside a u_2 with code 7.
 */
public final class EquityChangePasswordListener implements View.OnClickListener
{
    public final int mode;
    public final UserProfileFragment owner;

    public EquityChangePasswordListener(final UserProfileFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final ActionType action = ActionType.EquityChangePassword;
                final int defaultMode = UserProfileFragment.DEFAULT_MODE;
                // No extra argument is passed with the action.
                this.owner.performAction(action, null);
                return;
            }
            default: {
                UiUtils.runInBackground(new u_2(7, this));
                return;
            }
        }
    }
}

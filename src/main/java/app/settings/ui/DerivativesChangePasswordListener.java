package app.settings.ui;

import android.view.View;

import core.AccountTask;

import model.ActionType;

import app.format.UiUtils;

/**
 * Click handler for profile dialogs. Mode 0 requests the derivatives change-password action; any
 * other mode runs an AccountTask with code 5 and this listener through UiUtils.runInBackground.
 */
public final class DerivativesChangePasswordListener implements View.OnClickListener
{
    public final int mode;
    public final UserProfileFragment owner;

    public DerivativesChangePasswordListener(final UserProfileFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final ActionType action = ActionType.DerivativesChangePassword;
                final int defaultMode = UserProfileFragment.DEFAULT_MODE;
                // No extra argument is passed with the action.
                this.owner.performAction(action, null);
                return;
            }
            default: {
                UiUtils.runInBackground(new AccountTask(5, this));
                return;
            }
        }
    }
}

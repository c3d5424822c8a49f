package core;

import app.settings.ui.DerivativesChangePasswordListener;
import model.ActionType;

/** Background job of the profile's account dialogs: kind 5 logs the derivatives account off. */
public final class AccountTask implements Runnable {
    public final int kind;
    public final DerivativesChangePasswordListener listener;

    public AccountTask(int kind, DerivativesChangePasswordListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.performAction(ActionType.LogoutDerivatives, null);
    }
}

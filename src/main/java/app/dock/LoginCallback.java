package app.dock;

import app.broker.model.BrokerSession;

/**
 * Host of a login screen. The screen calls onLogin with the session it built, onResult when it
 * finishes (onCancel when the user backs out, which is a failed result), onLoginRequested when the
 * user asks it for the account opening page, onRefresh to have the host refresh, and
 * onBrokerApplied after a broker was applied. onRefreshRequested is the refresh the user asks of the host itself.
 */
public interface LoginCallback {
    default void onLogin(BaseFragment2 screen, BrokerSession session) {
    }

    default void onResult(boolean success) {
    }

    default void onCancel() {
        onResult(false);
    }

    default void onLoginRequested() {
    }

    default void onRefresh() {
    }

    default void onRefreshRequested() {
    }

    default void onBrokerApplied() {
    }
}

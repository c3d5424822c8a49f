package app.dock;

import app.broker.model.BrokerSession;

/**
 * Host of a login screen. The screen calls onLogin with the session it built, onResult when it
 * finishes (onCancel when the user backs out, which is a failed result), onLoginRequested when the
 * user asks to log in, onRefresh to have the host refresh, and onBrokerApplied after a broker was
 * applied. Each default hands the call on to the next name the
 * hosts use for it, until one is overridden.
 */
public interface LoginCallback {
    default void onLogin(BaseFragment2 screen, BrokerSession session) {
        onConnectionChanged(screen, session);
    }

    default void onConnectionChanged(BaseFragment2 screen, BrokerSession session) {
        onDataLoaded(screen, session);
    }

    default void onDataLoaded(BaseFragment2 screen, BrokerSession session) {
    }

    default void onResult(boolean success) {
        onTimeout(success);
    }

    default void onTimeout(boolean success) {
    }

    default void onCancel() {
        onResult(false);
    }

    default void onLoginRequested() {
        onLoginRequired();
    }

    default void onLoginRequired() {
    }

    default void onRefresh() {
        onRefreshRequested();
    }

    default void onRefreshRequested() {
    }

    default void onBrokerApplied() {
    }
}

package app.timing;

import app.auth.OtpFragment;

/**
 * Request button of the one-time password screen (kind 6): it can be tapped only once the
 * countdown before another code may be requested has run out.
 */
public final class CountUpdater implements Runnable {
    public final int remainingSeconds;
    public final int kind;
    public final OtpFragment fragment;

    public CountUpdater(int remainingSeconds, int kind, OtpFragment fragment) {
        this.remainingSeconds = remainingSeconds;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.views.refreshButton != null) {
            fragment.views.refreshButton.setEnabled(remainingSeconds <= 0);
        }
    }
}

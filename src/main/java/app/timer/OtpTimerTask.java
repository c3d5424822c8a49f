package app.timer;

import java.util.TimerTask;

import app.login2.OtpFragment;

/** Ticks every second while the OTP page is shown, counting down its request button. */
public final class OtpTimerTask extends TimerTask {
    public final OtpFragment fragment;

    public OtpTimerTask(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.updateRequestButton();
    }
}

package timer;

import java.util.TimerTask;

import ui.autoportfolio.AutoPortfolioFragment;

/** One-second tick of the auto portfolio (kind 4): the query cooldown countdown is redrawn. */
public final class ClockTickTask extends TimerTask {
    public final AutoPortfolioFragment fragment;
    public final int kind;

    public ClockTickTask(AutoPortfolioFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.updateCountdown();
    }
}

package app.tlog;

import android.widget.Button;

import app.format.UiUtils;
import app.listeners.StringRes;
import ui.autoportfolio.AutoPortfolioFragment;

/**
 * Shows the query cooldown on the auto portfolio's query button (kind 1): the seconds left while
 * it runs, the query label and an enabled button once it is over.
 */
public final class TlogTask implements Runnable {
    public final AutoPortfolioFragment fragment;
    public final String text;
    public final int secondsLeft;
    public final int kind;

    public TlogTask(AutoPortfolioFragment fragment, String text, int secondsLeft, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.secondsLeft = secondsLeft;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Button button = fragment.views.queryButton;
        if (button == null) return;
        button.setText((text != null) ? text : UiUtils.getString(StringRes.LBL_QUERY));
        button.setEnabled(secondsLeft <= 0);
    }
}

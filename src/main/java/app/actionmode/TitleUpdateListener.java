package app.actionmode;

import android.widget.TextView;

import app.equity2.EquityUsFragment;

/**
 * Posted update of a screen's header; kind 2 shows the market name and the list name on the US
 * equity screen's category box.
 */
public final class TitleUpdateListener implements Runnable {
    public final Object target;
    public final String title;
    public final String subtitle;
    public final int kind;

    public TitleUpdateListener(Object target, String title, String subtitle, int kind) {
        this.target = target;
        this.title = title;
        this.subtitle = subtitle;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            EquityUsFragment fragment = (EquityUsFragment) target;
            if (fragment.views.rankCatText instanceof TextView) {
                ((TextView) fragment.views.rankCatText).setText(title);
            }
            if (fragment.views.rankTypeText instanceof TextView) {
                ((TextView) fragment.views.rankTypeText).setText(subtitle);
            }
        }
    }
}

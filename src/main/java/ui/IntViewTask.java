package ui;

import android.view.View;

import pelvavio.PelvaVioFragment;

/**
 * UI task of the broker screen: only the container being shown (web page or broker list) stays
 * visible.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final PelvaVioFragment target;

    public IntViewTask(int kind, PelvaVioFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean web = target.showingWeb;
        if (target.views.webContainer != null) {
            target.views.webContainer.setVisibility(web ? View.VISIBLE : View.GONE);
        }
        if (target.views.brokerListContainer != null) {
            target.views.brokerListContainer.setVisibility(web ? View.GONE : View.VISIBLE);
        }
    }
}

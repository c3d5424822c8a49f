package app.dock;

import android.view.View;

import app.auth.OtpFragment;
import app.format.UiUtils;
import app.ui.popover.Alignment;

/**
 * Shows the web page of an OtpFragment in a popover of the given size, pointing at anchor (none:
 * centred). It may run on any thread; the popover is opened on the UI thread.
 */
public final class DelayedAction implements Runnable {
    public final OtpFragment fragment;
    public final View anchor;
    public final int width;
    public final int height;
    public final Alignment alignment;
    /** 1: the popover keeps its frame; 0: it is drawn transparent. */
    public final int mode;

    public DelayedAction(OtpFragment fragment, View anchor, int width, int height, Alignment alignment, int mode) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
        this.mode = mode;
    }

    @Override
    public void run() {
        UiUtils.runOnUiThread(() -> {
            if (fragment.presenter != null && fragment.activity != null) {
                fragment.showPopupView(fragment.presenter, anchor, width, height, alignment, mode == 0);
            }
        });
    }
}

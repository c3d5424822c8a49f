package app.trade.amend2;

import app.format.UiUtils;
import app.ui.popover.Alignment;

/**
 * Opens the one-time password entry of an amend (its listener) in a popover of the given size.
 * It may run on any thread; the popover is opened on the UI thread.
 */
public final class ChartUpdater implements Runnable {
    public final AmendOrderFragment fragment;
    public final int width;
    public final int height;

    public ChartUpdater(AmendOrderFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        UiUtils.runOnUiThread(() -> {
            if (fragment.listener != null) {
                fragment.showPopupFragment(width, height, null, fragment.listener, Alignment.None);
            }
        });
    }
}

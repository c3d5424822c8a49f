package app.ui.fragment;

import app.settings.SystemInfoFragment;

/**
 * Shows or hides a row of the system information page on the UI thread; row 2 is the sync order
 * book button with its separator.
 */
public final class SyncVisibilityTask implements Runnable {
    public final int visibility;
    public final int row;
    public final SystemInfoFragment owner;

    public SyncVisibilityTask(int visibility, int row, SystemInfoFragment owner) {
        this.visibility = visibility;
        this.row = row;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (row != 2) {
            return;
        }
        if (owner.syncOrderBookButton != null) {
            owner.syncOrderBookButton.setVisibility(visibility);
        }
        if (owner.syncOrderBookSeparator != null) {
            owner.syncOrderBookSeparator.setVisibility(visibility);
        }
    }
}

package app.derivatives;

import app.settings.SystemInfoFragment;

/**
 * Enables the sync order book button while the trade link is up and no countdown is running.
 */
public final class SyncButtonTask implements Runnable {
    public final SystemInfoFragment owner;
    public final int countDown;
    public final boolean connected;

    public SyncButtonTask(SystemInfoFragment owner, int countDown, boolean connected) {
        this.owner = owner;
        this.countDown = countDown;
        this.connected = connected;
    }

    @Override
    public final void run() {
        if (owner.syncOrderBookButton != null) {
            owner.syncOrderBookButton.setEnabled(connected && countDown <= 0);
        }
    }
}

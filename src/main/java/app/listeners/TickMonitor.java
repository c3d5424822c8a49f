package app.listeners;

/** Keeps the intervals between the holder's ticks: the last, the longest and how many. */
public final class TickMonitor {
    public long lastElapsed;
    public long maxElapsed;
    public int count;

    public final synchronized void reportElapsed(long elapsed) {
        this.lastElapsed = elapsed;
        if (elapsed > this.maxElapsed) {
            this.maxElapsed = elapsed;
        }
        this.count++;
    }
}

/*
 * Runnable that calls TradeStreamHolder.applyState on its host, passing false when caseId is 0 and
 * true for any other caseId.
 */
package app.listeners;

public final class ToggleRunnable implements Runnable {
    public final int caseId;
    public final TradeStreamHolder host;

    public ToggleRunnable(TradeStreamHolder holder, int i) {
        caseId = i;
        host = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                TradeStreamHolder.applyState(this.host, false);
                return;
            default:
                TradeStreamHolder.applyState(this.host, true);
                return;
        }
    }
}

/*
 * Runnable that calls TradeStreamHolder.applyState on its host with true. Both switch branches
 * make the same call, so the result does not depend on caseId.
 */
package app.listeners;

public final class ActionRunnable implements Runnable {
    public final int caseId;
    public final TradeStreamHolder host;

    public ActionRunnable(TradeStreamHolder holder, int i) {
        caseId = i;
        host = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (caseId) {
            case 0:
                TradeStreamHolder.applyState(host, true);
                return;
            default:
                TradeStreamHolder.applyState(host, true);
                return;
        }
    }
}

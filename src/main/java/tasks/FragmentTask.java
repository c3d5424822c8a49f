/*
 * Runs one UI step on the cash transfer screen, picked by kind; only kind 8, which redraws the
 * title, does anything.
 */
package tasks;

import cashtransfer.CashTransferFragment;

/** UI-thread work for the cash transfer screen; kind 8 rebuilds its header. */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final CashTransferFragment fragment;

    public FragmentTask(int kind, CashTransferFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                fragment.updateTitle();
                break;
            // Other kinds are ignored, not rejected.
            default:
                break;
        }
    }
}

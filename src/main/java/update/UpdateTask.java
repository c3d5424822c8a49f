package update;

import cashtransfer.CashTransferFragment;

/** UI-thread update of the cash transfer screen; kind 8 shows its loading state and header for a transfer sent. */
public final class UpdateTask implements Runnable {
    public final int kind;
    public final CashTransferFragment fragment;

    public UpdateTask(int kind, CashTransferFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                fragment.setLoading(fragment.isLoading);
                fragment.updateTitle();
                break;
            default:
                break;
        }
    }
}

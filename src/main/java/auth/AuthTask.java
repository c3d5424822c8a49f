package auth;

import cashtransfer.BankTransferFragment;

/**
 * Delayed work of the bank transfer form; kind 1 runs once amount input on the pad has ended: the
 * pad popover is closed and the amount handed to the host.
 */
public final class AuthTask implements Runnable {
    public final BankTransferFragment fragment;
    public final int kind;

    public AuthTask(BankTransferFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                app.ui.popover.PopoverFragment popover = fragment.popover;
                fragment.closePopup();
                fragment.onPopupClosed(popover);
                break;
            }
            default:
                break;
        }
    }
}

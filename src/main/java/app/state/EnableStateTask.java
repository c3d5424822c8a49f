package app.state;

import app.rightsub.ui.RightSubscriptionFragment;

/**
 * UI-thread enable state of the rights subscription input; kind 4 enables the quantity and
 * confirm only when the security allows rights subscription and a quantity may be exercised.
 */
public final class EnableStateTask implements Runnable {
    public final RightSubscriptionFragment fragment;
    public final boolean enabled;
    public final int kind;

    public EnableStateTask(RightSubscriptionFragment fragment, boolean enabled, int kind) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                boolean on = enabled && fragment.allowRightSub;
                if (fragment.views.qtyEdit != null) {
                    fragment.views.qtyEdit.setEnabled(on);
                }
                if (fragment.views.confirmButton != null) {
                    fragment.views.confirmButton.setEnabled(on);
                }
                break;
            }
            default:
                break;
        }
    }
}

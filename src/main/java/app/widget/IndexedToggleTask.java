package app.widget;

import app.trade.amend.AmendOrderFragment;

/**
 * Posted switch of a screen's control; the kind tells the screen and the control. Kind 2: the
 * amend screen's confirm button is enabled only while the order may be amended.
 */
public final class IndexedToggleTask implements Runnable {
    public final Object target;
    public final boolean on;
    public final int kind;

    public IndexedToggleTask(Object target, boolean on, int kind) {
        this.target = target;
        this.on = on;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                AmendOrderFragment fragment = (AmendOrderFragment) target;
                if (fragment.views.btnConfirm != null) {
                    fragment.views.btnConfirm.setEnabled(on && fragment.isEnabled);
                }
                break;
            }
            default:
                break;
        }
    }
}

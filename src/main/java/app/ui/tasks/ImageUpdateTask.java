package app.ui.tasks;

import android.widget.ImageView;

import app.order.ticket.EquityTicketFragment;

/**
 * Posted image change of a screen's button; the kind tells the screen and the button. Kind 2: the
 * equity ticket's GTD tick box shows its image, and is disabled when no expiry can be chosen.
 */
public final class ImageUpdateTask implements Runnable {
    public final Object target;
    public final int imageRes;
    public final boolean disabled;
    public final int kind;

    public ImageUpdateTask(Object target, int imageRes, boolean disabled, int kind) {
        this.target = target;
        this.imageRes = imageRes;
        this.disabled = disabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                EquityTicketFragment fragment = (EquityTicketFragment) target;
                if (fragment.views.gtdButton instanceof ImageView) {
                    ((ImageView) fragment.views.gtdButton).setImageResource(imageRes);
                } else if (fragment.views.gtdButton != null) {
                    fragment.views.gtdButton.setBackgroundResource(imageRes);
                }
                if (fragment.views.gtdButton != null) {
                    fragment.views.gtdButton.setEnabled(!disabled);
                }
                break;
            }
            default:
                break;
        }
    }
}

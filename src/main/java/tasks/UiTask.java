package tasks;

import android.widget.RelativeLayout;

import app.index2.IndexFragment;
import app.ui.derivatives.DerivativesTicketFragment;

/**
 * UI task of the index and derivatives ticket screens: kind 7 gives the index remark its new
 * layout; any other kind brings the ticket's watch list button up to date after a refresh.
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public UiTask(int kind, Object target) {
        this(target, null, kind);
    }

    public UiTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            IndexFragment fragment = (IndexFragment) target;
            if (fragment.viewHolder.remarkText != null) {
                fragment.viewHolder.remarkText.setLayoutParams((RelativeLayout.LayoutParams) value);
            }
        } else {
            ((DerivativesTicketFragment) target).updateSearchButton();
        }
    }
}

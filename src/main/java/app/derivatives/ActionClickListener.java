package app.derivatives;

import android.view.View;

import app.index.IndexRowHolder;
import app.orderdetail.OrderDetailFragment;

/**
 * Click listener of the index list and the order detail: kind 1 reports a tapped index row to
 * its table; any other kind is the back button of the order detail.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ((IndexRowHolder) target).refreshRow();
        } else {
            ((OrderDetailFragment) target).navigateBack();
        }
    }
}

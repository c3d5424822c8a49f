package tasks;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * UI task of the composite control and the table view: kind 4 returns a composite control to its
 * top; any other kind redraws the rows of a table.
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ((CompositeCtrl) target).refreshState(true);
            return;
        }
        TCTableBaseView table = (TCTableBaseView) target;
        if (table.adapter != null) {
            table.adapter.notifyDataSetChanged();
        }
    }
}

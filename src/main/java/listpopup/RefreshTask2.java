package listpopup;

import android.view.ViewGroup;

import app.dock.BaseFragment;
import app.options.OptionsTicketFragment;

/** UI task of the options ticket: its layout is measured again after the content changed. */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final BaseFragment target;

    public RefreshTask2(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ViewGroup root = (ViewGroup) ((OptionsTicketFragment) target).rootHolder.rootLayout;
        if (root != null) {
            root.requestLayout();
        }
    }
}

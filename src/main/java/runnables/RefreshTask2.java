package runnables;

import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;

/** UI task of the basic quote view: after its fields are rewritten it is laid out again. */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final UCQuoteBasicView target;

    public RefreshTask2(int kind, UCQuoteBasicView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.requestLayout();
        target.invalidate();
    }
}

package runnables;

import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

/** UI task of the price box: after its fields are rewritten it is laid out again. */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final UCPriceBoxView target;

    public IntViewTask(int kind, UCPriceBoxView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.requestLayout();
        target.invalidate();
    }
}

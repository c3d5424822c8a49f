package l;

import android.view.View;

/** A UI-thread step on one owner; kind picks the step. */
public final class y1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public y1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                // The underlying cells were written again: redraw the view.
                ((View) target).invalidate();
                break;
            default:
                break;
        }
    }
}

package app.ui.update;

import ui.cells.DataTableView;

/** A UI-thread step on one owner; kind picks the step. */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12:
                // Every cell of the table was written again: lay the rows out for the new texts.
                ((DataTableView) target).requestLayout();
                break;
            default:
                break;
        }
    }
}

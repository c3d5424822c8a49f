package panes;

import android.app.Activity;

import java.util.ArrayList;

import app.listeners.ContextHolder;

/**
 * A UI-thread step with the panes of a loaded layout; kind 1 hands them to the workspace, which
 * shows each pane's screens in the cells of its layout.
 */
public final class PaneUpdateTask implements Runnable {
    public final Activity activity;
    public final ArrayList panes;
    public final int kind;

    public PaneUpdateTask(Activity activity, ArrayList panes, int kind) {
        this.activity = activity;
        this.panes = panes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ContextHolder holder = (ContextHolder) activity;
            for (Object item : panes) {
                holder.setPane((Pane) item);
            }
        }
    }
}

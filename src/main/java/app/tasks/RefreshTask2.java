package app.tasks;

import app.dock.WorkspaceOptionsFragment;

/** UI task of the workspace options: after a language change the options are rebuilt. */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final WorkspaceOptionsFragment target;

    public RefreshTask2(int kind, WorkspaceOptionsFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.rebuildOptions();
    }
}

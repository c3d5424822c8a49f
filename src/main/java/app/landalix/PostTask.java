package app.landalix;

import android.view.View;

import app.dock.BaseFragment;

/** Keeps a screen's content clear of the bottom bar: its bottom padding becomes the bar height. */
public final class PostTask implements Runnable {
    public final BaseFragment fragment;
    public final int barHeight;
    public final int kind;

    public PostTask(BaseFragment fragment, int barHeight, int kind) {
        this.fragment = fragment;
        this.barHeight = barHeight;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View root = fragment.getView();
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), Math.max(barHeight, 0));
        }
    }
}

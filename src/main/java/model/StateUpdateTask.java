package model;

import android.view.View;

import app.dock.BaseFragment;

/** Shows a page's view when its feature is on, and gives it the hidden visibility (a View constant) when it is off. */
public final class StateUpdateTask implements Runnable {
    public final BaseFragment fragment;
    public final boolean enabled;
    public final int hiddenVisibility;

    public StateUpdateTask(BaseFragment fragment, boolean enabled, int hiddenVisibility) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.hiddenVisibility = hiddenVisibility;
    }

    @Override
    public final void run() {
        View view = this.fragment.getView();
        if (view != null) {
            view.setVisibility(this.enabled ? View.VISIBLE : this.hiddenVisibility);
        }
    }
}

package tasks;

import dralatra.view.DralaTraFragment;

/** Shows or hides the underlying stock button of the quote screen (kind 5) with the given visibility. */
public final class CountUpdater implements Runnable {
    public final int visibility;
    public final int kind;
    public final DralaTraFragment fragment;

    public CountUpdater(int visibility, int kind, DralaTraFragment fragment) {
        this.visibility = visibility;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.views.underlyingButton != null) {
            fragment.views.underlyingButton.setVisibility(visibility);
        }
    }
}

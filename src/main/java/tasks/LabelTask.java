package tasks;

import android.view.View;

import app.index2.IndexFragment;
import app.options.IndexViews;

/**
 * UI task of the index screen (kind 6): after the world index tab got its type label, the label and
 * the selected-tab mark are shown only while a world index list (a non-empty label) is shown.
 */
public final class LabelTask implements Runnable {
    public final IndexFragment fragment;
    public final String label;
    public final int kind;

    public LabelTask(IndexFragment fragment, String label, int kind) {
        this.fragment = fragment;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IndexViews views = fragment.viewHolder;
        int visibility = (label != null && label.length() > 0) ? View.VISIBLE : View.GONE;
        if (views.worldIndexTypeText != null) {
            views.worldIndexTypeText.setVisibility(visibility);
        }
        if (views.selectedIndicator != null) {
            views.selectedIndicator.setVisibility(visibility);
        }
    }
}

package app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.collection.CollectionChangedArgs;
import app.collection.ListChangeListener;
import app.collection.ObservableList;
import app.listeners.UiUpdateRunnable;
import app.util.MainThread;

/**
 * Listener that posts a task to the main thread for each child view in both lists of a collection change.
 */
public final class ViewBatchPoster implements ListChangeListener {

    /** Container given at construction. */
    public ViewGroup container;

    public ViewBatchPoster() {
    }

    public ViewBatchPoster(ViewGroup container) {
        this.container = container;
    }

    /**
     * Removed views are posted before added ones, each as its own main-thread task, and an empty
     * list posts nothing. Each entry is cast to View, so an entry of another type throws
     * ClassCastException.
     */
    @Override
    public final void onCollectionChanged(ObservableList collection, CollectionChangedArgs args) {
        ArrayList removed = args.oldItems;
        for (int index = 0; index < removed.size(); index++) {
            View child = (View) removed.get(index);
            MainThread.runOnMainThread(new androidx.biometric.j_2(this, child, 15));
        }

        ArrayList added = args.newItems;
        for (int j = 0; j < added.size(); j++) {
            View child = (View) added.get(j);
            MainThread.runOnMainThread(new UiUpdateRunnable(this, child, 6));
        }
    }
}

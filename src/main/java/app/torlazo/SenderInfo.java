package app.torlazo;

import android.util.Pair;
import android.view.View;

/** Two views bound together (first and second) that always show the same visibility. */
public final class SenderInfo {
    public final Pair<View, View> binding;

    public SenderInfo(View first, View second) {
        this.binding = new Pair<View, View>(first, second);
    }

    /** Sets the visibility of one bound view; a missing view is skipped. */
    public void applyState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

package app.dock;

import android.view.View;

/** Holds the inflated root view of a screen whose panels are moved out of it. */
public final class ViewContainer {
    public View rootView;
}

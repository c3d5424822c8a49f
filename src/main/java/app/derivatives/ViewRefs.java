package app.derivatives;

import android.view.View;

/** The views of a list screen: header, sub-header, two buttons, and the view and hint shown when the list is empty. */
public final class ViewRefs {
    public View headerSlot;
    public View subHeaderSlot;
    public View startSlot;
    public View endSlot;
    public View altView;
    public View altHint;
}

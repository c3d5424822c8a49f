package app.binding;

import android.view.View;

/** The views of an order confirmation screen: the confirm button bound in j1. */
public final class ViewBinder {
    public final Object owner;
    public View boundView;

    public ViewBinder(Object owner) {
        this.owner = owner;
    }
}

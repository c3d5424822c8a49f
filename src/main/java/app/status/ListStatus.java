package app.status;

import app.dock.HeaderViews;

/** A list's status bar, whose icon shows the list's state. */
public final class ListStatus {
    public final HeaderViews statusBar = new HeaderViews();
}

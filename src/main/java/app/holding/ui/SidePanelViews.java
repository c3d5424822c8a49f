package app.holding.ui;

import android.view.View;

/** The views of a side panel screen: the panel that slides open and the button that toggles it. */
public final class SidePanelViews {
    public View panel;
    public View expandButton;
}

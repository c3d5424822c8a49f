package app.newsstory;

import android.view.View;

/**
 * The views of the news tab: the category button bar in its scroll view, the symbol field with
 * its cancel and search buttons and market label, the separator and the story panel's frame.
 */
public final class RowViews {
    public View scrollView;
    public View buttonBar;
    public View cancelButton;
    public View searchButton;
    public View storyFrame;
    public View symbolEdit;
    public View marketLabel;
    public View separator;

    public RowViews(Object owner) {
    }
}

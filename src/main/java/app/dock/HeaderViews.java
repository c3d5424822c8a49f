package app.dock;

import android.view.View;
import android.widget.ImageView;

/**
 * The title bar views of a dispatched ticket header.
 */
public final class HeaderViews {
    public View button;
    public ImageView icon;
    public View image;
    public View imageButton;
    public View subtitle;
    public View title;
}

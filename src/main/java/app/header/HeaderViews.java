/*
 * Holds the title area views of a settings page; every field starts null, and the constructor sets
 * none of them.
 */
package app.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The title views of a settings page.
 */
public final class HeaderViews {
    public View backImage;
    public TextView backLabel;
    public ViewGroup contentView;
    public TextView remarksLabel;
    public TextView titleLabel;
    public View titleView;

    public HeaderViews(Object owner) {
    }
}

package app.table;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a profile list header.
 */
public final class HeaderViews {
    public View separator;
    public ImageView separatorImage;
    public TextView titleLabel;

    public HeaderViews(int unused) {
    }
}

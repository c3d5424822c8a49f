package app.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the index list's header row.
 */
public final class HeaderViews {
    public TextView nameLabel;
    public TextView otherLabel;
    public TextView priceLabel;
    public ImageView sepImage;
    public View sepView;

    public HeaderViews(int unused) {
    }
}

package app.torlazo;

import android.view.View;
import android.widget.ImageView;

/**
 * The buttons of an order row: its check icon, its action button and its footer button.
 */
public final class RowButtons {
    public ImageView checkIcon;
    public View actionButton;
    public View button;
}

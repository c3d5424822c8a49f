package app.options;

import android.view.View;
import android.widget.TextView;

/**
 * The views of the option list's header.
 */
public final class HeaderViews {
    public View leftPanel;
    public TextView oiLabel;
    public TextView priceLabel;
}

package app.views;

import android.view.View;
import android.widget.TextView;

/** Views of the header row of the HK equity list: the three column headings and the separator. */
public final class DefaultActionModeCallback {
    public final int kind;
    public TextView nameText;
    public TextView priceText;
    public TextView otherText;
    public View sepView;

    public DefaultActionModeCallback(int kind) {
        this.kind = kind;
    }
}

/*
 * Holds the views of one price change cell and a tag given at construction; the view fields start
 * null.
 */
package app.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a price change cell. */
public final class PriceChgHolder {
    public TextView nominal;
    public TextView change;
    public TextView changePct;
    public ImageView image;
    public View indicator;

    public final Object tag;

    public PriceChgHolder(Object tag) {
        this.tag = tag;
    }
}

package app.rights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows the content of an item; a story screen can take it as its content view. */
public class RightsItem extends TextView {
    public RightsItem(Context context) {
        super(context);
    }

    public RightsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

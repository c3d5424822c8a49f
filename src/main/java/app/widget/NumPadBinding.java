package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views bound for a screen part: a title bar (title, back image and label) or a number pad (root,
 * input and icon key).
 */
public final class NumPadBinding {
    public final Object owner;
    public View titleView;
    public ImageView backImage;
    public TextView backLabel;
    public TextView titleLabel;
    public View root;
    public View input;
    public View iconButton;

    public NumPadBinding(Object owner) {
        this.owner = owner;
    }
}

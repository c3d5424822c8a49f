package app.ui.derivatives;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fundamental.FundamentalFragment;

/**
 * UI step that shows a state. Kind 1: the fundamentals screen's market label shows value (a
 * text) or is hidden. Kind 2: value (an ImageView) shows its switch on or off.
 */
public final class ImageUpdater implements Runnable {
    public final Object target;
    public final Object value;
    public final boolean flag;
    public final int kind;

    public ImageUpdater(Object target, Object value, boolean flag, int kind) {
        this.target = target;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TextView label = ((FundamentalFragment) target).views.marketLabel;
                if (label != null) {
                    label.setText(value != null ? value.toString() : "");
                    label.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
            case 2:
                if (value instanceof ImageView) {
                    ((ImageView) value).setActivated(flag);
                }
                break;
            default:
                break;
        }
    }
}

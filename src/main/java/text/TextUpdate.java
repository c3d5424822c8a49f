package text;

import android.widget.TextView;

/** Sets the text of a view of owner; a null text clears it. */
public final class TextUpdate implements Runnable {
    public final Object owner;
    public final TextView view;
    public final String text;
    public final int kind;

    public TextUpdate(Object owner, TextView view, String text, int kind) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}

package app.infobar;

import android.widget.TextView;

/** UI task that sets the text of a view and, unless color is Integer.MIN_VALUE, its colour. */
public final class TextUpdateTask implements Runnable {
    public final TextView view;
    public final String text;
    public final int color;

    public TextUpdateTask(TextView view, String text, int color) {
        this.view = view;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void run() {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (color != Integer.MIN_VALUE) {
            view.setTextColor(color);
        }
    }
}

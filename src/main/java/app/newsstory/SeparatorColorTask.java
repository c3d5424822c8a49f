package app.newsstory;

import android.view.View;

/** Gives a separator of the news tab's button bar its colour. */
public final class SeparatorColorTask implements Runnable {
    public final NewsView view;
    public final View separator;
    public final int color;

    public SeparatorColorTask(NewsView view, View separator, int color) {
        this.view = view;
        this.separator = separator;
        this.color = color;
    }

    @Override
    public final void run() {
        if (separator != null) {
            separator.setBackgroundColor(color);
        }
    }
}

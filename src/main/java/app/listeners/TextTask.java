package app.listeners;

import android.widget.TextView;

import app.newsstory.NewsHeadlineHolder;

/** Posted update of a news headline row: type 12 shows the headline in the row's title. */
public final class TextTask implements Runnable {
    public final NewsHeadlineHolder holder;
    public final String text;
    public final int type;

    public TextTask(NewsHeadlineHolder holder, String text, int type) {
        this.holder = holder;
        this.text = text;
        this.type = type;
    }

    @Override
    public void run() {
        TextView title = holder.views.title;
        if (type == 12 && title != null) {
            title.setText(text != null ? text : "");
        }
    }
}

package app.widgets;

import android.widget.TextView;

import app.newsstory.NewsHeadlineHolder;

/** Posted update of a news headline row: type 2 shows the news date in the row's date view. */
public final class LabelTask implements Runnable {
    public final NewsHeadlineHolder holder;
    public final String text;
    public final int type;

    public LabelTask(NewsHeadlineHolder holder, String text, int type) {
        this.holder = holder;
        this.text = text;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 2 && holder.views.dateView instanceof TextView) {
            ((TextView) holder.views.dateView).setText(text != null ? text : "");
        }
    }
}

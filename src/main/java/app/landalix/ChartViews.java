package app.landalix;

import android.widget.TextView;

import app.newsstory.NewsHeadlineHolder;

/**
 * Posted update of a news headline row: type 3 shows the broker name in the row's source view.
 */
public final class ChartViews implements Runnable {
    public final NewsHeadlineHolder holder;
    public final String text;
    public final int type;

    public ChartViews(NewsHeadlineHolder holder, String text, int type) {
        this.holder = holder;
        this.text = text;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 3 && holder.views.sourceView instanceof TextView) {
            ((TextView) holder.views.sourceView).setText(text != null ? text : "");
        }
    }
}

package app.ui;

import android.widget.TextView;

import app.data.NewsFeed;
import app.newsstory.NewsView;

/**
 * Category button state of the news list: the button of the category on show is disabled, the
 * others can be tapped. Kind 7 is the only kind.
 */
public final class ButtonStateTask implements Runnable {
    public final NewsView view;
    public final TextView button;
    public final NewsFeed feed;
    public final int kind;

    public ButtonStateTask(NewsView view, TextView button, NewsFeed feed, int kind) {
        this.view = view;
        this.button = button;
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (button == null) {
            return;
        }
        button.setEnabled(feed == null || feed.category != view.category);
    }
}

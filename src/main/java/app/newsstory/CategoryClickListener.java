package app.newsstory;

import android.view.View;

import app.data.NewsFeed;

/** A tap on a category button of the news tab shows that button's category (the feed in its tag). */
public final class CategoryClickListener implements View.OnClickListener {
    public final NewsView view;
    public final int kind;

    public CategoryClickListener(NewsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof NewsFeed)) {
            return;
        }
        NewsFeed feed = (NewsFeed) tag;
        if (feed.category != view.category) {
            view.setCategory(feed.category, view.currentSymbol);
            view.updateButtonStates();
        }
    }
}

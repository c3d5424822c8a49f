/*
 * Holds the news story screen's views, which NewsStoryFragment.onCreateView fills in. Only the
 * RightsItem constructor stores its argument; the others leave every field null.
 */
package app.newsstory;

import android.view.View;
import android.widget.TextView;

import app.rights.RightsItem;

public final class NewsStoryViews {
    public View workspace = null;
    public View scrollView = null;
    public TextView titleView;
    public TextView dateTimeView;
    public View categoryView;
    public Object contentView = null;

    public NewsStoryViews(int variant) { }

    public NewsStoryViews() { }

    public NewsStoryViews(app.dock.BaseFragment owner) { }

    public NewsStoryViews(RightsItem contentView) {
        this.contentView = contentView;
    }
}

package listeners;

import android.view.View;

import news.NewsHeadlineFragment;
import types.ChartPage;

/** Click listener of the compact headline list's expand button: it opens the news page. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((NewsHeadlineFragment) target).openPage(ChartPage.News, null);
    }
}

/*
 * Runnable that applies a given text colour and background to one button and, when the button's
 * tag is a NewsFeed, sets its text to the feed title in the view's configured language.
 */
package app.newsstory;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.data.NewsFeed;

/** Styles a category button of the news tab: its text colour, its background and its feed's title. */
public final class ButtonStyleTask implements Runnable {
    public final NewsView view;
    public final TextView button;
    public final int textColor;
    public final Drawable background;

    public ButtonStyleTask(NewsView view, TextView button, int textColor, Drawable background) {
        this.view = view;
        this.button = button;
        this.textColor = textColor;
        this.background = background;
    }

    @Override
    public final void run() {
        if (button == null) {
            return;
        }
        button.setTextColor(textColor);
        button.setBackground(background);
        Object tag = button.getTag();
        if (tag instanceof NewsFeed) {
            NewsFeed feed = (NewsFeed) tag;
            String title = feed.title.getText(view.appConfig.language);
            // An empty title falls back to the name of the feed's category constant.
            button.setText(title.length() > 0 ? title : feed.category.name());
        }
    }
}

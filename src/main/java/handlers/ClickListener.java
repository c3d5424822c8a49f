/*
 * Handles clicks for two uses chosen by kind. Kind 6 expects a NewsDetailFragment target and opens
 * a share chooser with the story's headline as subject and the story (or headline) as text; any
 * other kind expects a TableRowController and refreshes its row.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import app.ui.fragment.TableRowController;
import items.NewsItem;
import news.NewsDetailFragment;

/**
 * Click listener shared by several screens: kind 6 shares the shown news story, and any other
 * kind is a table row that reports its selection to its table.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                NewsDetailFragment fragment = (NewsDetailFragment) target;
                NewsItem item = fragment.newsItem;
                // Nothing is shared when no story is loaded or the fragment has no activity.
                if (item != null && fragment.activity != null) {
                    String headline = item.headline;
                    String story = item.storyContent;
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, headline);
                    // Without story content, the headline is sent as the text.
                    send.putExtra(Intent.EXTRA_TEXT, story != null ? story : headline);
                    fragment.activity.startActivity(Intent.createChooser(send, headline));
                }
                return;
            }
            default:
                ((TableRowController) target).refreshRow();
                return;
        }
    }
}

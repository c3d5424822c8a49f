/*
 * On click, casts target to the headline list fragment and calls its navigateBack; kind is kept
 * but onClick ignores it.
 */
package listeners;

import android.view.View;

import news.NewsHeadlineFragment;

/** Click listener of the headline list's back button. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((NewsHeadlineFragment) target).navigateBack();
    }
}

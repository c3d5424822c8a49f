/*
 * Watches global layout passes on the panel's content view and unregisters itself once that view
 * has a non-zero measured size. When no content view is attached yet it does nothing, so it stays
 * registered until a later pass finds one with positive width and height.
 */
package app.rightsub.ui;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final RightSubscriptionTicket panel;

    public LayoutWatcher(RightSubscriptionTicket panel)
    {
        this.panel = panel;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onGlobalLayout()
    {
        final int defaultFlag = RightSubscriptionTicket.defaultFlag;
        final RightSubscriptionTicket panel = this.panel;
        if(panel.rootHolder.contentView == null)
        {
            return;
        }
        final int width = panel.rootHolder.contentView.getMeasuredWidth();
        final int height = panel.rootHolder.contentView.getMeasuredHeight();
        // stop listening once the content has been measured
        if(width > 0 && height > 0)
        {
            ViewTreeObserver obs = panel.rootHolder.contentView.getViewTreeObserver();
            // The observer is checked for null and liveness before removal, because calling remove
            // on an observer that is no longer alive throws.
            if(obs != null && obs.isAlive())
            {
                obs.removeOnGlobalLayoutListener(this);
            }
        }
    }
}

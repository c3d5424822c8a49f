/*
 * Runnable that sets the panel's status image and action button visibility from three flags. The
 * image shows only when visible and ready and not busy. The button shows only when visible, not
 * ready and not busy. For example, visible=true, ready=false, busy=false shows the button and
 * hides the image; busy=true hides both.
 */
package app.rightsub.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class VisibilityUpdater implements Runnable
{
    public final RightSubscriptionTicket panel;
    public final boolean visible;
    public final boolean ready;
    public final boolean busy;

    public VisibilityUpdater(RightSubscriptionTicket panel, boolean visible, boolean ready, boolean busy)
    {
        this.panel = panel;
        this.visible = visible;
        this.ready = ready;
        this.busy = busy;
    }
    @Override
    public void run()
    {
        ImageView progressView = this.panel.controls.statusImage;
        if(progressView != null)
            progressView.setVisibility(this.visible && this.ready && !this.busy ? View.VISIBLE : View.INVISIBLE);
        ImageButton actionButton = (ImageButton) this.panel.controls.actionButton;
        if(actionButton != null)
            actionButton.setVisibility(!this.visible || this.ready || this.busy ? View.INVISIBLE : View.VISIBLE);
    }

}

package binding;

import android.view.View;
import android.widget.TextView;

import holder.LoginViews;

/**
 * The status strip's labels under the names the root activity styles them by: the remark
 * (update-delay) label, the copyright, the connection (server) label, the data-source (mode)
 * label, the last-update caption and time, and the refresh button.
 */
public final class StatusViewHolder {
    public final TextView remarkText;
    public final TextView copyrightText;
    public final TextView serverText;
    public final TextView sourceText;
    public final TextView updText;
    public final TextView updDateText;
    public final View refreshButton;

    public StatusViewHolder(LoginViews views) {
        this.remarkText = views.extraLabel;
        this.copyrightText = views.copyrightLabel;
        this.serverText = views.connectLabel;
        this.sourceText = views.modeLabel;
        this.updText = views.lastQueryCaption;
        this.updDateText = views.lastQueryValue;
        this.refreshButton = views.refreshButton;
    }
}

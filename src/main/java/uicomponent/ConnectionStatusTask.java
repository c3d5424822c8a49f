package uicomponent;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

/**
 * Paints the connection state of the status strip: while a channel is down (or info comes only
 * from the free feed) the connect label shows in the given colour and the copyright is hidden;
 * with everything up the copyright shows instead.
 */
public final class ConnectionStatusTask implements Runnable {
    public final UCStatusView view;
    public final int color;
    public final Boolean allConnected;
    public final Boolean freeInfoOnly;

    public ConnectionStatusTask(UCStatusView view, int color, Boolean allConnected, Boolean freeInfoOnly) {
        this.view = view;
        this.color = color;
        this.allConnected = allConnected;
        this.freeInfoOnly = freeInfoOnly;
    }

    @Override
    public final void run() {
        boolean showWarning = !allConnected.booleanValue() || freeInfoOnly.booleanValue();
        if (view.views.connectLabel != null) {
            view.views.connectLabel.setTextColor(color);
            view.views.connectLabel.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        }
        if (view.views.copyrightView != null) {
            view.views.copyrightView.setVisibility(showWarning ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Runnable that sets a link's status icon to the online or disconnected drawable, looked up
 * through UiUtils.getDrawableId.
 */
package app.ui.tasks;

import android.widget.ImageView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.types.ConnectionState;

/** Shows a link's state on its status icon: online while connected, disconnected otherwise. */
public final class StatusImageTask implements Runnable {
    public final ImageView imageView;
    public final ConnectionState status;
    /**
     * Stored but not read by run.
     */
    public final int kind;

    public StatusImageTask(ImageView imageView, ConnectionState status, int kind) {
        this.imageView = imageView;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (imageView == null) return;
        // Any state other than Connected, including null, shows the disconnected drawable.
        imageView.setImageResource(UiUtils.getDrawableId(status == ConnectionState.Connected
                ? ColorIds.DRAW_INFOBAR_BTN_ONLINE : ColorIds.DRAW_INFOBAR_BTN_DISCONNECT));
    }
}

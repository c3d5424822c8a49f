/*
 * Posted task that sets the bottom bar's signal button image from a connection state; it only
 * touches the button, so it belongs on the UI thread.
 */
package app.widgets;

import android.widget.ImageButton;

import app.dock.BottomBarFragment;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.types.ConnectionState;

/** UI task of the bottom bar: the signal button shows whether the info link is connected. */
public final class UiTask implements Runnable {
    public final BottomBarFragment fragment;
    public final ImageButton button;
    public final ConnectionState state;
    public final int kind;

    public UiTask(BottomBarFragment fragment, ImageButton button, ConnectionState state, int kind) {
        this.fragment = fragment;
        this.button = button;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A null button makes the task do nothing.
        if (button != null) {
            // Any state other than Connected, null included, shows the disconnect image.
            button.setImageResource(UiUtils.getDrawableId(state == ConnectionState.Connected
                    ? ColorIds.DRAW_INFOBAR_BTN_ONLINE : ColorIds.DRAW_INFOBAR_BTN_DISCONNECT));
        }
    }
}

package app.icons;

import android.widget.ImageView;

/** Sets a toggle icon (e.g. the skip-authorization tick of the OTP screen) on or off, on the UI thread. */
public final class IconStateTask implements Runnable {
    public final Object owner;
    public final ImageView icon;
    public final boolean activated;
    public final int kind;

    public IconStateTask(Object owner, ImageView icon, boolean activated, int kind) {
        this.owner = owner;
        this.icon = icon;
        this.activated = activated;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (icon != null) {
            icon.setActivated(activated);
        }
    }
}

package androidx.activity;

import android.widget.ImageButton;

import app.format.UiUtils;

/** Sets the image of an owner's button on the UI thread; the image is a theme colour key. */
public final class c_2 implements Runnable {
    public final Object owner;
    public final ImageButton button;
    public final int imageKey;

    public c_2(Object owner, ImageButton button, int imageKey) {
        this.owner = owner;
        this.button = button;
        this.imageKey = imageKey;
    }

    @Override
    public final void run() {
        if (button != null) {
            button.setImageResource(UiUtils.getDrawableId(imageKey));
        }
    }
}

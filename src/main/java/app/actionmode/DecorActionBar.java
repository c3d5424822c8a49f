package app.actionmode;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContainer;

/**
 * Views and state of a decor action bar that its hide animation resets: the bar container, the
 * content below it, the running animation and a mode whose destroy waits for the hide to end.
 */
public final class DecorActionBar {
    public final ActionBarContainer containerView;
    public final View contentView;
    public final ViewGroup overlayLayout;
    public boolean contentAnimationsEnabled;
    public Object currentAnimation;
    public ActionMode deferredMode;
    public ActionMode.Callback deferredCallback;

    public DecorActionBar(ActionBarContainer containerView, View contentView, ViewGroup overlayLayout) {
        this.containerView = containerView;
        this.contentView = contentView;
        this.overlayLayout = overlayLayout;
    }
}

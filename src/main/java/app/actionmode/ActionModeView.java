package app.actionmode;

import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Window-level state of a support action mode: the context bar, the popup that shows it when it
 * is not part of the layout, its fade animator and the mode that is active.
 */
public final class ActionModeView {
    public final Window window;
    public final ViewGroup parentView;
    public ActionBarContextView contentView;
    public PopupWindow popupWindow;
    public Runnable showPopupRunnable;
    public ViewPropertyAnimatorCompat animator;
    public ActionMode activeMode;
    public ActionModeListener modeListener;
    public boolean animateEnabled;
    public boolean closingActionMenu;

    public ActionModeView(Window window, ViewGroup parentView) {
        this.window = window;
        this.parentView = parentView;
    }

    public Window.Callback getWindowCallback() {
        return window.getCallback();
    }

    public void closeActionMenu(Menu menu) {
        // A close that arrives while one is running would tell the window twice.
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        if (contentView != null) {
            contentView.hideOverflowMenu();
        }
        Window.Callback callback = getWindowCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}

package root;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

/**
 * Watches the root activity's window for the soft keyboard: when the visible part of the window
 * shrinks by more than a quarter, the keyboard is up, and the app's number pad closes so the two
 * are not shown together.
 */
public final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RootBaseActivity activity;
    public final View decorView;
    public boolean keyboardShown;

    public DecorLayoutListener(RootBaseActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        boolean shown = height > 0 && height - visible.bottom > height / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        TCUCNumPadView numPad = (TCUCNumPadView) activity.views.numPadView;
        if (shown && numPad != null && numPad.getVisibility() == View.VISIBLE) {
            numPad.closeKeypad();
        }
    }
}

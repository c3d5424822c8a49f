/*
 * Shows a title-less dialog placed next to an anchor view in screen coordinates. Callers set
 * anchorView, contentView, position and, through setSize, the size before the dialog starts,
 * because onStart reads them all. onStart measures both views with getAnchorRect, picks bottom- or
 * top-based gravity, and writes offsets, size, a transparent background, an undimmed backdrop and
 * the drop-down animation into the window attributes. getAnchorRect subtracts the part of the
 * screen height outside the current activity's visible display frame from each vertical location.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.c2_2;

import app.format.UiUtils;
import app.listeners.AnimationIds;
import app.config.AppConfig;
import app.settings.DeviceSettings;

public final class AnchoredPopupDialog extends Dialog {
    public final void setSize(int popupWidth, int popupHeight) {
        // Positive dp values are converted to pixels. A zero or negative width fills the parent,
        // while a zero or negative height becomes 0.
        this.popupWidth = (0 < popupWidth) ? UiUtils.dpToPx(popupWidth) : WindowManager.LayoutParams.FILL_PARENT;
        this.popupHeight = (0 < popupHeight) ? UiUtils.dpToPx(popupHeight) : 0;
    }

    public AnchoredPopupDialog(Context context) {
        super(context);
        // Requested in the constructor so it comes before any content is set, as the framework
        // requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Anchor view. */
    public View anchorView;
    /** Content view. */
    public View contentView;
    /** Popup width. */
    public int popupWidth;
    /** Popup height. */
    public int popupHeight;
    /** Popup position: 1 places the popup above the anchor. */
    public int position = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        
        final Window window = this.getWindow();
        // A null view yields an empty Rect, so every offset taken from it below falls back to 0.
        final Rect anchorRect = getAnchorRect(anchorView);
        final Rect contentRect = getAnchorRect(contentView);
        int gravity;
        int y;

        /*
         * 1. set position.
         * 2. prepare layout params.
         * 3. call window.setAttributes() to apply position.
         */

        // Calculate position.
        if (c2_2.a(position, 1)) {
            gravity = (Gravity.LEFT | Gravity.BOTTOM);
            // Negative coordinates are clamped to 0, here and for x below.
            y = (anchorRect.top > 0) ? anchorRect.top : 0;
        } else {
            gravity = (Gravity.LEFT | Gravity.TOP);
            y = (anchorRect.bottom > 0) ? anchorRect.bottom : 0;
        }

        // Create new layout params.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every field that is not overwritten below.
        params.copyFrom(window.getAttributes());
        params.gravity = gravity;
        // The content view's top, clamped at 0, is subtracted. For example, an anchor bottom of
        // 300 and a content top of 40 give y = 260.
        params.y = y - ((contentRect.top > 0) ? contentRect.top : 0);
        params.x = (anchorRect.left > 0) ? anchorRect.left : 0;
        params.width = popupWidth;
        params.height = popupHeight;

        // Updates layout params.
        window.setAttributes(params);
        // With no dimming and a transparent background, only the content view appears over the
        // screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        c2_2.b(position);
        window.setWindowAnimations(AnimationIds.spinnerDropDownAnim);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final Rect getAnchorRect(View view) {
        Rect result = new Rect();
        if (view != null) {
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Offset between the full screen height and the visible display frame.
            final Rect visibleFrame = new Rect();
            final Activity activity = AppConfig.currentActivity;
            int hiddenHeight;
            if (activity != null) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                final DeviceSettings device = UiUtils.deviceSettings;
                // The landscape height is used for the device type accepted by c2_2.a(deviceType,
                // 3) in orientation 2, and the portrait height otherwise. For example, a portrait
                // height of 1920 and a visible frame 1850 tall give hiddenHeight 70.
                hiddenHeight = (c2_2.a(device.deviceType, 3) && device.orientation == 2
                        ? device.landscapeHeight : device.portraitHeight) - visibleFrame.height();
            } else {
                hiddenHeight = 0;
            }
            result.left = location[0];
            result.right = location[0] + view.getWidth();
            if (c2_2.a(position, 1)) {
                // In this branch the rect is shifted up by one view height, so its bottom lies at
                // the view's adjusted top. In the other branch it covers the view itself.
                result.top = location[1] - hiddenHeight - view.getHeight();
                result.bottom = location[1] - hiddenHeight;
            } else {
                result.top = location[1] - hiddenHeight;
                result.bottom = result.top + view.getHeight();
            }
        }
        return result;
    }
}

package app.navigation;

import android.view.View;

import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.settings.PinPeriodSettingView;

/** Click listener of the PIN period settings' back image: the host goes back to its menu. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ScreenLifecycle host = ((PinPeriodSettingView) target).lifecycle;
        if (host != null) {
            host.onScreenEvent(ScreenEvent.Back);
        }
    }
}

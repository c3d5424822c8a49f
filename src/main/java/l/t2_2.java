package l;

import android.view.View;

import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.settings.ui.LanguageSettingsFragment;

/** Back button of the language settings page: the hosting screen is told to go back to its menu. */
public final class t2_2 implements View.OnClickListener {
    public final int kind;
    public final LanguageSettingsFragment fragment;

    public t2_2(int kind, LanguageSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScreenLifecycle host = fragment.lifecycle;
        if (host != null) {
            host.onScreenEvent(ScreenEvent.Back);
        }
    }
}

package app.common;

import android.view.KeyEvent;
import android.widget.TextView;

import app.settings.DemoModeFragment;

/**
 * Editor action of the demo mode settings (kind 1): the typed MT web address is stored in the
 * server settings; the keyboard then closes as usual.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final DemoModeFragment fragment;

    public EditorActionListener(int kind, DemoModeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        fragment.appConfig.mtWebUrl = view.getText().toString().trim();
        return false;
    }
}

package app.common;

import app.settings.SettingsFragment;

/** Posted by the settings screen: shows the title of the opened page in the content header. */
public final class SetTextTask implements Runnable {
    public final SettingsFragment fragment;
    public final String text;
    public final int kind;

    public SetTextTask(SettingsFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.contentHeaderView != null) fragment.contentHeaderView.setText(text);
    }
}

package app.common;

import androidx.fragment.app.a_2;

import app.listeners.ViewIds;
import app.settings.SettingsFragment;

/** Posted by the settings screen: shows the opened page in its content area and its title in the content header. */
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
        if (fragment.currentContent != null && fragment.isAdded() && !fragment.currentContent.isAdded()) {
            new a_2(fragment.childFragmentManager).k(ViewIds.view_SettingContentContainer, fragment.currentContent).e(true);
        }
        if (fragment.contentHeaderView != null) fragment.contentHeaderView.setText(text);
    }
}

package app.landalix;

import app.settings.SettingsFragment;

/** Posted by the settings screen: checks the menu row of the selected item and scrolls to it. */
public final class ScrollToPositionTask implements Runnable {
    public final SettingsFragment fragment;
    public final int position;
    public final int kind;

    public ScrollToPositionTask(SettingsFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.settingMenuContent == null) return;
        fragment.settingMenuContent.setItemChecked(position, true);
        fragment.settingMenuContent.setSelection(position);
    }
}

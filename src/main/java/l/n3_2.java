package l;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.settings.ui.ThemeSettingsFragment;

/** UI task of the order type settings page: the current order type changed, so the list is redrawn. */
public final class n3_2 implements Runnable {
    public final int kind;
    public final ThemeSettingsFragment fragment;

    public n3_2(int kind, ThemeSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TCTableBaseView table = (TCTableBaseView) fragment.holder.tableView;
        if (table != null) {
            table.refreshAdapter();
        }
    }
}

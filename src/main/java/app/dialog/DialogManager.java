package app.dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.AppController;
import app.dock.BaseFragment;

/**
 * Redraws the screens of the activity in front after a setting changed, so the change shows on
 * every screen, not only the one that made it.
 */
public final class DialogManager {

    public final void refreshAll() {
        final Activity activity = AppController.currentActivity;
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                if (!manager.isDestroyed()) {
                    refresh(manager);
                }
            }
        });
    }

    private static void refresh(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refreshLabels();
            }
            refresh(fragment.getChildFragmentManager());
        }
    }
}

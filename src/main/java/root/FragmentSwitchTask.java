package root;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.format.UiUtils;
import app.listeners.AnimResources;
import app.listeners.GenericUiTask;
import app.listeners.ViewIds;
import app.ui.fragment.ContentFragment;

/**
 * Puts a fragment in the root activity's main frame: a forward move slides it in from the right,
 * a back move from the left. The fragment shown is then told so.
 */
public final class FragmentSwitchTask implements Runnable {
    public final RootBaseActivity activity;
    public final Fragment fragment;
    public final boolean isBack;

    public FragmentSwitchTask(RootBaseActivity activity, Fragment fragment, Boolean isBack, Boolean keepStack) {
        this.activity = activity;
        this.fragment = fragment;
        this.isBack = isBack;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (fragment instanceof ContentFragment) {
            ((ContentFragment) fragment).activity = activity;
        }
        a_2 transaction = new a_2(activity.getSupportFragmentManager());
        if (isBack) {
            transaction.l(AnimResources.slide_in_left, AnimResources.slide_out_right);
        } else {
            transaction.l(AnimResources.slide_in_right, AnimResources.slide_out_left);
        }
        transaction.c();
        transaction.k(ViewIds.frame_Main, fragment);
        transaction.e(true);
        UiUtils.post(new GenericUiTask(2, activity));
    }
}

package com.taltelin.mobilecore;

import androidx.fragment.app.FragmentManager;

import app.dock.BaseFragment;

/**
 * Releases fragments that screens no longer need: a fragment still added to a fragment manager is
 * removed from it.
 */
public final class FragmentDrawer {

    public final void removeFragment(BaseFragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}

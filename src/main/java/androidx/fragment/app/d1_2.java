package androidx.fragment.app;

import java.util.List;

/**
 * An activity's fragment manager as the app hands it around: every call is answered by the
 * manager it wraps, so transactions begun on it (a_2, q_2.I1) run on the real manager.
 */
public final class d1_2 extends FragmentManager {
    public final FragmentManager manager;

    public d1_2(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }

    @Override
    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    @Override
    public Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    @Override
    public List<Fragment> getFragments() {
        return manager.getFragments();
    }

    @Override
    public boolean isStateSaved() {
        return manager.isStateSaved();
    }

    @Override
    public boolean isDestroyed() {
        return manager.isDestroyed();
    }
}

package androidx.fragment.app;

/**
 * One fragment transaction on a manager: the short-named steps map to the androidx
 * FragmentTransaction begun in the constructor, and e commits it.
 */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    /** Lets the manager reorder and merge the operations of this transaction. */
    public final a_2 c() {
        transaction.setReorderingAllowed(true);
        return this;
    }

    /** Commits the transaction; with allowStateLoss it may run after the state was saved. */
    public final int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    public final a_2 j(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Puts the fragment in the container in place of whatever it holds. */
    public final a_2 k(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public final a_2 l(int enterAnim, int exitAnim) {
        transaction.setCustomAnimations(enterAnim, exitAnim);
        return this;
    }
}

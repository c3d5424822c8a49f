package androidx.fragment.app;

/**
 * The manager of a fragment's child fragments that the app passes around (b0_2 installs it);
 * transactions on it are made with a_2.
 */
public final class c1_2 extends FragmentManager {

    /** The app fragment shown in the container with that id, or null. */
    public final b0_2 C(int containerViewId) {
        Fragment fragment = findFragmentById(containerViewId);
        return fragment instanceof b0_2 ? (b0_2) fragment : null;
    }
}

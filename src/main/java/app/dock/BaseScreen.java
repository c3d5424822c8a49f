package app.dock;

import androidx.fragment.app.FragmentManager;

/** A screen shown over others that closes itself once: close removes it from its fragment manager. */
public class BaseScreen extends BaseFragment {
    public boolean closed;

    public void close(boolean allowStateLoss) {
        if (closed) {
            return;
        }
        closed = true;
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (allowStateLoss) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().remove(this).commit();
        }
    }
}

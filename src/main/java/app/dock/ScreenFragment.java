package app.dock;

/** A screen shown inside a host that it can deactivate or close. */
public abstract class ScreenFragment extends BaseFragment {
    public ScreenHost host;
}

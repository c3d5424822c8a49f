package app.host;

/** The screen that holds a settings page. */
public interface FragmentHost {
}

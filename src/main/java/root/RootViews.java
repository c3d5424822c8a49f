package root;

import android.view.View;

/** The views of the root activity's layout, looked up once in onCreate. */
public final class RootViews {
    public View drawer;
    public View overlayFrame;
    public View mainFrame;
    public View menuView;
    public View statusView;
    public View numPadView;
    public View slideMenu;
}

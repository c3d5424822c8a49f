package app.holding.ui;

import app.dock.BaseFragment;

/**
 * A screen with a panel at its side that its expand button slides open (to 520 dp) and shut; the
 * button's tag holds whether the panel is open.
 */
public class SidePanelFragment extends BaseFragment {
    public final SidePanelViews binding = new SidePanelViews();
}

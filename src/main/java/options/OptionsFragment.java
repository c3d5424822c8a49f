package options;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.ui.tasks.AnchoredPopupDialog;
import menu.SelectionMenu;

/**
 * Options screen: its filter button opens a selection menu of menuItems in an anchored popup.
 */
public final class OptionsFragment extends BaseFragment {
    public final OptionsViews views = new OptionsViews();
    public final ArrayList menuItems = new ArrayList();
    public SelectionMenu selectionMenu;
    public AnchoredPopupDialog popupDialog;
}

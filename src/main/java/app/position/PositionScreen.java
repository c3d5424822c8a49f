package app.position;

import android.view.View;

import java.util.ArrayList;

import app.dock.BaseFragment;

/** A screen listing positions; a click selects the position at the given index. */
public class PositionScreen extends BaseFragment {
    public final ArrayList items = new ArrayList();
    public int selectedIndex = -1;
    public Object selectedItem;

    public void handleClick(View view, ArrayList list, int index) {
        if (index < 0 || index >= list.size()) {
            return;
        }
        selectedItem = list.get(index);
        if (view != null) {
            view.setSelected(true);
        }
        refreshData();
    }
}

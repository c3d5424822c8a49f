package app.dock;

import android.view.View;

import java.util.ArrayList;

/**
 * The segment views of a category menu, in menu order; one of them is marked selected.
 */
public final class CategoryButtons {
    public final ArrayList items = new ArrayList<>();
    public int selectedIndex = -1;

    public final void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            ((View) items.get(i)).setSelected(i == index);
        }
    }
}

/*
 * Turns a tap on a segment into a category change: the segment's Integer tag indexes the owner's
 * categories, CategoryButtons marks that segment selected, and the owner rebuilds its options for
 * it.
 */
package app.dock;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.model.WorkspaceCategory;

/**
 * Segmented row of workspace categories. Tapping a segment selects it and makes the owner rebuild
 * its option lists for that category.
 */
public final class CategoryMenu extends LinearLayout implements View.OnClickListener {
    public final WorkspaceOptionsFragment owner;
    public final CategoryButtons buttons = new CategoryButtons();

    public CategoryMenu(WorkspaceOptionsFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public final void selectItem(int index) {
        buttons.select(index);
    }

    @Override
    public final void onClick(View view) {
        // Views without an Integer tag are not category segments and are ignored.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        int index = ((Integer) view.getTag()).intValue();
        // An out-of-range tag, such as 3 when the owner has three categories, changes nothing.
        if (index < 0 || index >= owner.categories.size()) {
            return;
        }
        selectItem(index);
        owner.selectedCategory = (WorkspaceCategory) owner.categories.get(index);
        owner.rebuildOptions();
    }
}

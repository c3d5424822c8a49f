package uicomponent;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Click listener of the buttons of a text select view. Button ids are the item index plus 1000;
 * picking another item selects it and tells the view's holder.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        UCTextSelectView select = (UCTextSelectView) target;
        int index = view.getId() - 1000;
        if (index == select.selectedIndex) {
            return;
        }
        select.setSelected(index);
        SelectionHolder holder = select.selectionHolder;
        if (holder != null) {
            holder.onSelectionChanged(select, index);
        }
    }
}

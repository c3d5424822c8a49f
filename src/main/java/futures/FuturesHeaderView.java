package futures;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.tasks.AnchoredPopupDialog;

/**
 * The contract header of the futures screen; a tap on it opens the screen's contract picker with
 * the current contract marked.
 */
public final class FuturesHeaderView extends LinearLayout {
    public FuturesFragment fragment;

    public FuturesHeaderView(Context context) {
        super(context);
    }

    public final void onHeaderClick() {
        FuturesFragment fragment = this.fragment;
        if (fragment == null || fragment.viewHolder.popup == null || fragment.viewHolder.picker == null) {
            return;
        }
        ((IndexPicker) fragment.viewHolder.picker).setSelectedItem(fragment.selectedItem);
        ((AnchoredPopupDialog) fragment.viewHolder.popup).show();
    }
}
